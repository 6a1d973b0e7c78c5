/*
 * Holds drawable resource IDs as plain int constants in the nested Drawable2 class, so code can
 * refer to drawables by these names without the generated R class. Each value is fixed in source
 * and has to equal the ID the build assigns to the resource of the same name. When the resource
 * set changes, values that no longer match make a lookup resolve to another resource or fail.
 * Fields initialized with literals are compile-time constants that the compiler copies into
 * calling code. ic_launcher alone is set in a static initializer.
 */
package com.obdera.dljpush;

/**
 * 常量类 (根据具体R文件修改)
 */

public final class Resources2 {

    /**
     * Static nested holder, so its fields are reached as Resources2.Drawable2.name without
     * creating any object; the enclosing final class holds nothing but this class.
     */
    public static final class Drawable2 {
        /**
         * Declared as a blank final and assigned only in the static block at the end of this
         * class, so unlike every other field here it is not a compile-time constant. It cannot
         * serve as a switch case label, and callers read it from the class at run time instead of
         * keeping a copied number. A change to its value therefore reaches callers without
         * recompiling them, whereas a change to any literal-initialized field needs callers
         * rebuilt.
         */
        public static final int ic_launcher;
        /**
         * Notification background entries begin here, but related notification_ names also appear
         * further down the list, so check the whole class when updating one.
         */
        public static final int notification_bg = 2131231823;
        public static final int notification_bg_low_normal = 2131231825;
        /**
         * Entries with the jpush_ prefix; like the rest, each value has to be kept equal to the ID
         * the build gives that exact name.
         */
        public static final int jpush_ic_action_close2 = 2131231611;
        public static final int jpush_btn_bg_green_playable = 2131231608;

        public static final int jpush_ic_action_cancle = 2131231609;
        public static final int jpush_ic_action_close = 2131231610;
        public static final int jpush_ic_richpush_actionbar_back = 2131231612;
        public static final int jpush_ic_richpush_actionbar_divider = 2131231613;
        public static final int jpush_richpush_btn_selector = 2131231617;
        public static final int jpush_richpush_progressbar = 2131231618;
        public static final int notification_bg_low = 2131231824;
        public static final int notification_bg_low_pressed = 2131231826;
        public static final int notification_bg_normal = 2131231827;
        public static final int notification_bg_normal_pressed = 2131231828;
        public static final int notification_icon_background = 2131231829;
        public static final int stat_sys_third_app_notify = 2131232135;
        public static final int notification_action_background = 2131231822;
        public static final int notification_tile_bg = 2131231832;
        public static final int notify_panel_notification_icon_bg = 2131231834;
        /**
         * Declaration order in this list does not follow numeric order, as
         * cmbkb_sym_keyboard_space sits before cmbkb_space and cmbkb_space_dark with a larger
         * value, so order here carries no meaning.
         */
        public static final int cmbkb_backspace_dark_icon = 2131231008;
        public static final int cmbkb_backspace_icon = 2131231009;
        public static final int cmbkb_bg = 2131231010;
        public static final int cmbkb_btn_keyboard_key = 2131231011;
        public static final int cmbkb_btn_normal = 2131231012;
        public static final int cmbkb_btn_pressed = 2131231013;
        public static final int cmbkb_emotionstore_progresscancelbtn = 2131231014;
        public static final int cmbkb_key_delete_normal = 2131231015;
        public static final int cmbkb_list_separator = 2131231016;
        public static final int cmbkb_logo = 2131231017;
        public static final int cmbkb_shift_actived = 2131231018;
        public static final int cmbkb_shift_dark_normal = 2131231019;
        public static final int cmbkb_shift_normal = 2131231020;
        public static final int cmbkb_sym_keyboard_space = 2131231023;
        public static final int cmbkb_space = 2131231021;
        public static final int cmbkb_space_dark = 2131231022;
        /**
         * From here on, names with different prefixes are mixed rather than grouped, so a missing
         * or renamed resource has to be found by searching for its name.
         */
        public static final int title_new_message = 2131232215;
        public static final int business_common_image_dote_white = 2131230953;
        public static final int dl_btn_delete = 2131231093;
        public static final int ic_mtrl_chip_close_circle = 2131231499;
        public static final int business_common_btn_delete = 2131230947;
        public static final int sx_refresh = 2131232145;
        public static final int sx_refresh_pulldown = 2131232146;
        public static final int sx_refresh_pullup = 2131232147;
        public static final int x_toast_bg = 2131232346;
        public static final int searchbar_clean = 2131232051;
        public static final int searchbar_icon_search = 2131232052;
        public static final int search_title_bg = 2131232049;
        public static final int edit_dialog_bg = 2131231335;
        public static final int progress_xlistview = 2131231973;
        public static final int push_pure_close = 2131231995;
        public static final int date_icon_success = 2131231061;
        public static final int date_icon_shz = 2131231060;
        public static final int date_icon_fail = 2131231054;
        public static final int navigation_empty_icon = 2131231807;
        public static final int avd_show_password = 2131230833;
        public static final int avd_hide_password = 2131230832;
        public static final int icon_toggle_on = 2131231550;
        public static final int icon_toggle_off = 2131231549;
        public static final int mtrl_popupmenu_background_dark = 2131231789;
        public static final int ic_mtrl_checked_circle = 2131231496;
        public static final int ic_mtrl_chip_checked_black = 2131231497;
        public static final int ic_mtrl_chip_checked_circle = 2131231498;
        public static final int tooltip_frame_dark = 2131232227;
        public static final int tooltip_frame_light = 2131232228;
        public static final int icon_nav_btn_back = 2131231541;
        public static final int mtrl_popupmenu_background = 2131231788;
        public static final int business_common_nav_title_close_normal = 2131230962;
        public static final int design_snackbar_background = 2131231088;
        public static final int design_bottom_navigation_item_background = 2131231083;
        public static final int news_checkbox_button = 2131231821;
        public static final int design_password_eye = 2131231087;
        public static final int mtrl_dropdown_arrow = 2131231783;
        public static final int mtrl_dialog_background = 2131231782;
        public static final int mtrl_tabs_default_indicator = 2131231790;
        public static final int test_custom_background = 2131232198;
        public static final int design_fab_background = 2131231084;
        /**
         * A field is only a number. Nothing checks at compile time that a drawable with this name
         * exists, so a removed resource leaves its constant compiling without error.
         */
        public static final int abc_vector_test = 2131230805;
        public static final int design_ic_visibility = 2131231085;
        public static final int design_ic_visibility_off = 2131231086;
        public static final int btn_checkbox_checked_mtrl = 2131230907;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230908;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230910;
        public static final int btn_checkbox_unchecked_mtrl = 2131230909;
        public static final int btn_radio_off_mtrl = 2131230923;
        public static final int btn_radio_off_to_on_mtrl_animation = 2131230924;
        public static final int btn_radio_on_mtrl = 2131230925;
        public static final int btn_radio_on_to_off_mtrl_animation = 2131230926;
        public static final int mtrl_ic_error = 2131231787;
        public static final int notification_template_icon_low_bg = 2131231831;
        public static final int notification_template_icon_bg = 2131231830;
        public static final int business_common_dialog_exit_bg = 2131230948;
        public static final int business_common_exit_dialog_background = 2131230950;
        public static final int business_common_new_exam_btn_close = 2131230964;
        public static final int business_common_no_data_image = 2131230965;
        public static final int business_common_selector_login_blue = 2131230966;
        public static final int business_common_shape_blue_circle = 2131230967;
        public static final int business_common_image_pager_loading = 2131230954;
        public static final int business_common_loading_circle = 2131230955;
        public static final int business_common_loading_logo = 2131230956;
        public static final int business_common_nav_btn_back_p = 2131230959;
        public static final int business_common_nav_btn_back_n = 2131230958;
        public static final int business_common_nav_btn_close_n = 2131230960;
        public static final int business_common_nav_btn_close_p = 2131230961;
        public static final int business_common_nav_title_new_message_image = 2131230963;
        public static final int business_common_ic_pwd_invisible = 2131230951;
        public static final int info = 2131231598;
        public static final int business_common_btn_blue_30 = 2131230946;
        public static final int business_common_btn_blue = 2131230945;
        public static final int business_common_title_button_text_color_selector = 2131230970;
        public static final int business_common_login_ic_pwd_visible = 2131230957;
        public static final int background = 2131230837;
        public static final int business_common_title_btn_close_selector = 2131230969;
        public static final int business_common_title_btn_back_selector = 2131230968;
        public static final int business_common_error_image = 2131230949;
        public static final int business_common_image_dote_blue = 2131230952;
        /**
         * The abc_ entries that follow are also unordered by value; keep each paired with its own
         * name when editing.
         */
        public static final int abc_ic_ab_back_material = 2131230748;
        public static final int abc_btn_radio_material = 2131230736;
        public static final int abc_spinner_mtrl_am_alpha = 2131230788;
        public static final int abc_btn_default_mtrl_shape = 2131230735;
        public static final int abc_ic_search_api_material = 2131230759;
        public static final int abc_list_selector_holo_dark = 2131230773;
        public static final int abc_ic_clear_material = 2131230750;
        public static final int abc_text_cursor_material = 2131230796;
        public static final int abc_tab_indicator_material = 2131230794;
        public static final int abc_list_focused_holo = 2131230765;
        public static final int abc_list_pressed_holo_light = 2131230768;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230769;
        public static final int abc_btn_radio_material_anim = 2131230737;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
        public static final int abc_textfield_default_mtrl_alpha = 2131230801;
        public static final int abc_edit_text_material = 2131230747;
        public static final int abc_list_selector_disabled_holo_light = 2131230772;
        public static final int abc_switch_thumb_material = 2131230792;
        public static final int abc_item_background_holo_dark = 2131230761;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
        public static final int abc_list_selector_background_transition_holo_light = 2131230770;
        public static final int abc_ratingbar_indicator_material = 2131230777;
        public static final int abc_seekbar_track_material = 2131230787;
        public static final int abc_star_black_48dp = 2131230790;
        public static final int abc_list_longpressed_holo = 2131230766;
        public static final int abc_btn_check_material_anim = 2131230731;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
        public static final int abc_cab_background_top_material = 2131230743;
        public static final int abc_text_select_handle_right_mtrl = 2131230799;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
        public static final int abc_ratingbar_small_material = 2131230779;
        public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
        public static final int abc_list_pressed_holo_dark = 2131230767;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
        public static final int abc_textfield_search_material = 2131230804;
        public static final int abc_text_select_handle_middle_mtrl = 2131230798;
        public static final int abc_ic_menu_overflow_material = 2131230755;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
        public static final int abc_list_selector_disabled_holo_dark = 2131230771;
        public static final int abc_control_background_material = 2131230745;
        public static final int abc_ic_go_search_api_material = 2131230752;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
        public static final int abc_btn_borderless_material = 2131230729;
        public static final int abc_item_background_holo_light = 2131230762;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
        public static final int abc_ratingbar_material = 2131230778;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
        public static final int abc_btn_check_material = 2131230730;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
        public static final int abc_text_select_handle_left_mtrl = 2131230797;
        public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
        public static final int abc_seekbar_thumb_material = 2131230785;
        public static final int abc_action_bar_item_background_material = 2131230728;
        public static final int abc_seekbar_tick_mark_material = 2131230786;
        public static final int abc_btn_colored_material = 2131230734;
        public static final int abc_spinner_textfield_background_material = 2131230789;
        public static final int abc_cab_background_internal_bg = 2131230742;
        public static final int abc_list_divider_mtrl_alpha = 2131230764;
        public static final int abc_dialog_material_background = 2131230746;
        public static final int abc_list_selector_holo_light = 2131230774;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
        public static final int abc_popup_background_mtrl_mult = 2131230776;
        public static final int abc_list_divider_material = 2131230763;
        public static final int abc_switch_track_mtrl_alpha = 2131230793;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
        public static final int abc_ic_voice_search_api_material = 2131230760;
        /**
         * material_ic_ entries; the same matching rule applies to them as to every other field.
         */
        public static final int material_ic_calendar_black_24dp = 2131231749;
        public static final int material_ic_edit_black_24dp = 2131231751;
        public static final int material_ic_clear_black_24dp = 2131231750;
        public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231752;
        public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231753;
        public static final int material_ic_menu_arrow_down_black_24dp = 2131231754;
        public static final int material_ic_menu_arrow_up_black_24dp = 2131231755;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
        public static final int abc_star_half_black_48dp = 2131230791;
        public static final int bg_log_float_window = 2131230864;
        public static final int mtrl_ic_arrow_drop_down = 2131231784;
        public static final int mtrl_ic_arrow_drop_up = 2131231785;
        public static final int mtrl_ic_cancel = 2131231786;

        static {
            // Runs once, when Drawable2 is first initialized. Reading a literal-initialized field
            // does not trigger that initialization, because such constants are resolved at compile
            // time, so here the first read of ic_launcher is what runs this block.
            ic_launcher = 2131231464;
        }
    }


}
