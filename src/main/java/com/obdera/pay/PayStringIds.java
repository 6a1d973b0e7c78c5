/*
 * Holds integer ids of string resources that the pay code passes to Activity.getString, grouped in
 * the nested Strings class. Most ids are set by constant initializers, while a set of blank finals
 * gets its values in a static block when Strings is first initialized. Both kinds read the same at
 * runtime but differ at compile time: inline ones are constant variables that javac copies into
 * every class that reads them, so changing one means recompiling those callers, while static-block
 * ones are read from this class on each use.
 */
package com.obdera.pay;

/***
 * 
 * 支付字符串资源id
 */
public final class PayStringIds {
	/**
	 * Nested holder so callers write PayStringIds.Strings.name; it has only static fields and a
	 * static initializer.
	 */
	public static final class Strings
	{
       /**
        * An id only works when it matches a string entry in the resources of the Context that
        * resolves it; getString on an id with no matching entry throws
        * Resources.NotFoundException.
        */
       public static final int Cancel=2131886080;
       public static final int Ensure=2131886083;
       public static final int abc_action_bar_home_description=2131886109;
       public static final int abc_action_bar_up_description=2131886110;
       public static final int abc_action_menu_overflow_description=2131886111;
       public static final int abc_action_mode_done=2131886112;
       public static final int abc_activity_chooser_view_see_all=2131886113;
       public static final int abc_activitychooserview_choose_application=2131886114;
       public static final int abc_capital_off=2131886115;
       public static final int abc_capital_on=2131886116;
       public static final int abc_menu_alt_shortcut_label=2131886117;
       public static final int abc_menu_ctrl_shortcut_label=2131886118;
       public static final int abc_menu_delete_shortcut_label=2131886119;
       public static final int abc_menu_enter_shortcut_label=2131886120;
       public static final int abc_menu_function_shortcut_label=2131886121;
       public static final int abc_menu_meta_shortcut_label=2131886122;
       public static final int abc_menu_shift_shortcut_label=2131886123;
       public static final int abc_menu_space_shortcut_label=2131886124;
       public static final int abc_menu_sym_shortcut_label=2131886125;
       public static final int abc_prepend_shortcut_label=2131886126;
       public static final int abc_search_hint=2131886127;
       public static final int abc_searchview_description_clear=2131886128;
       public static final int abc_searchview_description_query=2131886129;
       public static final int abc_searchview_description_search=2131886130;
       public static final int abc_searchview_description_submit=2131886131;
       public static final int abc_searchview_description_voice=2131886132;
       public static final int abc_shareactionprovider_share_with=2131886133;
       public static final int abc_shareactionprovider_share_with_application=2131886134;
       public static final int abc_toolbar_collapse_description=2131886135;
       public static final int app_name=2131886244;
       public static final int app_version_field=2131886245;
       public static final int available_mem_field=2131886297;
       public static final int cmbkb_back=2131886528;
       public static final int cmbkb_caption=2131886529;
       public static final int cmbkb_finish=2131886530;
       public static final int cmbkb_more=2131886531;
       public static final int cmbkb_please_input=2131886532;
       public static final int cmbkb_publickey=2131886533;
       public static final int cmbkb_safe_input=2131886534;
       public static final int confirm_install=2131886560;
       public static final int confirm_install_hint=2131886561;
       public static final int cpu_name_field=2131886800;
       public static final int cpu_rate_field=2131886801;
       public static final int device_name_field=2131886908;
       public static final int external_storage_available_capacity_field=2131887462;
       public static final int external_storage_capacity_field=2131887463;
       /**
        * Declared without an initializer, so the definite-assignment rule requires the static
        * block to assign it exactly once; deleting that assignment is a compile error rather than
        * a silent zero.
        */
       public static final int get_transaction_number_failed;
       public static final int init_fail;
       public static final int install_wx_hint;
       public static final int install_wx_version_low_hint;
       public static final int internal_storage_available_capacity_field=2131887898;
       public static final int internal_storage_capacity_field=2131887899;
       public static final int mem_field=2131888471;
       public static final int os_version_field=2131888841;
       public static final int param_is_null;
       public static final int pay_cancel;
       public static final int pay_check_result;
       public static final int pay_checking_secure_service_version=2131888891;
       public static final int pay_dialog_install_union_pay=2131888893;
       public static final int pay_dialog_title=2131888894;
       public static final int pay_failed;
       public static final int pay_get_sign_failed;
       /**
        * RechargeDialog shows this in a toast when the card number field is empty after trimming.
        */
       public static final int pay_input_card_number;
       public static final int pay_loading;
       public static final int pay_net_error;
       public static final int pay_other_error;
       public static final int pay_processing;
       /**
        * RechargeDialog shows this for message code 0 and for any code other than 0 or 1.
        */
       public static final int pay_recharge_failed;
       /**
        * RechargeDialog shows this only when a code 1 result parses with status true.
        */
       public static final int pay_recharge_success;
       public static final int pay_repeat;
       public static final int pay_result_query;
       public static final int pay_success;
       public static final int remote_call_failed=2131889354;
       public static final int sdk_version_field=2131889512;
       public static final int search_menu_title=2131889519;
       public static final int share_file_not_exists;
       public static final int share_file_path_empty;
       public static final int share_image_size_too_large;
       public static final int share_please_install_qq;
       public static final int share_share_title;
       public static final int status_bar_notification_info_overflow=2131889744;
       public static final int system_time_field=2131889844;
       public static final int transaction_number_empty;
       public static final int transaction_verify_failed;
       public static final int upgrade_the_latest_version;

        static {
           // Runs once, when Strings is first initialized and before any of these fields can be
           // read. These values are not inlined into callers, so edits take effect without
           // recompiling them.
           get_transaction_number_failed = 2131887609;
           init_fail = 2131887887;
           install_wx_hint = 2131887896;
           install_wx_version_low_hint = 2131887897;
           param_is_null = 2131888867;
           pay_cancel = 2131888889;
           pay_check_result = 2131888890;
           pay_failed = 2131888895;
           pay_get_sign_failed = 2131888896;
           pay_input_card_number = 2131888897;
           pay_loading = 2131888898;
           pay_net_error = 2131888899;
           pay_other_error = 2131888900;
           pay_processing = 2131888901;
           pay_recharge_failed = 2131888902;
           pay_recharge_success = 2131888903;
           pay_repeat = 2131888905;
           pay_result_query = 2131888906;
           pay_success = 2131888907;
           share_file_not_exists = 2131889639;
           share_file_path_empty = 2131889640;
           share_image_size_too_large = 2131889641;
           share_please_install_qq = 2131889642;
           share_share_title = 2131889644;
           transaction_number_empty = 2131889954;
           transaction_verify_failed = 2131889955;
           upgrade_the_latest_version = 2131890026;
        }
      }

}
