/*
 * Holds integer string-resource ids, kept in the nested StringIds class so code in this package
 * can refer to them by name. There are no methods or instance state; every member is a static int
 * field.
 */
package com.obdera.dlnet;

public final class Resources2 {

    /**
     * Most ids are compile-time constants, so javac copies their values into every class that
     * reads them; a changed value reaches those classes only after they are recompiled. Each value
     * must equal the id of the string with the same name in the app's resource table, or a lookup
     * gets a different string or throws Resources.NotFoundException.
     */
    public static final class StringIds {

        /**
         * Where a field sits in the list means nothing; callers look values up by field name only.
         */
        public static final int abc_action_bar_home_description = 2131886109;
        public static final int abc_action_bar_up_description = 2131886110;
        public static final int abc_action_menu_overflow_description = 2131886111;
        public static final int abc_action_mode_done = 2131886112;
        public static final int abc_activity_chooser_view_see_all = 2131886113;
        public static final int abc_activitychooserview_choose_application = 2131886114;
        public static final int abc_capital_off = 2131886115;
        public static final int abc_capital_on = 2131886116;
        public static final int abc_menu_alt_shortcut_label = 2131886117;
        public static final int abc_menu_ctrl_shortcut_label = 2131886118;
        public static final int abc_menu_delete_shortcut_label = 2131886119;
        public static final int abc_menu_enter_shortcut_label = 2131886120;
        public static final int abc_menu_function_shortcut_label = 2131886121;
        public static final int abc_menu_meta_shortcut_label = 2131886122;
        public static final int abc_menu_shift_shortcut_label = 2131886123;
        public static final int abc_menu_space_shortcut_label = 2131886124;
        public static final int abc_menu_sym_shortcut_label = 2131886125;
        public static final int abc_prepend_shortcut_label = 2131886126;
        public static final int abc_search_hint = 2131886127;
        public static final int abc_searchview_description_clear = 2131886128;
        public static final int abc_searchview_description_query = 2131886129;
        public static final int abc_searchview_description_search = 2131886130;
        public static final int abc_searchview_description_submit = 2131886131;
        public static final int abc_searchview_description_voice = 2131886132;
        public static final int abc_shareactionprovider_share_with = 2131886133;
        public static final int abc_shareactionprovider_share_with_application = 2131886134;
        public static final int abc_toolbar_collapse_description = 2131886135;
        public static final int app_name = 2131886244;
        public static final int app_version_field = 2131886245;
        public static final int appbar_scrolling_view_behavior = 2131886246;
        public static final int available_mem_field = 2131886297;
        public static final int baseui_no_data = 2131886307;
        public static final int bottom_sheet_behavior = 2131886357;
        public static final int business_common_baseui_no_data = 2131886363;
        public static final int business_common_bind_phone_psw_content = 2131886364;
        public static final int business_common_bind_ver_hint = 2131886365;
        public static final int business_common_dialog_cancel = 2131886366;
        public static final int business_common_dialog_complaints = 2131886367;
        public static final int business_common_dialog_great = 2131886368;
        public static final int business_common_dialog_ok = 2131886369;
        public static final int business_common_dialog_reminder_title = 2131886370;
        public static final int business_common_dialog_top_right = 2131886371;
        public static final int business_common_dialog_try_next = 2131886372;
        public static final int business_common_forget_pwd_hint = 2131886373;
        public static final int business_common_loading = 2131886374;
        public static final int business_common_loading_retry = 2131886375;
        public static final int business_common_login = 2131886376;
        public static final int business_common_no_data = 2131886377;
        public static final int business_common_no_net_info = 2131886378;
        public static final int business_common_phone_edit_tips = 2131886379;
        public static final int business_common_phone_error = 2131886380;
        public static final int business_common_phone_number_five = 2131886381;
        public static final int business_common_recommend_for_you = 2131886382;
        public static final int business_common_retry = 2131886383;
        public static final int business_common_send_sms_again = 2131886384;
        public static final int business_common_site_name = 2131886385;
        public static final int business_common_verfiacation_edit_hint = 2131886386;
        public static final int business_common_verfiacation_get = 2131886387;
        public static final int business_common_verification_again_time = 2131886388;
        public static final int character_counter_content_description = 2131886439;
        public static final int character_counter_overflowed_content_description = 2131886440;
        public static final int character_counter_pattern = 2131886441;
        public static final int chip_text = 2131886461;
        public static final int clear_text_end_icon_content_description = 2131886517;
        public static final int cmbkb_back = 2131886528;
        public static final int cmbkb_caption = 2131886529;
        public static final int cmbkb_finish = 2131886530;
        public static final int cmbkb_more = 2131886531;
        public static final int cmbkb_please_input = 2131886532;
        public static final int cmbkb_publickey = 2131886533;
        public static final int cmbkb_safe_input = 2131886534;
        public static final int confirm_install = 2131886560;
        public static final int confirm_install_hint = 2131886561;
        public static final int cpu_name_field = 2131886800;
        public static final int cpu_rate_field = 2131886801;
        public static final int debug_agent = 2131886853;
        public static final int debug_agent_package = 2131886854;
        public static final int debug_clean = 2131886855;
        public static final int debug_clean_success = 2131886856;
        public static final int debug_detail_title = 2131886859;
        public static final int debug_enter = 2131886860;
        public static final int debug_json_irregular = 2131886861;
        public static final int debug_json_null = 2131886862;
        public static final int debug_json_view = 2131886863;
        public static final int debug_list_title = 2131886864;
        public static final int debug_mobile_net = 2131886865;
        public static final int debug_net_add = 2131886869;
        public static final int debug_net_add_mapping = 2131886870;
        public static final int debug_net_add_net = 2131886871;
        public static final int debug_net_custom_mapping = 2131886872;
        public static final int debug_net_delete = 2131886873;
        public static final int debug_net_edit = 2131886874;
        public static final int debug_net_initial = 2131886875;
        public static final int debug_net_setting = 2131886876;
        public static final int debug_not_net = 2131886877;
        public static final int debug_requests = 2131886878;
        public static final int debug_site_name = 2131886880;
        public static final int device_name_field = 2131886908;
        public static final int error_icon_content_description = 2131887300;
        public static final int exposed_dropdown_menu_content_description = 2131887461;
        public static final int external_storage_available_capacity_field = 2131887462;
        public static final int external_storage_capacity_field = 2131887463;
        public static final int fab_transformation_scrim_behavior = 2131887464;
        public static final int fab_transformation_sheet_behavior = 2131887465;
        public static final int floatview_permission_agree = 2131887551;
        public static final int floatview_permission_cancel = 2131887552;
        public static final int floatview_permission_content = 2131887553;
        public static final int get_transaction_number_failed = 2131887609;
        public static final int hide_bottom_view_on_scroll_behavior = 2131887728;
        public static final int icon_content_description = 2131887788;
        public static final int init_fail = 2131887887;
        public static final int install_wx_hint = 2131887896;
        public static final int install_wx_version_low_hint = 2131887897;
        public static final int internal_storage_available_capacity_field = 2131887898;
        public static final int internal_storage_capacity_field = 2131887899;
        public static final int item_view_role_description = 2131887914;
        public static final int material_slider_range_end = 2131888467;
        public static final int material_slider_range_start = 2131888468;
        public static final int mem_field = 2131888471;
        public static final int mtrl_badge_numberless_content_description = 2131888555;
        public static final int mtrl_chip_close_icon_content_description = 2131888556;
        public static final int mtrl_exceed_max_badge_number_content_description = 2131888557;
        public static final int mtrl_exceed_max_badge_number_suffix = 2131888558;
        public static final int mtrl_picker_a11y_next_month = 2131888559;
        public static final int mtrl_picker_a11y_prev_month = 2131888560;
        public static final int mtrl_picker_announce_current_selection = 2131888561;
        public static final int mtrl_picker_cancel = 2131888562;
        public static final int mtrl_picker_confirm = 2131888563;
        public static final int mtrl_picker_date_header_selected = 2131888564;
        public static final int mtrl_picker_date_header_title = 2131888565;
        public static final int mtrl_picker_date_header_unselected = 2131888566;
        public static final int mtrl_picker_day_of_week_column_header = 2131888567;
        public static final int mtrl_picker_invalid_format = 2131888568;
        public static final int mtrl_picker_invalid_format_example = 2131888569;
        public static final int mtrl_picker_invalid_format_use = 2131888570;
        public static final int mtrl_picker_invalid_range = 2131888571;
        public static final int mtrl_picker_navigate_to_year_description = 2131888572;
        public static final int mtrl_picker_out_of_range = 2131888573;
        public static final int mtrl_picker_range_header_only_end_selected = 2131888574;
        public static final int mtrl_picker_range_header_only_start_selected = 2131888575;
        public static final int mtrl_picker_range_header_selected = 2131888576;
        public static final int mtrl_picker_range_header_title = 2131888577;
        public static final int mtrl_picker_range_header_unselected = 2131888578;
        public static final int mtrl_picker_save = 2131888579;
        public static final int mtrl_picker_text_input_date_hint = 2131888580;
        public static final int mtrl_picker_text_input_date_range_end_hint = 2131888581;
        public static final int mtrl_picker_text_input_date_range_start_hint = 2131888582;
        public static final int mtrl_picker_text_input_day_abbr = 2131888583;
        public static final int mtrl_picker_text_input_month_abbr = 2131888584;
        public static final int mtrl_picker_text_input_year_abbr = 2131888585;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131888586;
        public static final int mtrl_picker_toggle_to_day_selection = 2131888587;
        public static final int mtrl_picker_toggle_to_text_input_mode = 2131888588;
        public static final int mtrl_picker_toggle_to_year_selection = 2131888589;
        public static final int os_version_field = 2131888841;
        public static final int param_is_null = 2131888867;
        public static final int password_toggle_content_description = 2131888882;
        public static final int path_password_eye = 2131888884;
        public static final int path_password_eye_mask_strike_through = 2131888885;
        public static final int path_password_eye_mask_visible = 2131888886;
        public static final int path_password_strike_through = 2131888887;
        public static final int pay_cancel = 2131888889;
        public static final int pay_check_result = 2131888890;
        public static final int pay_checking_secure_service_version = 2131888891;
        public static final int pay_dialog_install_union_pay = 2131888893;
        public static final int pay_dialog_title = 2131888894;
        public static final int pay_failed = 2131888895;
        public static final int pay_get_sign_failed = 2131888896;
        public static final int pay_input_card_number = 2131888897;
        public static final int pay_loading = 2131888898;
        public static final int pay_net_error = 2131888899;
        public static final int pay_other_error = 2131888900;
        public static final int pay_processing = 2131888901;
        public static final int pay_recharge_failed = 2131888902;
        public static final int pay_recharge_success = 2131888903;
        public static final int pay_repeat = 2131888905;
        public static final int pay_result_query = 2131888906;
        public static final int pay_success = 2131888907;
        public static final int remote_call_failed = 2131889354;
        public static final int sdk_version_field = 2131889512;
        public static final int search_menu_title = 2131889519;
        public static final int share_file_not_exists = 2131889639;
        public static final int share_file_path_empty = 2131889640;
        public static final int share_image_size_too_large = 2131889641;
        public static final int share_please_install_qq = 2131889642;
        public static final int share_share_title = 2131889644;
        public static final int status_bar_notification_info_overflow = 2131889744;
        public static final int system_time_field = 2131889844;
        public static final int transaction_number_empty = 2131889954;
        public static final int transaction_verify_failed = 2131889955;
        public static final int upgrade_the_latest_version = 2131890026;
        public static final int xlistview_footer_hint_normal = 2131890148;
        public static final int xlistview_footer_hint_ready = 2131890149;
        public static final int xlistview_header_hint_loading = 2131890150;
        public static final int xlistview_header_hint_normal = 2131890151;
        public static final int xlistview_header_hint_ready = 2131890152;
        public static final int xlistview_header_last_time = 2131890153;
        public static final int xlistview_not_updated_yet = 2131890154;
        public static final int xlistview_time_error = 2131890155;
        public static final int xlistview_updated_at = 2131890156;
        public static final int xlistview_updated_just_now = 2131890157;
        /**
         * generic_error, generic_server_down, framework_empty_data and no_internet are blank
         * finals set in the static block, so they are not compile-time constants. They cannot
         * serve as switch case labels, and readers load them at run time once StringIds is
         * initialized.
         */
        public static final int generic_error;
        public static final int generic_server_down;
        public static final int Ensure = 2131886083;
        public static final int Cancel = 2131886080;
        public static final int framework_empty_data;
        public static final int no_internet;

        static {
            // Runs once when StringIds is first initialized. Each blank final above must be
            // assigned exactly once here, or the class does not compile.
            framework_empty_data = 2131887570;
            generic_error = 2131887590;
            generic_server_down = 2131887591;
            no_internet = 2131888712;
        }
    }
}
