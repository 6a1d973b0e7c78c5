/*
 * Groups the player's Android resource ids into nested classes by resource kind, with each field
 * copying the R field of the same name. Callers write ResourceIds.Ids.dlplayer_audio_title where
 * they would write R.id.dlplayer_audio_title. Nothing runs here beyond these assignments. Some
 * names appear in two nested classes, and those fields hold the same R value. Renaming or removing
 * a resource breaks compilation at the matching field, which points to the reference that needs
 * updating.
 */
package com.obdera.dlplayer;

/**
 * The player library's resources by kind, as named in its code (the numbers are R's).
 */
public final class ResourceIds {

    /**
     * Private so the outer class, which only groups the nested classes, is never instantiated.
     */
    private ResourceIds() {
    }

    /**
     * Animation resource ids, an _in and an _out for each of four edges. Each value is an id to
     * pass to an animation loader such as AnimationUtils.loadAnimation, not an animation object.
     */
    public static final class AnimIds {
        public static final int dlplayer_container_bottom_in = R.anim.dlplayer_container_bottom_in;
        public static final int dlplayer_container_bottom_out = R.anim.dlplayer_container_bottom_out;
        public static final int dlplayer_container_left_in = R.anim.dlplayer_container_left_in;
        public static final int dlplayer_container_left_out = R.anim.dlplayer_container_left_out;
        public static final int dlplayer_container_right_in = R.anim.dlplayer_container_right_in;
        public static final int dlplayer_container_right_out = R.anim.dlplayer_container_right_out;
        public static final int dlplayer_container_top_in = R.anim.dlplayer_container_top_in;
        public static final int dlplayer_container_top_out = R.anim.dlplayer_container_top_out;
    }

    /**
     * Color resource ids, not colors. Resolve them with ContextCompat.getColor or
     * Resources.getColor before use, because a method taking an ARGB int would treat the id itself
     * as a color.
     */
    public static final class ColorRes {
        public static final int dlplayer_color_white = R.color.dlplayer_color_white;
        /**
         * Same value as ColorResources.dlplayer_main_color, since both read
         * R.color.dlplayer_main_color.
         */
        public static final int dlplayer_main_color = R.color.dlplayer_main_color;
    }

    /**
     * A second group of color resource ids with the same rule as ColorRes: each value must be
     * resolved before it is drawn. The names do not set the colors; the actual colors live in the
     * color resources.
     */
    public static final class ColorResources {
        public static final int dlplayer_dialog_color_c8c8c8 = R.color.dlplayer_dialog_color_c8c8c8;
        public static final int dlplayer_dialog_color_dedede = R.color.dlplayer_dialog_color_dedede;
        public static final int dlplayer_font_color_222222 = R.color.dlplayer_font_color_222222;
        public static final int dlplayer_font_color_999999 = R.color.dlplayer_font_color_999999;
        public static final int dlplayer_main_color = R.color.dlplayer_main_color;
        public static final int dlplayer_thumb_bg_color = R.color.dlplayer_thumb_bg_color;
    }

    /**
     * Dimension resource ids, not lengths. The pixel size comes from resolving the id, for example
     * with Resources.getDimensionPixelSize for the current display. Passing the field where a
     * pixel count is expected would use the id as a size.
     */
    public static final class DimenIds {
        public static final int dp_0 = R.dimen.dp_0;
        public static final int dp_10 = R.dimen.dp_10;
        public static final int dp_114 = R.dimen.dp_114;
        public static final int dp_125 = R.dimen.dp_125;
        public static final int dp_20 = R.dimen.dp_20;
        public static final int dp_50 = R.dimen.dp_50;
    }

    /**
     * Drawable resource ids, to be loaded with ContextCompat.getDrawable or
     * ImageView.setImageResource. Each field name must match the drawable's resource name exactly,
     * because the initializer reads R.drawable by that name.
     */
    public static final class DrawableIds {
        public static final int dlplayer_audio_cover_pause = R.drawable.dlplayer_audio_cover_pause;
        public static final int dlplayer_audio_cover_start = R.drawable.dlplayer_audio_cover_start;
        public static final int dlplayer_audio_loading = R.drawable.dlplayer_audio_loading;
        public static final int dlplayer_audio_pause_selector = R.drawable.dlplayer_audio_pause_selector;
        public static final int dlplayer_audio_start_selector = R.drawable.dlplayer_audio_start_selector;
        public static final int dlplayer_audio_tab_speed_normal = R.drawable.dlplayer_audio_tab_speed_normal;
        public static final int dlplayer_audio_tab_spees_press = R.drawable.dlplayer_audio_tab_spees_press;
        public static final int dlplayer_battery_10 = R.drawable.dlplayer_battery_10;
        public static final int dlplayer_battery_100 = R.drawable.dlplayer_battery_100;
        public static final int dlplayer_battery_20 = R.drawable.dlplayer_battery_20;
        public static final int dlplayer_battery_40 = R.drawable.dlplayer_battery_40;
        public static final int dlplayer_battery_60 = R.drawable.dlplayer_battery_60;
        public static final int dlplayer_battery_80 = R.drawable.dlplayer_battery_80;
        public static final int dlplayer_battery_charging = R.drawable.dlplayer_battery_charging;
        public static final int dlplayer_btn_enter_pip_land = R.drawable.dlplayer_btn_enter_pip_land;
        public static final int dlplayer_btn_enter_pip_port = R.drawable.dlplayer_btn_enter_pip_port;
        public static final int dlplayer_btn_play = R.drawable.dlplayer_btn_play;
        public static final int dlplayer_dialog_bg = R.drawable.dlplayer_dialog_bg;
        public static final int dlplayer_dialog_check_selector = R.drawable.dlplayer_dialog_check_selector;
        public static final int dlplayer_iv_pip_next = R.drawable.dlplayer_iv_pip_next;
        public static final int dlplayer_iv_pip_pause = R.drawable.dlplayer_iv_pip_pause;
        public static final int dlplayer_iv_pip_play = R.drawable.dlplayer_iv_pip_play;
        public static final int dlplayer_iv_pip_pre = R.drawable.dlplayer_iv_pip_pre;
        public static final int dlplayer_seek_thumb = R.drawable.dlplayer_seek_thumb;
        public static final int dlplayer_sjsplb_btn_tp_land = R.drawable.dlplayer_sjsplb_btn_tp_land;
        public static final int dlplayer_sjsplb_btn_tp_port = R.drawable.dlplayer_sjsplb_btn_tp_port;
    }

    /**
     * More drawable ids of the same kind as DrawableIds. Both groups read R.drawable, so an id
     * from either works wherever a drawable id is accepted.
     */
    public static final class DrawableRes {
        public static final int dlplayer_video_chapter_down = R.drawable.dlplayer_video_chapter_down;
        public static final int dlplayer_video_chapter_up = R.drawable.dlplayer_video_chapter_up;
        public static final int dlplayer_video_top_more_selector = R.drawable.dlplayer_video_top_more_selector;
        public static final int dlplayer_video_top_portrait_audio = R.drawable.dlplayer_video_top_portrait_audio;
        public static final int dlplayer_video_top_portrait_more = R.drawable.dlplayer_video_top_portrait_more;
        public static final int dlplayer_video_top_switch_audio = R.drawable.dlplayer_video_top_switch_audio;
    }

    /**
     * View ids from R.id. findViewById with one of these returns null unless the view it searches
     * contains a view declaring that id.
     */
    public static final class IdRes {
        public static final int dlplayer_video_chapter_content = R.id.dlplayer_video_chapter_content;
        public static final int dlplayer_video_chapter_expand = R.id.dlplayer_video_chapter_expand;
        public static final int dlplayer_video_chapter_item_recycle = R.id.dlplayer_video_chapter_item_recycle;
        public static final int dlplayer_video_chapter_recycle = R.id.dlplayer_video_chapter_recycle;
        public static final int dlplayer_video_chapter_tips_ll = R.id.dlplayer_video_chapter_tips_ll;
        public static final int dlplayer_video_chapter_tips_tv = R.id.dlplayer_video_chapter_tips_tv;
        public static final int dlplayer_video_chapter_title = R.id.dlplayer_video_chapter_title;
        public static final int dlplayer_video_chapter_top_line = R.id.dlplayer_video_chapter_top_line;
        public static final int dlplayer_video_top_download = R.id.dlplayer_video_top_download;
    }

    /**
     * View ids read from R.id, like those in IdRes and ViewIds. Which nested class holds an id
     * does not change its value, only where callers reference it.
     */
    public static final class Ids {
        public static final int dlplayer_audio_bottom = R.id.dlplayer_audio_bottom;
        public static final int dlplayer_audio_center_layout = R.id.dlplayer_audio_center_layout;
        public static final int dlplayer_audio_cover = R.id.dlplayer_audio_cover;
        public static final int dlplayer_audio_cover_layout = R.id.dlplayer_audio_cover_layout;
        public static final int dlplayer_audio_download_status = R.id.dlplayer_audio_download_status;
        public static final int dlplayer_audio_duration = R.id.dlplayer_audio_duration;
        public static final int dlplayer_audio_forward = R.id.dlplayer_audio_forward;
        public static final int dlplayer_audio_next = R.id.dlplayer_audio_next;
        public static final int dlplayer_audio_pop_back = R.id.dlplayer_audio_pop_back;
        public static final int dlplayer_audio_pop_forward = R.id.dlplayer_audio_pop_forward;
        public static final int dlplayer_audio_position = R.id.dlplayer_audio_position;
        public static final int dlplayer_audio_pre = R.id.dlplayer_audio_pre;
        public static final int dlplayer_audio_progress_back = R.id.dlplayer_audio_progress_back;
        public static final int dlplayer_audio_seekbar = R.id.dlplayer_audio_seekbar;
        public static final int dlplayer_audio_start = R.id.dlplayer_audio_start;
        public static final int dlplayer_audio_tab_speed = R.id.dlplayer_audio_tab_speed;
        public static final int dlplayer_audio_tab_timer = R.id.dlplayer_audio_tab_timer;
        public static final int dlplayer_audio_title = R.id.dlplayer_audio_title;
        public static final int dlplayer_audio_title_back = R.id.dlplayer_audio_title_back;
        public static final int dlplayer_audio_title_switch_video = R.id.dlplayer_audio_title_switch_video;
    }

    /**
     * Layout resource ids for LayoutInflater.inflate or setContentView. The view ids in Ids and
     * ViewIds can only be found after a layout declaring them has been inflated.
     */
    public static final class LayoutIds {
        public static final int dlplayer_audio_bottom_timer_dialog = R.layout.dlplayer_audio_bottom_timer_dialog;
        public static final int dlplayer_audio_guide_layout = R.layout.dlplayer_audio_guide_layout;
        public static final int dlplayer_audio_layout = R.layout.dlplayer_audio_layout;
        public static final int dlplayer_audio_speed = R.layout.dlplayer_audio_speed;
        public static final int dlplayer_layout_music_lock = R.layout.dlplayer_layout_music_lock;
        public static final int dlplayer_small_video = R.layout.dlplayer_small_video;
        public static final int dlplayer_tick_popup = R.layout.dlplayer_tick_popup;
        public static final int dlplayer_video_center_evaluate_layout = R.layout.dlplayer_video_center_evaluate_layout;
        public static final int dlplayer_video_center_wifi_layout = R.layout.dlplayer_video_center_wifi_layout;
        public static final int dlplayer_video_guide_layout = R.layout.dlplayer_video_guide_layout;
        public static final int dlplayer_video_play_soon_layout = R.layout.dlplayer_video_play_soon_layout;
        /**
         * Listed after the alphabetical run. Field order has no effect on any value.
         */
        public static final int dlplayer_speed_popup = R.layout.dlplayer_speed_popup;
    }

    /**
     * Three more layout ids, used the same way as those in LayoutIds.
     */
    public static final class LayoutRes {
        public static final int dlplayer_video_chapter_item = R.layout.dlplayer_video_chapter_item;
        public static final int dlplayer_video_chapter_layout = R.layout.dlplayer_video_chapter_layout;
        public static final int dlplayer_video_chapter_title = R.layout.dlplayer_video_chapter_title;
    }

    /**
     * String resource ids, resolved with Context.getString or Resources.getString. A format string
     * needs its arguments passed as getString(id, args...). Four names here also appear in Strings
     * with identical values: the two dialog buttons, dlplayer_audio_tab_speed and
     * player_request_hiht.
     */
    public static final class StringIds {
        public static final int dlplayer_audio_dialog_cancel = R.string.dlplayer_audio_dialog_cancel;
        public static final int dlplayer_audio_dialog_confirm = R.string.dlplayer_audio_dialog_confirm;
        public static final int dlplayer_audio_guide = R.string.dlplayer_audio_guide;
        public static final int dlplayer_audio_guide_select = R.string.dlplayer_audio_guide_select;
        public static final int dlplayer_audio_tab_speed = R.string.dlplayer_audio_tab_speed;
        public static final int dlplayer_dialog_switch_audio_title = R.string.dlplayer_dialog_switch_audio_title;
        public static final int dlplayer_dialog_switch_notice = R.string.dlplayer_dialog_switch_notice;
        public static final int dlplayer_video_is_last = R.string.dlplayer_video_is_last;
        public static final int dlplayer_video_play_soon_time = R.string.dlplayer_video_play_soon_time;
        public static final int dlplayer_video_timer_tips_text = R.string.dlplayer_video_timer_tips_text;
        /**
         * Same value as Strings.player_request_hiht, since both read R.string.player_request_hiht.
         */
        public static final int player_request_hiht = R.string.player_request_hiht;
        public static final int time_format = R.string.time_format;
    }

    /**
     * A second string group. Both this class and StringIds copy R.string, so a name present in
     * both resolves to the same text. Changing only one of the duplicated initializers would let
     * the two copies point at different strings.
     */
    public static final class Strings {
        public static final int dlplayer_audio_dialog_cancel = R.string.dlplayer_audio_dialog_cancel;
        public static final int dlplayer_audio_dialog_confirm = R.string.dlplayer_audio_dialog_confirm;
        public static final int dlplayer_audio_dialog_notice = R.string.dlplayer_audio_dialog_notice;
        public static final int dlplayer_audio_is_end = R.string.dlplayer_audio_is_end;
        public static final int dlplayer_audio_tab_speed = R.string.dlplayer_audio_tab_speed;
        public static final int dlplayer_audio_tab_timer = R.string.dlplayer_audio_tab_timer;
        public static final int dlplayer_audio_timer_error = R.string.dlplayer_audio_timer_error;
        public static final int dlplayer_audio_timer_tips_text = R.string.dlplayer_audio_timer_tips_text;
        public static final int dlplayer_dialog_audio_error_title = R.string.dlplayer_dialog_audio_error_title;
        public static final int dlplayer_dialog_switch_video_title = R.string.dlplayer_dialog_switch_video_title;
        public static final int dlplayer_toast_speed_fast = R.string.dlplayer_toast_speed_fast;
        public static final int dlplayer_toast_speed_low = R.string.dlplayer_toast_speed_low;
        public static final int dlplayer_video_error_restart = R.string.dlplayer_video_error_restart;
        public static final int dlplayer_video_not_wifi = R.string.dlplayer_video_not_wifi;
        public static final int dlplayer_video_timer_format = R.string.dlplayer_video_timer_format;
        public static final int dlplayer_video_timer_play_one = R.string.dlplayer_video_timer_play_one;
        public static final int dlplayer_video_timer_play_two = R.string.dlplayer_video_timer_play_two;
        public static final int dlplayer_video_wifi_always = R.string.dlplayer_video_wifi_always;
        public static final int dlplayer_video_wifi_once = R.string.dlplayer_video_wifi_once;
        public static final int player_request_hiht = R.string.player_request_hiht;
    }

    /**
     * Style ids for APIs that accept a style or theme resource id, such as a Dialog theme argument
     * or Window.setWindowAnimations.
     */
    public static final class StyleIds {
        /**
         * Same value as Styles.CustomBottomDialog.
         */
        public static final int CustomBottomDialog = R.style.CustomBottomDialog;
        /**
         * Appears only in this class, unlike CustomBottomDialog.
         */
        public static final int dlplayer_bottom_dialog_animation = R.style.dlplayer_bottom_dialog_animation;
    }

    /**
     * The styleable array and attribute indexes for TickSeekBar. Pass the array to
     * obtainStyledAttributes, then read each attribute from the returned TypedArray at index
     * TickSeekBar_tick_color or TickSeekBar_tick_radius, and recycle the TypedArray afterwards.
     * The two ints are positions in that array, not attribute ids.
     */
    public static final class StyleableIds {
        /**
         * Refers to the same array object as R.styleable.TickSeekBar. Its entry order is the order
         * the two index fields below assume.
         */
        public static final int[] TickSeekBar = R.styleable.TickSeekBar;
        public static final int TickSeekBar_tick_color = R.styleable.TickSeekBar_tick_color;
        public static final int TickSeekBar_tick_radius = R.styleable.TickSeekBar_tick_radius;
    }

    /**
     * Holds only CustomBottomDialog, with the same value as StyleIds.CustomBottomDialog.
     */
    public static final class Styles {
        public static final int CustomBottomDialog = R.style.CustomBottomDialog;
    }

    /**
     * The largest group of view ids, taken from R.id like Ids and IdRes. As with those, a lookup
     * succeeds only in a view hierarchy that declares the id.
     */
    public static final class ViewIds {
        public static final int dlplayer_audio_guide_content = R.id.dlplayer_audio_guide_content;
        public static final int dlplayer_audio_timer_cancel = R.id.dlplayer_audio_timer_cancel;
        public static final int dlplayer_audio_timer_close = R.id.dlplayer_audio_timer_close;
        public static final int dlplayer_audio_timer_half_hour = R.id.dlplayer_audio_timer_half_hour;
        public static final int dlplayer_audio_timer_hour = R.id.dlplayer_audio_timer_hour;
        public static final int dlplayer_audio_timer_one_and_half_hours = R.id.dlplayer_audio_timer_one_and_half_hours;
        public static final int dlplayer_audio_timer_play_one = R.id.dlplayer_audio_timer_play_one;
        public static final int dlplayer_audio_timer_play_two = R.id.dlplayer_audio_timer_play_two;
        public static final int dlplayer_battery = R.id.dlplayer_battery;
        public static final int dlplayer_lock_audio_forward = R.id.dlplayer_lock_audio_forward;
        public static final int dlplayer_lock_audio_next = R.id.dlplayer_lock_audio_next;
        public static final int dlplayer_lock_audio_pre = R.id.dlplayer_lock_audio_pre;
        public static final int dlplayer_lock_audio_progress_back = R.id.dlplayer_lock_audio_progress_back;
        public static final int dlplayer_lock_audio_start = R.id.dlplayer_lock_audio_start;
        public static final int dlplayer_lock_date = R.id.dlplayer_lock_date;
        public static final int dlplayer_lock_time = R.id.dlplayer_lock_time;
        public static final int dlplayer_now_time = R.id.dlplayer_now_time;
        public static final int dlplayer_open_pip = R.id.dlplayer_open_pip;
        public static final int dlplayer_open_projection_screen = R.id.dlplayer_open_projection_screen;
        public static final int dlplayer_pro_loading = R.id.dlplayer_pro_loading;
        public static final int dlplayer_seek_controller_bar = R.id.dlplayer_seek_controller_bar;
        public static final int dlplayer_seek_controller_duration = R.id.dlplayer_seek_controller_duration;
        public static final int dlplayer_seek_controller_position = R.id.dlplayer_seek_controller_position;
        public static final int dlplayer_sld_view = R.id.dlplayer_sld_view;
        public static final int dlplayer_small_video_cover = R.id.dlplayer_small_video_cover;
        public static final int dlplayer_small_video_load_fl = R.id.dlplayer_small_video_load_fl;
        public static final int dlplayer_small_video_offline_iv = R.id.dlplayer_small_video_offline_iv;
        public static final int dlplayer_small_video_offline_layout = R.id.dlplayer_small_video_offline_layout;
        public static final int dlplayer_small_video_play = R.id.dlplayer_small_video_play;
        public static final int dlplayer_small_video_progressbar = R.id.dlplayer_small_video_progressbar;
        public static final int dlplayer_small_video_progressbar_fl = R.id.dlplayer_small_video_progressbar_fl;
        public static final int dlplayer_small_video_seek_fl = R.id.dlplayer_small_video_seek_fl;
        public static final int dlplayer_small_video_tips = R.id.dlplayer_small_video_tips;
        public static final int dlplayer_small_video_tips_error = R.id.dlplayer_small_video_tips_error;
        public static final int dlplayer_tips_tv = R.id.dlplayer_tips_tv;
        public static final int dlplayer_tv_hint = R.id.dlplayer_tv_hint;
        public static final int dlplayer_tv_video_name = R.id.dlplayer_tv_video_name;
        public static final int dlplayer_video_bottom_start = R.id.dlplayer_video_bottom_start;
        public static final int dlplayer_video_capture = R.id.dlplayer_video_capture;
        public static final int dlplayer_video_center_record = R.id.dlplayer_video_center_record;
        public static final int dlplayer_video_center_start = R.id.dlplayer_video_center_start;
        public static final int dlplayer_video_center_title = R.id.dlplayer_video_center_title;
        public static final int dlplayer_video_center_wifi_always = R.id.dlplayer_video_center_wifi_always;
        public static final int dlplayer_video_current_speed = R.id.dlplayer_video_current_speed;
        public static final int dlplayer_video_definition = R.id.dlplayer_video_definition;
        public static final int dlplayer_video_duration = R.id.dlplayer_video_duration;
        public static final int dlplayer_video_error_back = R.id.dlplayer_video_error_back;
        public static final int dlplayer_video_error_container = R.id.dlplayer_video_error_container;
        public static final int dlplayer_video_error_msg = R.id.dlplayer_video_error_msg;
        public static final int dlplayer_video_error_restart = R.id.dlplayer_video_error_restart;
        public static final int dlplayer_video_evaluate = R.id.dlplayer_video_evaluate;
        public static final int dlplayer_video_evaluate_layout = R.id.dlplayer_video_evaluate_layout;
        public static final int dlplayer_video_fast_forward = R.id.dlplayer_video_fast_forward;
        public static final int dlplayer_video_go_back = R.id.dlplayer_video_go_back;
        public static final int dlplayer_video_guide_layout = R.id.dlplayer_video_guide_layout;
        public static final int dlplayer_video_guide_progress = R.id.dlplayer_video_guide_progress;
        public static final int dlplayer_video_layout = R.id.dlplayer_video_layout;
        public static final int dlplayer_video_loading_value = R.id.dlplayer_video_loading_value;
        public static final int dlplayer_video_lock = R.id.dlplayer_video_lock;
        public static final int dlplayer_video_netspeed = R.id.dlplayer_video_netspeed;
        public static final int dlplayer_video_next = R.id.dlplayer_video_next;
        public static final int dlplayer_video_position = R.id.dlplayer_video_position;
        public static final int dlplayer_video_screen_switch = R.id.dlplayer_video_screen_switch;
        public static final int dlplayer_video_second_progressbar = R.id.dlplayer_video_second_progressbar;
        public static final int dlplayer_video_seekbar = R.id.dlplayer_video_seekbar;
        public static final int dlplayer_video_soon_close = R.id.dlplayer_video_soon_close;
        public static final int dlplayer_video_soon_time = R.id.dlplayer_video_soon_time;
        public static final int dlplayer_video_soon_title = R.id.dlplayer_video_soon_title;
        public static final int dlplayer_video_top_back = R.id.dlplayer_video_top_back;
        public static final int dlplayer_video_top_switch_audio = R.id.dlplayer_video_top_switch_audio;
        public static final int dlplayer_video_wifi_once = R.id.dlplayer_video_wifi_once;
        /**
         * Placed after the alphabetical run; its position does not affect its value.
         */
        public static final int dlplayer_speed_popup_text = R.id.dlplayer_speed_popup_text;
    }
}
