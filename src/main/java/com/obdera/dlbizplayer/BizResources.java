/*
 * Groups the business player's resource ids into nested classes by kind: drawables, view ids,
 * layouts and strings. Each field takes its value from the R field of the same name. Code can
 * refer to a resource as, for example, BizResources.IdRes.tv_close and get whatever id R holds for
 * it, because no field is written as a literal number. Every class here is final and holds only
 * static constants, and adding a field needs a resource of that name in the module, or the build
 * fails.
 */
package com.obdera.dlbizplayer;

/**
 * The business player's resources by kind, as named in its code (the numbers are R's).
 */
public final class BizResources {

    /**
     * Private, so the class is never instantiated; it only groups the nested classes.
     */
    private BizResources() {
    }

    /**
     * Drawable ids; each name must match a drawable resource in the module, or R has no such field
     * and this does not compile.
     */
    public static final class DrawableRes {
        public static final int dlplayer_video_full_back_selector = R.drawable.dlplayer_video_full_back_selector;
        public static final int dlplayer_video_top_bg = R.drawable.dlplayer_video_top_bg;
    }

    /**
     * View ids, ordered by name. Each is used with findViewById on an inflated tree, which returns
     * null when that tree has no view with the id, so an id declared in one layout finds nothing
     * in another.
     */
    public static final class IdRes {
        public static final int cb_audio_long_press_check = R.id.cb_audio_long_press_check;
        public static final int cb_audio_permission_check = R.id.cb_audio_permission_check;
        public static final int cb_auto_type_player = R.id.cb_auto_type_player;
        public static final int cb_soft_decode_check = R.id.cb_soft_decode_check;
        public static final int cb_url_type_switch = R.id.cb_url_type_switch;
        public static final int dlplayer_video_top_buy = R.id.dlplayer_video_top_buy;
        public static final int dlplayer_video_top_chapter = R.id.dlplayer_video_top_chapter;
        public static final int dlplayer_video_top_evaluate = R.id.dlplayer_video_top_evaluate;
        public static final int dlplayer_video_top_layout = R.id.dlplayer_video_top_layout;
        public static final int dlplayer_video_top_share = R.id.dlplayer_video_top_share;
        public static final int player_db_layout = R.id.player_db_layout;
        public static final int player_debug_layout = R.id.player_debug_layout;
        public static final int player_debug_widget_switch = R.id.player_debug_widget_switch;
        public static final int rb_audio_exo = R.id.rb_audio_exo;
        public static final int rb_audio_ijk = R.id.rb_audio_ijk;
        public static final int rb_hls = R.id.rb_hls;
        public static final int rb_proxy = R.id.rb_proxy;
        public static final int rb_video_exo = R.id.rb_video_exo;
        public static final int rb_video_ijk = R.id.rb_video_ijk;
        public static final int rg_audio_player_type = R.id.rg_audio_player_type;
        public static final int rg_url_type = R.id.rg_url_type;
        public static final int rg_video_player_type = R.id.rg_video_player_type;
        public static final int rl_audio_permission = R.id.rl_audio_permission;
        public static final int rl_audio_player_type = R.id.rl_audio_player_type;
        public static final int rl_soft_decode_layout = R.id.rl_soft_decode_layout;
        public static final int rl_url_type = R.id.rl_url_type;
        public static final int rl_video_player_type = R.id.rl_video_player_type;
        public static final int tv_close = R.id.tv_close;
        public static final int tv_copy = R.id.tv_copy;
        public static final int tv_hint_teacher = R.id.tv_hint_teacher;
        public static final int tv_info = R.id.tv_info;
        public static final int tv_show_srt_text = R.id.tv_show_srt_text;
        public static final int tv_upload = R.id.tv_upload;
        public static final int use_soft_player = R.id.use_soft_player;
    }

    /**
     * Layout ids for inflation; renaming a layout file changes its R field, so the matching field
     * here has to change with it.
     */
    public static final class LayoutRes {
        public static final int debug_layout = R.layout.debug_layout;
        public static final int setting_widget_setting_widget_layout = R.layout.setting_widget_setting_widget_layout;
    }

    /**
     * String ids; Context.getString resolves them to the text for the current locale.
     */
    public static final class StringRes {
        public static final int dlplayer_hint_srt_text = R.string.dlplayer_hint_srt_text;
        public static final int dlplayer_hint_teacher = R.string.dlplayer_hint_teacher;
        public static final int dlplayer_request_srt_text_fail = R.string.dlplayer_request_srt_text_fail;
        public static final int dlplayer_show_srt_text = R.string.dlplayer_show_srt_text;
        public static final int dlplayer_show_teacher = R.string.dlplayer_show_teacher;
        public static final int dlplayer_video_fhd = R.string.dlplayer_video_fhd;
        public static final int dlplayer_video_hd = R.string.dlplayer_video_hd;
        public static final int dlplayer_video_play_srt_text = R.string.dlplayer_video_play_srt_text;
        public static final int dlplayer_video_sd = R.string.dlplayer_video_sd;
    }
}
