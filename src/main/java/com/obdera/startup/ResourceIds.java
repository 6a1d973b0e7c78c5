/*
 * Maps names to fixed integer ids in two nested holder classes, Anims for animation entries and
 * Drawables for drawable entries, so callers can write a field name instead of a raw number. The
 * class holds no state and no logic, and no call order matters. Every field is a static final int
 * with a constant initializer, so Java copies its value into each class that reads it at compile
 * time, and a changed value reaches those readers only when they are recompiled. Within each
 * holder the names are sorted in character order, the values rise with them, and some neighbours
 * have numbers skipped between them.
 */
package com.obdera.startup;

/**
 * Resource ids.
 */
@SuppressWarnings("unused")
public final class ResourceIds {

    /**
     * Holds the animation ids. Every value here lies between 0x7f010000 and 0x7f010072, so
     * shifting any of them right by 16 bits gives 0x7f01. The top byte 0x7f is below 0x80, which
     * keeps each int positive when printed or compared as a signed number. In decimal the base
     * 0x7f010000 is 2130771968, which helps when matching a number seen in a log against a field
     * here.
     */
    public static final class Anims {
        /**
         * The first run is contiguous: twelve fields from 0x7f010000 through 0x7f01000b, each one
         * greater than the line before, so abc_tooltip_exit at 0x0b is the twelfth entry counting
         * from zero.
         */
        public static final int abc_fade_in = 0x7f010000;
        public static final int abc_fade_out = 0x7f010001;
        public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
        public static final int abc_popup_enter = 0x7f010003;
        public static final int abc_popup_exit = 0x7f010004;
        public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
        public static final int abc_slide_in_bottom = 0x7f010006;
        public static final int abc_slide_in_top = 0x7f010007;
        public static final int abc_slide_out_bottom = 0x7f010008;
        public static final int abc_slide_out_top = 0x7f010009;
        public static final int abc_tooltip_enter = 0x7f01000a;
        public static final int abc_tooltip_exit = 0x7f01000b;

        /**
         * Animation for drawable transitions.
         */
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010017;
        /**
         * The checkbox and radio fields fill 0x7f010017 through 0x7f010022 without a gap, twelve
         * values for twelve names. Between the preceding 0x7f01000b and 0x7f010017, the eleven
         * numbers 0x0c to 0x16 have no field in this class.
         */
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010018;
        public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010019;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001a;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001b;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001c;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001d;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001e;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001f;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010020;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010021;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010022;

        /**
         * Numbering resumes at 0x7f010023, one past the last radio entry at 0x7f010022, and stays
         * contiguous through design_snackbar_out at 0x7f010029.
         */
        public static final int business_common_rotate = 0x7f010023;
        public static final int cmbkb_push_bottom_in = 0x7f010024;
        public static final int cmbkb_push_bottom_out = 0x7f010025;
        public static final int design_bottom_sheet_slide_in = 0x7f010026;
        public static final int design_bottom_sheet_slide_out = 0x7f010027;
        public static final int design_snackbar_in = 0x7f010028;
        public static final int design_snackbar_out = 0x7f010029;
        /**
         * Here the sequence jumps from 0x29 to 0x3d, skipping nineteen values. The names are still
         * in character order, so position in the list and numeric order agree even across gaps.
         */
        public static final int fragment_fast_out_extra_slow_in = 0x7f01003d;
        public static final int mtrl_bottom_sheet_slide_in = 0x7f01004c;
        public static final int mtrl_bottom_sheet_slide_out = 0x7f01004d;
        public static final int mtrl_card_lowers_interpolator = 0x7f01004e;

        /**
         * tutorail_rotate at 0x7f010072 is the highest animation id. It sits 0x24, that is 36,
         * above mtrl_card_lowers_interpolator at 0x7f01004e, leaving thirty-five numbers in
         * between without a field here.
         */
        public static final int tutorail_rotate = 0x7f010072;
    }

    /**
     * Holds the drawable ids. Every value shares the upper half 0x7f08, and the lowest one,
     * 0x7f080007, is 2131230727 in decimal. As with the animation ids, the top byte keeps every
     * int positive. Values of this class and of the animation holder never overlap, since their
     * upper halves differ.
     */
    public static final class Drawables {
        /**
         * The abc_ run is the longest contiguous block here: 79 fields from 0x7f080007 through
         * 0x7f080055, one per consecutive number. Within it the distance between two values equals
         * the distance between their lines; for example abc_btn_check_material at 0x0a is three
         * after abc_ab_share_pack_mtrl_alpha at 0x07.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
        public static final int abc_action_bar_item_background_material = 0x7f080008;
        public static final int abc_btn_borderless_material = 0x7f080009;
        public static final int abc_btn_check_material = 0x7f08000a;
        public static final int abc_btn_check_material_anim = 0x7f08000b;
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
        public static final int abc_btn_colored_material = 0x7f08000e;
        public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
        public static final int abc_btn_radio_material = 0x7f080010;
        public static final int abc_btn_radio_material_anim = 0x7f080011;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
        public static final int abc_cab_background_internal_bg = 0x7f080016;
        public static final int abc_cab_background_top_material = 0x7f080017;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
        public static final int abc_control_background_material = 0x7f080019;
        public static final int abc_dialog_material_background = 0x7f08001a;
        public static final int abc_edit_text_material = 0x7f08001b;
        public static final int abc_ic_ab_back_material = 0x7f08001c;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
        public static final int abc_ic_clear_material = 0x7f08001e;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
        public static final int abc_ic_go_search_api_material = 0x7f080020;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
        public static final int abc_ic_menu_overflow_material = 0x7f080023;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
        public static final int abc_ic_search_api_material = 0x7f080027;
        public static final int abc_ic_voice_search_api_material = 0x7f080028;
        public static final int abc_item_background_holo_dark = 0x7f080029;
        public static final int abc_item_background_holo_light = 0x7f08002a;
        public static final int abc_list_divider_material = 0x7f08002b;
        public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;
        public static final int abc_list_focused_holo = 0x7f08002d;
        public static final int abc_list_longpressed_holo = 0x7f08002e;
        public static final int abc_list_pressed_holo_dark = 0x7f08002f;
        public static final int abc_list_pressed_holo_light = 0x7f080030;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;
        public static final int abc_list_selector_disabled_holo_light = 0x7f080034;
        public static final int abc_list_selector_holo_dark = 0x7f080035;
        public static final int abc_list_selector_holo_light = 0x7f080036;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;
        public static final int abc_popup_background_mtrl_mult = 0x7f080038;
        public static final int abc_ratingbar_indicator_material = 0x7f080039;
        public static final int abc_ratingbar_material = 0x7f08003a;
        public static final int abc_ratingbar_small_material = 0x7f08003b;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;
        public static final int abc_seekbar_thumb_material = 0x7f080041;
        public static final int abc_seekbar_tick_mark_material = 0x7f080042;
        public static final int abc_seekbar_track_material = 0x7f080043;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;
        public static final int abc_spinner_textfield_background_material = 0x7f080045;
        public static final int abc_star_black_48dp = 0x7f080046;
        public static final int abc_star_half_black_48dp = 0x7f080047;
        public static final int abc_switch_thumb_material = 0x7f080048;
        public static final int abc_switch_track_mtrl_alpha = 0x7f080049;
        public static final int abc_tab_indicator_material = 0x7f08004a;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
        public static final int abc_text_cursor_material = 0x7f08004c;
        public static final int abc_text_select_handle_left_mtrl = 0x7f08004d;
        public static final int abc_text_select_handle_middle_mtrl = 0x7f08004e;
        public static final int abc_text_select_handle_right_mtrl = 0x7f08004f;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;
        public static final int abc_textfield_search_material = 0x7f080054;
        public static final int abc_vector_test = 0x7f080055;
        /**
         * After the abc_ block the numbers jump from 0x55 to 0x70, skipping 26 values. From here
         * on most entries stand alone or sit in short runs, such as the four checkbox values 0xbb
         * to 0xbe and the four radio values 0xcb to 0xce.
         */
        public static final int avd_hide_password = 0x7f080070;
        public static final int avd_show_password = 0x7f080071;
        /**
         * background at 0x75 and bg_log_float_window at 0x90 are neighbours by name yet 27 apart
         * by value, so adjacency in the list says nothing about how close two ids are.
         */
        public static final int background = 0x7f080075;
        public static final int bg_log_float_window = 0x7f080090;
        public static final int btn_checkbox_checked_mtrl = 0x7f0800bb;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800bc;
        public static final int btn_checkbox_unchecked_mtrl = 0x7f0800bd;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800be;
        public static final int btn_radio_off_mtrl = 0x7f0800cb;
        public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800cc;
        public static final int btn_radio_on_mtrl = 0x7f0800cd;
        public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800ce;
        /**
         * The business_common_ group runs contiguously from 0x7f0800e1 to 0x7f0800fa, 26 values
         * for 26 names. The sixteen cmbkb_ values follow at 0x120 and are also contiguous through
         * 0x12f.
         */
        public static final int business_common_btn_blue = 0x7f0800e1;
        public static final int business_common_btn_blue_30 = 0x7f0800e2;
        public static final int business_common_btn_delete = 0x7f0800e3;
        public static final int business_common_dialog_exit_bg = 0x7f0800e4;
        public static final int business_common_error_image = 0x7f0800e5;
        public static final int business_common_exit_dialog_background = 0x7f0800e6;
        public static final int business_common_ic_pwd_invisible = 0x7f0800e7;
        public static final int business_common_image_dote_blue = 0x7f0800e8;
        public static final int business_common_image_dote_white = 0x7f0800e9;
        public static final int business_common_image_pager_loading = 0x7f0800ea;
        public static final int business_common_loading_circle = 0x7f0800eb;
        public static final int business_common_loading_logo = 0x7f0800ec;
        public static final int business_common_login_ic_pwd_visible = 0x7f0800ed;
        public static final int business_common_nav_btn_back_n = 0x7f0800ee;
        public static final int business_common_nav_btn_back_p = 0x7f0800ef;
        public static final int business_common_nav_btn_close_n = 0x7f0800f0;
        public static final int business_common_nav_btn_close_p = 0x7f0800f1;
        public static final int business_common_nav_title_close_normal = 0x7f0800f2;
        public static final int business_common_nav_title_new_message_image = 0x7f0800f3;
        public static final int business_common_new_exam_btn_close = 0x7f0800f4;
        public static final int business_common_no_data_image = 0x7f0800f5;
        public static final int business_common_selector_login_blue = 0x7f0800f6;
        public static final int business_common_shape_blue_circle = 0x7f0800f7;
        public static final int business_common_title_btn_back_selector = 0x7f0800f8;
        public static final int business_common_title_btn_close_selector = 0x7f0800f9;
        public static final int business_common_title_button_text_color_selector = 0x7f0800fa;
        public static final int cmbkb_backspace_dark_icon = 0x7f080120;
        public static final int cmbkb_backspace_icon = 0x7f080121;
        public static final int cmbkb_bg = 0x7f080122;
        public static final int cmbkb_btn_keyboard_key = 0x7f080123;
        public static final int cmbkb_btn_normal = 0x7f080124;
        public static final int cmbkb_btn_pressed = 0x7f080125;
        public static final int cmbkb_emotionstore_progresscancelbtn = 0x7f080126;
        public static final int cmbkb_key_delete_normal = 0x7f080127;
        public static final int cmbkb_list_separator = 0x7f080128;
        public static final int cmbkb_logo = 0x7f080129;
        public static final int cmbkb_shift_actived = 0x7f08012a;
        public static final int cmbkb_shift_dark_normal = 0x7f08012b;
        public static final int cmbkb_shift_normal = 0x7f08012c;
        public static final int cmbkb_space = 0x7f08012d;
        public static final int cmbkb_space_dark = 0x7f08012e;
        public static final int cmbkb_sym_keyboard_space = 0x7f08012f;
        /**
         * Gaps occur inside one prefix too: date_icon_fail is 0x14e while date_icon_shz is 0x154,
         * so the five numbers 0x14f to 0x153 belong to no field here.
         */
        public static final int date_icon_fail = 0x7f08014e;
        public static final int date_icon_shz = 0x7f080154;
        public static final int date_icon_success = 0x7f080155;
        public static final int design_bottom_navigation_item_background = 0x7f08016b;
        public static final int design_fab_background = 0x7f08016c;
        public static final int design_ic_visibility = 0x7f08016d;
        public static final int design_ic_visibility_off = 0x7f08016e;
        public static final int design_password_eye = 0x7f08016f;
        public static final int design_snackbar_background = 0x7f080170;
        public static final int dialog_loading = 0x7f080172;
        public static final int dl_btn_delete = 0x7f080175;
        public static final int edit_dialog_bg = 0x7f080267;
        /**
         * ic_launcher at 0x7f0802e8 sits 0x81, that is 129, past edit_dialog_bg at 0x267, and
         * 0x20, that is 32, below ic_mtrl_checked_circle at 0x308.
         */
        public static final int ic_launcher = 0x7f0802e8;
        public static final int ic_mtrl_checked_circle = 0x7f080308;
        public static final int ic_mtrl_chip_checked_black = 0x7f080309;
        public static final int ic_mtrl_chip_checked_circle = 0x7f08030a;
        public static final int ic_mtrl_chip_close_circle = 0x7f08030b;
        public static final int icon_nav_btn_back = 0x7f080335;
        public static final int icon_toggle_off = 0x7f08033d;
        public static final int icon_toggle_on = 0x7f08033e;
        public static final int info = 0x7f08036e;
        public static final int loading_background = 0x7f0803dc;
        public static final int material_ic_calendar_black_24dp = 0x7f080405;
        public static final int material_ic_clear_black_24dp = 0x7f080406;
        public static final int material_ic_edit_black_24dp = 0x7f080407;
        public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080408;
        public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080409;
        public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08040a;
        public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08040b;
        public static final int mtrl_dialog_background = 0x7f080426;
        public static final int mtrl_dropdown_arrow = 0x7f080427;
        public static final int mtrl_ic_arrow_drop_down = 0x7f080428;
        public static final int mtrl_ic_arrow_drop_up = 0x7f080429;
        public static final int mtrl_ic_cancel = 0x7f08042a;
        public static final int mtrl_ic_error = 0x7f08042b;
        public static final int mtrl_popupmenu_background = 0x7f08042c;
        public static final int mtrl_popupmenu_background_dark = 0x7f08042d;
        public static final int mtrl_tabs_default_indicator = 0x7f08042e;
        public static final int navigation_empty_icon = 0x7f08043f;
        public static final int news_checkbox_button = 0x7f08044d;
        /**
         * The notification_ entries fill 0x7f08044e through 0x7f080458, eleven in a row.
         * notify_panel_notification_icon_bg then skips one number and lands on 0x45a.
         */
        public static final int notification_action_background = 0x7f08044e;
        public static final int notification_bg = 0x7f08044f;
        public static final int notification_bg_low = 0x7f080450;
        public static final int notification_bg_low_normal = 0x7f080451;
        public static final int notification_bg_low_pressed = 0x7f080452;
        public static final int notification_bg_normal = 0x7f080453;
        public static final int notification_bg_normal_pressed = 0x7f080454;
        public static final int notification_icon_background = 0x7f080455;
        public static final int notification_template_icon_bg = 0x7f080456;
        public static final int notification_template_icon_low_bg = 0x7f080457;
        public static final int notification_tile_bg = 0x7f080458;
        public static final int notify_panel_notification_icon_bg = 0x7f08045a;
        /**
         * progress_blue at 0x4e3 and progress_xlistview at 0x4e5 share a prefix but not
         * consecutive numbers, since 0x4e4 is skipped between them.
         */
        public static final int progress_blue = 0x7f0804e3;
        public static final int progress_xlistview = 0x7f0804e5;
        public static final int search_title_bg = 0x7f080531;
        public static final int searchbar_clean = 0x7f080533;
        public static final int searchbar_icon_search = 0x7f080534;
        public static final int shenji_bg_bottom = 0x7f080575;
        public static final int shenji_bg_top = 0x7f080576;
        public static final int shenji_btn_closed = 0x7f080577;
        public static final int sx_refresh = 0x7f080591;
        public static final int sx_refresh_pulldown = 0x7f080592;
        public static final int sx_refresh_pullup = 0x7f080593;
        public static final int test_custom_background = 0x7f0805c6;
        public static final int tooltip_frame_dark = 0x7f0805e3;
        public static final int tooltip_frame_light = 0x7f0805e4;
        public static final int update_btn_bg = 0x7f080610;
        public static final int update_version_bg = 0x7f080611;
        /**
         * x_toast_bg, at 0x7f08065a, is both the last name in character order and the highest
         * drawable value, so the list ends where both orderings end. Every value in this class
         * lies between 0x7f080007 and this one.
         */
        public static final int x_toast_bg = 0x7f08065a;
    }

}
