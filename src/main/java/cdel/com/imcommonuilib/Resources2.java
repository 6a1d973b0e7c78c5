/*
 * Copies resource ids from this library's R into nested holders, so callers can reach ids through
 * Resources2 instead of R. Each field reads the R field of the same name. Each holder reads
 * exactly one R type: anim, color, drawable, id, layout, string or style. Color, drawable, layout
 * and string entries are spread over two holders each. A few names appear in both holders of a
 * pair, and those copies hold the same int, so a value from either holder can be passed or
 * compared in the same way. Renaming or removing a resource removes its R field, and this class
 * then stops compiling at the holder that must be updated.
 */
package cdel.com.imcommonuilib;

/** The cdel.com.imcommonuilib resources under the names the code uses (the same ids as R). */
public final class Resources2 {

    /**
     * Reads R.anim. rotate_loading_circle is the only animation reachable through Resources2, so
     * using another one this way needs a new field here.
     */
    public static final class Anim {
        public static final int rotate_loading_circle = R.anim.rotate_loading_circle;
    }

    /**
     * Reads R.color. Colors below lists the same two names, so code using either holder gets
     * identical ids. A colour added to only one holder cannot be reached through the other.
     */
    public static final class Color {
        public static final int im_common_ui_999999 = R.color.im_common_ui_999999;
        public static final int im_common_ui_f0f0f0 = R.color.im_common_ui_f0f0f0;
    }

    /**
     * Holds the same pair as Color, read from the same R.color entries, so
     * Colors.im_common_ui_999999 == Color.im_common_ui_999999 is true.
     */
    public static final class Colors {
        public static final int im_common_ui_999999 = R.color.im_common_ui_999999;
        public static final int im_common_ui_f0f0f0 = R.color.im_common_ui_f0f0f0;
    }

    /**
     * Reads R.drawable, as Drawable2 does. The two holders share no name, so a drawable can only
     * be looked up through the holder that lists it.
     */
    public static final class Drawable {
        public static final int im_common_ui_bg_n = R.drawable.im_common_ui_bg_n;
        public static final int im_common_ui_bg_s = R.drawable.im_common_ui_bg_s;
    }

    /**
     * Also reads R.drawable, with 16 names in alphabetical order. Keeping that order when adding a
     * name makes a doubled or missing entry easy to spot.
     */
    public static final class Drawable2 {
        public static final int default_head = R.drawable.default_head;
        public static final int ic_pulltorefresh_arrow = R.drawable.ic_pulltorefresh_arrow;
        public static final int im_ui_common_month_right_n = R.drawable.im_ui_common_month_right_n;
        public static final int im_ui_common_month_right_s = R.drawable.im_ui_common_month_right_s;
        public static final int image_wnr_no_data = R.drawable.image_wnr_no_data;
        public static final int image_wwn = R.drawable.image_wwn;
        public static final int qwj_icon_doc_docx = R.drawable.qwj_icon_doc_docx;
        public static final int qwj_icon_mov_mp4 = R.drawable.qwj_icon_mov_mp4;
        public static final int qwj_icon_mp3 = R.drawable.qwj_icon_mp3;
        public static final int qwj_icon_pdf = R.drawable.qwj_icon_pdf;
        public static final int qwj_icon_png_jpg_jpeg_heic = R.drawable.qwj_icon_png_jpg_jpeg_heic;
        public static final int qwj_icon_ppt_pptx = R.drawable.qwj_icon_ppt_pptx;
        public static final int qwj_icon_rar_zip = R.drawable.qwj_icon_rar_zip;
        public static final int qwj_icon_unknow_file = R.drawable.qwj_icon_unknow_file;
        public static final int qwj_icon_xls_xlsx = R.drawable.qwj_icon_xls_xlsx;
        public static final int select_image_n_s = R.drawable.select_image_n_s;
    }

    /**
     * Reads R.id and holds 55 view ids sorted by character code: upper-case letters sort before
     * underscores, so tvDot and tvTopLine come before tv_date. An id is only an int, and
     * findViewById with one of these returns null when the inflated layout has no view with that
     * id.
     */
    public static final class Id {
        public static final int bar_left_btn = R.id.bar_left_btn;
        public static final int bar_right_btn = R.id.bar_right_btn;
        public static final int bar_title = R.id.bar_title;
        public static final int btn_camera = R.id.btn_camera;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_file = R.id.btn_file;
        public static final int btn_neg = R.id.btn_neg;
        public static final int btn_pos = R.id.btn_pos;
        public static final int container = R.id.container;
        public static final int cst_file = R.id.cst_file;
        public static final int et_punch_write = R.id.et_punch_write;
        public static final int fl_content = R.id.fl_content;
        public static final int guider_layout = R.id.guider_layout;
        public static final int id_ll_loadingLinearLayout = R.id.id_ll_loadingLinearLayout;
        public static final int img_line = R.id.img_line;
        public static final int iv_add = R.id.iv_add;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_last_month = R.id.iv_last_month;
        public static final int iv_next_month = R.id.iv_next_month;
        public static final int iv_ranking = R.id.iv_ranking;
        public static final int iv_ranking_portrait = R.id.iv_ranking_portrait;
        /**
         * lLayout_bg keeps R's mixed case exactly, as every field must, because the right-hand
         * side has to name an existing R field.
         */
        public static final int lLayout_bg = R.id.lLayout_bg;
        public static final int lRecyclerView = R.id.lRecyclerView;
        public static final int ll_container = R.id.ll_container;
        public static final int ll_file = R.id.ll_file;
        public static final int pb_look = R.id.pb_look;
        public static final int pb_question = R.id.pb_question;
        public static final int recyclerView = R.id.recyclerView;
        public static final int rv_file = R.id.rv_file;
        public static final int search_click_view = R.id.search_click_view;
        public static final int submit = R.id.submit;
        public static final int tvDot = R.id.tvDot;
        public static final int tvTopLine = R.id.tvTopLine;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_get_it = R.id.tv_get_it;
        public static final int tv_item = R.id.tv_item;
        public static final int tv_loadingImageView = R.id.tv_loadingImageView;
        public static final int tv_loadingmsg = R.id.tv_loadingmsg;
        public static final int tv_look = R.id.tv_look;
        public static final int tv_look_value = R.id.tv_look_value;
        public static final int tv_msg = R.id.tv_msg;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_num = R.id.tv_num;
        public static final int tv_question = R.id.tv_question;
        public static final int tv_question_value = R.id.tv_question_value;
        public static final int tv_ranking = R.id.tv_ranking;
        public static final int tv_ranking_name = R.id.tv_ranking_name;
        public static final int tv_ranking_score = R.id.tv_ranking_score;
        public static final int tv_score = R.id.tv_score;
        public static final int tv_show = R.id.tv_show;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_year_month = R.id.tv_year_month;
        public static final int txt_msg = R.id.txt_msg;
        public static final int txt_title = R.id.txt_title;
    }

    /**
     * Reads R.layout. Layouts below holds two more layouts, and no name is in both, so inflating
     * by name needs the holder that lists it.
     */
    public static final class Layout {
        public static final int activity_base_title = R.layout.activity_base_title;
        public static final int imcommon_ui_activity_learn_progress = R.layout.imcommon_ui_activity_learn_progress;
        public static final int imcommon_ui_activity_month_ranking = R.layout.imcommon_ui_activity_month_ranking;
        public static final int imcommon_ui_activity_punch_in = R.layout.imcommon_ui_activity_punch_in;
        public static final int imcommon_ui_activity_punch_in_list = R.layout.imcommon_ui_activity_punch_in_list;
        public static final int imcommon_ui_alert_dialog = R.layout.imcommon_ui_alert_dialog;
        public static final int imcommon_ui_camera_dialog = R.layout.imcommon_ui_camera_dialog;
        public static final int imcommon_ui_punch_in_list_canlendar_view = R.layout.imcommon_ui_punch_in_list_canlendar_view;
        public static final int imcommon_ui_punch_in_list_day_view = R.layout.imcommon_ui_punch_in_list_day_view;
        public static final int imcommon_ui_view_loading_dialog = R.layout.imcommon_ui_view_loading_dialog;
        public static final int imcommon_ui_view_month_ranking_header_item = R.layout.imcommon_ui_view_month_ranking_header_item;
    }

    /**
     * Reads R.layout, as Layout does. Its two names are not repeated in Layout.
     */
    public static final class Layouts {
        public static final int fragment_group_file = R.layout.fragment_group_file;
        public static final int fragment_group_video_pic = R.layout.fragment_group_video_pic;
    }

    /**
     * Because this holder is named String, the simple name String inside Resources2 means this
     * nested class, not java.lang.String. Any code added to Resources2 that needs text must write
     * java.lang.String. The values read R.string.
     */
    public static final class String {
        public static final int im_common_ui_load_no_month = R.string.im_common_ui_load_no_month;
        public static final int im_common_ui_monthranking = R.string.im_common_ui_monthranking;
        public static final int im_common_ui_no_net = R.string.im_common_ui_no_net;
        public static final int im_common_ui_punchin_month = R.string.im_common_ui_punchin_month;
        public static final int im_common_ui_punchin_year = R.string.im_common_ui_punchin_year;
        public static final int im_common_ui_ranking_di = R.string.im_common_ui_ranking_di;
        public static final int im_common_ui_ranking_ming = R.string.im_common_ui_ranking_ming;
        public static final int im_common_ui_ranking_not_join = R.string.im_common_ui_ranking_not_join;
        public static final int im_common_ui_ranking_person = R.string.im_common_ui_ranking_person;
        public static final int im_common_ui_ranking_score = R.string.im_common_ui_ranking_score;
        public static final int im_common_ui_ranking_total = R.string.im_common_ui_ranking_total;
        /**
         * no_internet and the three recycler_view_ names below also appear in Strings, and both
         * copies read the same R.string entries, so their ints are equal.
         */
        public static final int no_internet = R.string.no_internet;
        public static final int recycler_view_loading = R.string.recycler_view_loading;
        public static final int recycler_view_no_net = R.string.recycler_view_no_net;
        public static final int recycler_view_show = R.string.recycler_view_show;
    }

    /**
     * Also reads R.string. Apart from the four shared names, each string is listed in only one of
     * String and Strings.
     */
    public static final class Strings {
        public static final int compressed_file_not_support = R.string.compressed_file_not_support;
        public static final int empty_group_file = R.string.empty_group_file;
        public static final int file_type_not_support = R.string.file_type_not_support;
        public static final int file_url_is_invalid = R.string.file_url_is_invalid;
        public static final int im_common_ui_camera_cancle = R.string.im_common_ui_camera_cancle;
        public static final int im_common_ui_camera_photo = R.string.im_common_ui_camera_photo;
        public static final int im_common_ui_camera_take = R.string.im_common_ui_camera_take;
        public static final int im_common_ui_file_sd_nouserd = R.string.im_common_ui_file_sd_nouserd;
        public static final int im_common_ui_go_punchin = R.string.im_common_ui_go_punchin;
        public static final int im_common_ui_load_retry = R.string.im_common_ui_load_retry;
        public static final int im_common_ui_punchin = R.string.im_common_ui_punchin;
        public static final int im_common_ui_punchin_cancle = R.string.im_common_ui_punchin_cancle;
        public static final int im_common_ui_punchin_confirm = R.string.im_common_ui_punchin_confirm;
        public static final int im_common_ui_punchin_dialog_msg = R.string.im_common_ui_punchin_dialog_msg;
        public static final int im_common_ui_punchin_dialog_title = R.string.im_common_ui_punchin_dialog_title;
        public static final int im_common_ui_punchin_list = R.string.im_common_ui_punchin_list;
        public static final int im_common_ui_punchin_submit = R.string.im_common_ui_punchin_submit;
        public static final int im_common_ui_punchin_submit_faile = R.string.im_common_ui_punchin_submit_faile;
        public static final int im_common_ui_punchin_submit_success = R.string.im_common_ui_punchin_submit_success;
        public static final int im_common_ui_punchin_today = R.string.im_common_ui_punchin_today;
        public static final int image_url_invalid = R.string.image_url_invalid;
        /**
         * Same int as String.no_internet; a change to either copy's right-hand side would make the
         * two holders disagree.
         */
        public static final int no_internet = R.string.no_internet;
        public static final int recycler_view_loading = R.string.recycler_view_loading;
        public static final int recycler_view_no_net = R.string.recycler_view_no_net;
        public static final int recycler_view_show = R.string.recycler_view_show;
    }

    /**
     * Reads R.style; the three names keep the exact spelling of their R fields, mixed case
     * included.
     */
    public static final class Style {
        public static final int AlertDialogStyle = R.style.AlertDialogStyle;
        public static final int MyDialogStyle = R.style.MyDialogStyle;
        public static final int im_dialog_show = R.style.im_dialog_show;
    }
}
