/*
 * Binds one home info feed entry to a shared card layout, showing or hiding parts of the card
 * according to the entry's numeric type. bind first returns the views to a default state through
 * resetViews. It then colors the title from the key made by buildItemKey, sets the bottom row's
 * top margin, and hands off to one bind method per type. Each bind method fills the title, tag
 * line and images and installs a click listener on the whole item view. The listeners recolor the
 * title through recordClick, and most of them then open a detail screen, a mall page or a live
 * class. Views are looked up once in the constructor and reused on every later bind.
 */
package com.pritaren.postgraduate.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.baselib.util.PlaceholderTextUtils;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.framework.helper.AppCache;
import com.obdera.dlconfig.util.ToastUtils;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.home.activities.InfoH5DetailNewAcitivty;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.home.entity.HomeInfoTypeBean;
import com.pritaren.postgraduate.home.entity.HomeInfoTypeBean.ResultBean.ListBean;
import com.pritaren.postgraduate.home.utils.RelativeTimeUtils;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import com.pritaren.postgraduate.home.utils.TextViewUtils;
import com.pritaren.postgraduate.liveclass.enter.LiveClassEnterManager;
import com.pritaren.postgraduate.mall.jump.MallH5Jumper;

/**
 * 资讯列表公用holder
 */
public class HomeInfoFlowCommonHolder extends HomeFirstInnerInfoViewHolder {

    /**
     * Taken from the item view in the constructor and used for string lookups, toasts and starting
     * screens.
     */
    private final Context context;
    /**
     * Holds the entry most recently opened as a live class; it is written only in trackLiveClick.
     */
    private HomeInfoTypeBean.ResultBean.ListBean lastBean;
    private LinearLayout bottomLayout;
    private RelativeLayout centerImageLayout;//中间图视频model所在的layout
    private ImageView centerImageBgIv;//图片数据底图
    private LinearLayout centerImageCenterLayout;//中间图标和文字
    private TextView topRightTv;
    private TextView bottomRightTv;
    private ImageView centerImageIv;//中间的播放按钮
    private TextView leftTagTv;//用于显示 **标签 亿次围观 的model
    private TextView topTagTv;
    private TextView rightTagTv;
    private ImageView rightImageIv;//用于显示右侧小图
    private ImageView rightImageBigIv;//右侧大图
    private TextView titleTv;
    private TextView contentTv;
    private TextView questionHintTv;//提问提示
    private ImageView voiceIconIv;//语音图标
    private TextView leftCourseTagTv;//课程的标签
    private TextView leftContentTv;//课程的内容
    private ImageView centerIconIv;//直播model的 附加图标
    private TextView centerTextTv;//直播model中的提示文字

    private final String tag = getClass().getSimpleName();

    /**
     * Views must be looked up before any bind call, because bind and resetViews use every view
     * field without null checks.
     */
    public HomeInfoFlowCommonHolder(View view) {
        super(view);
        this.context = view.getContext();
        bindViews(view);
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView can attach the view itself; the parent
     * is still passed so the layout's own layout params are applied.
     */
    public static HomeFirstInnerInfoViewHolder createHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.home_info_flow_common_layout,
                parent,
                false
        );
        return new HomeInfoFlowCommonHolder(itemView);
    }

    @Override
    public void bind(int position, HomeInfoTypeBean.ResultBean.ListBean data, int adapterPosition) {
        // Reset must come first because holders are recycled: a view shown for one type, such as
        // the right image, would otherwise stay visible when the holder is rebound to another
        // type.
        resetViews();
        int type = data.getType();
        // The title color is chosen from the item key, with home_222222 as the fallback color.
        String recordKey = buildItemKey(data);
        TextViewUtils.setTextColorOrDefault(titleTv, recordKey, R.color.home_222222);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
        // Course entries (type 3) that have a picPath get the dp_2 gap above the bottom row; every
        // other entry gets dp_12. The margin is set on every bind so a recycled holder never keeps
        // the previous entry's value.
        if (type == 3 && !StringUtils.isEmpty(data.getPicPath()) ) {
            layoutParams.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp_2);
        }else {
            layoutParams.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp_12);
        }
        bottomLayout.setLayoutParams(layoutParams);
        // Types 1 and 9 share the article layout. Type 6 and unknown values get no type-specific
        // binding and their click listener is cleared.
        switch (type) {
            case 1:
            case 9:
                bindArticle(position, data, adapterPosition);
                break;
            case 2:
                bindLive(position, data, adapterPosition);
                break;
            case 3:
                bindCourse(position, data, adapterPosition);
                break;
            case 4:
                bindAudio(position, data, adapterPosition);
                break;
            case 5:
                bindForum(position, data, adapterPosition);
                break;
            case 10:
                bindRun(position, data, adapterPosition);
                break;
            case 7:
                bindStudent(position, data, adapterPosition);
                break;
            case 8:
                bindAsk(position, data, adapterPosition);
                break;
            default:
                itemView.setOnClickListener(null);
                break;
        }
    }

    /**
     * 重置item内容
     */
    private void resetViews() {
        // Every optional view starts hidden except leftTagTv, which most types fill; showLeftTag
        // hides it again for course and audio entries.
        questionHintTv.setVisibility(View.GONE);
        contentTv.setVisibility(View.GONE);
        centerImageLayout.setVisibility(View.GONE);
        centerImageBgIv.setVisibility(View.GONE);
        centerImageCenterLayout.setVisibility(View.GONE);
        centerImageIv.setVisibility(View.GONE);
        topRightTv.setVisibility(View.GONE);
        bottomRightTv.setVisibility(View.GONE);
        rightTagTv.setVisibility(View.GONE);
        rightImageIv.setVisibility(View.GONE);
        rightImageBigIv.setVisibility(View.GONE);
        leftCourseTagTv.setVisibility(View.GONE);
        leftContentTv.setVisibility(View.GONE);
        voiceIconIv.setVisibility(View.GONE);
        leftTagTv.setVisibility(View.VISIBLE);
        topTagTv.setVisibility(View.GONE);
    }

    /**
     * Used for types 1 and 9. It sets the title, an optional small right image, a tag line and the
     * voice icon, and shows the top marker when appTopFlag is 1.
     */
    private void bindArticle(int position, ListBean data, int adapterPosition) {
        String title = data.getTitle();
        titleTv.setText(title);
        //右侧小图
        if (!StringUtils.isEmpty(data.getImgUrl())) {
            rightImageIv.setVisibility(View.VISIBLE);
            ImageLoadHelper.showRoundedImage(rightImageIv, data.getImgUrl(), R.drawable.img_corner_bg_default,4);
        }
        // circle_tag_str gets three arguments: the tag name (null becomes empty), the relative
        // time text and the formatted hit count.
        leftTagTv.setText(ResourceUtils.getStringWithArgs(R.string.circle_tag_str, StringUtils.nullToEmpty(data.getTagName()),
                RelativeTimeUtils.formatRelativeTime(data.getTime()), TextViewUtils.formatCount(data.getHitCount())));
        // Only the exact string "1" shows the voice icon; null, empty or any other value hides it.
        if (!TextUtils.isEmpty(data.getVoiceFlag()) && "1".equals(data.getVoiceFlag())) {
            voiceIconIv.setVisibility(View.VISIBLE);
        } else {
            voiceIconIv.setVisibility(View.GONE);
        }
        topTagTv.setVisibility(data.getAppTopFlag() == 1 ? View.VISIBLE : View.GONE);
        // The listener captures this entry's data, so each rebind replaces it with a listener for
        // the current entry.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded even when the URL is empty, unlike the forum, audio, run
                // and student handlers, which record it only when a URL is present.
                recordClick(data);
                String url = data.getUrl();
                // Both branches do the same thing: a non-empty URL opens the info detail screen
                // with the id as a string plus the title, time and tag name, and an empty URL
                // shows the param_error toast.
                if(data.getType() == 9){
                    if (!TextUtils.isEmpty(url)) {
                        InfoH5DetailNewAcitivty.start(context,
                                data.getUrl(),
                                data.getId() + "",
                                data.getTitle(), data.getTime(), data.getTagName(), true);
                    } else {
                        ToastUtils.show(context, context.getString(R.string.param_error), Toast.LENGTH_SHORT);
                    }
                }else{
                    if (!TextUtils.isEmpty(url)) {
                        InfoH5DetailNewAcitivty.start(context,
                                data.getUrl(),
                                data.getId() + "",
                                data.getTitle(), data.getTime(), data.getTagName(), true);
                    } else {
                        ToastUtils.show(context, context.getString(R.string.param_error), Toast.LENGTH_SHORT);
                    }
                }

            }
        });
    }


    /**
     * 资讯列表直播处理
     *
     * @param position        index
     * @param data            data
     * @param adapterPosition adapterPosition
     */
    private void bindLive(int position, final HomeInfoTypeBean.ResultBean.ListBean data, int adapterPosition) {
        titleTv.setText(data.getTitle());
        centerImageLayout.setVisibility(View.VISIBLE);
        centerImageBgIv.setVisibility(View.VISIBLE);
        // The cover comes from imageUrl, with p_mrt_bg2 as the placeholder and 4 as the corner
        // radius argument.
        ImageLoadHelper.showRoundedImage(centerImageBgIv, data.getImageUrl(), R.drawable.p_mrt_bg2,4);
        centerImageCenterLayout.setVisibility(View.VISIBLE);
        topRightTv.setVisibility(View.VISIBLE);
        int status = data.getZbStatus();
        //根据状态更新UI
        if (Double.compare(data.getPrice(), 0) == 0) {
            //免费
            topRightTv.setText(context.getString(R.string.free_price));
            switch (status) {
                case 1:
                    //正在直播
                    centerIconIv.setImageResource(R.drawable.home_icon_zzb3);
                    centerTextTv.setText(ResourceUtils.getString(R.string.feeds_tab_live_status_ing_2));
                    // Live and review entries use the tag string without the applicant count,
                    // filled with the tag name, time and teacher name; only upcoming entries pass
                    // the formatted applyCount.
                    leftTagTv.setText(ResourceUtils.getStringWithArgs(R.string.live_tag_str_no_person, StringUtils.nullToEmpty(data.getTagName()),
                            data.getTime(), StringUtils.nullToEmpty(data.getTeacherName())));
                    break;
                case 2:
                    //待开播
                    leftTagTv.setText(ResourceUtils.getStringWithArgs(R.string.live_tag_str, StringUtils.nullToEmpty(data.getTagName()),
                            data.getTime(), TextViewUtils.formatCount(data.getApplyCount()), StringUtils.nullToEmpty(data.getTeacherName())));
                    centerIconIv.setImageResource(R.drawable.sy_icon_ljyy);
                    // An isFollow of 1 shows the subscribed text; any other value shows the apply
                    // prompt.
                    if (data.getIsFollow() == 1) {
                        centerTextTv.setText(ResourceUtils.getString(R.string.home_edu_live_course_subscribed));

                    } else {
                        centerTextTv.setText(ResourceUtils.getString(R.string.apply_now));
                    }
                    break;
                case 4:
                case 3:
                    //回顾
                    leftTagTv.setText(ResourceUtils.getStringWithArgs(R.string.live_tag_str_no_person, StringUtils.nullToEmpty(data.getTagName()),
                            data.getTime(), StringUtils.nullToEmpty(data.getTeacherName())));
                    centerIconIv.setImageResource(R.drawable.sy_icon_ljyy);
                    centerTextTv.setText(ResourceUtils.getString(R.string.look_review));
                    break;
                // A free entry whose status is outside 1 to 4 hides the center icon and text
                // block, leaving only the cover and the free label.
                default:
                    centerImageCenterLayout.setVisibility(View.GONE);
                    break;
            }
        } else {
            //付费
            leftTagTv.setText(ResourceUtils.getStringWithArgs(R.string.live_tag_str_no_person, StringUtils.nullToEmpty(data.getTagName()),
                    data.getTime(), StringUtils.nullToEmpty(data.getTeacherName())));
            topRightTv.setText(ResourceUtils.getString(R.string.home_edu_live_course_payment));
            centerIconIv.setImageResource(R.drawable.sy_icon_ljyy);
            centerTextTv.setText(ResourceUtils.getString(R.string.mall_buy_now));
        }

        // The click path depends on neither price nor status: every live entry goes through
        // onLiveClick.
        itemView.setOnClickListener(view -> onLiveClick(data, view));

    }

    /**
     * 直播item点击事件
     *
     * @param data 数据
     * @param view item view
     */
    private void onLiveClick(ListBean data, View view) {
        trackLiveClick(data);
    }

    /**
     * 点击进直播
     *
     * @param data 数据
     */
    private void trackLiveClick(ListBean data) {
        // It recolors the title, keeps the entry in lastBean, then asks the live class manager to
        // enter the class using the id as text, with "homepage" as the second argument.
        recordClick(data);
        lastBean = data;
        LiveClassEnterManager.getInstance().startLiveClass(String.valueOf(data.getId()), "homepage");
    }

    /**
     * 课程
     *
     * @param position        index
     * @param data            data
     * @param adapterPosition adapterPosition
     */
    private void bindCourse(int position, final HomeInfoTypeBean.ResultBean.ListBean data, int adapterPosition) {
        // The title is the subject name, a hyphen and the selected course title, each passed
        // through toSafeString and then trimmed as a whole; for example "Math" and "Basics" give
        // "Math-Basics". The hyphen is always present, so the title is never empty.
        StringBuffer courseBuffer = new StringBuffer();
        courseBuffer.append(AppCache.toSafeString(data.getEduSubjectName()))
                .append("-")
                .append(AppCache.toSafeString(data.getSelCourseTitle()));
        String title = courseBuffer.toString().trim();
        // activityFlag is compared as the string "1". Only when it matches and the description is
        // non-empty are the title and description passed to PlaceholderTextUtils with the
        // rect_round_red drawable; otherwise the plain title is set.
        if (String.valueOf(1).equals(data.getActivityFlag()) && !TextUtils.isEmpty(data.getDescription())) {
            //有活动标志
            PlaceholderTextUtils.setPlaceholderText(context, titleTv, title, data.getDescription(), R.drawable.rect_round_red);
        } else {
            titleTv.setText(title);
        }
        // Courses use the larger right image, and only when picPath is set; the same picPath also
        // chose the smaller bottom margin in bind.
        if (!StringUtils.isEmpty(data.getPicPath())) {
            rightImageBigIv.setVisibility(View.VISIBLE);
            ImageLoadHelper.showRoundedImage(rightImageBigIv, data.getPicPath(), R.drawable.img_corner_bg_default, 4);
        }
        // Replaces the single tag line with the two-part course tag: the tag name, then the
        // formatted study count inside course_tag_str.
        showLeftTag(StringUtils.nullToEmpty(data.getTagName()), ResourceUtils.getStringWithArgs(R.string.course_tag_str, TextViewUtils.formatCount(data.getStudyCount())));
        itemView.setOnClickListener(view -> onCourseClick(data, view));
    }

    /**
     * 跳转至课程详情
     *
     * @param data 数据
     * @param view view
     */
    private void onCourseClick(final HomeInfoTypeBean.ResultBean.ListBean data, View view) {
        recordClick(data);
        // No URL check is made here. The mall jumper receives the course id and product id
        // directly, with 0 and an empty string as its last two arguments.
        MallH5Jumper.openMallUrl(context, data.getCourseId(), data.getProductId(), 0, "");
    }

    /**
     * 免费听
     *
     * @param position        index
     * @param data            data
     * @param adapterPosition adapterPosition
     */
    private void bindAudio(int position, final HomeInfoTypeBean.ResultBean.ListBean data, int adapterPosition) {
        // Audio entries reuse the center image block: the cover from imgUrl, the play icon, and
        // the videoLen text in the bottom-right corner.
        titleTv.setText(data.getTitle());
        centerImageLayout.setVisibility(View.VISIBLE);
        centerImageBgIv.setVisibility(View.VISIBLE);
        ImageLoadHelper.showRoundedImage(centerImageBgIv, data.getImgUrl(), R.drawable.p_mrt_bg2, 4);
        showLeftTag(StringUtils.nullToEmpty(data.getTagName()), ResourceUtils.getStringWithArgs(R.string.free_listen_tag_str, data.getTeacherName()));
        centerImageIv.setVisibility(View.VISIBLE);
        bottomRightTv.setVisibility(View.VISIBLE);
        bottomRightTv.setText(data.getVideoLen());
        itemView.setOnClickListener(view -> onAudioClick(data, view));
    }

    /**
     * 点击音频
     *
     * @param data 数据
     * @param view view
     */
    private void onAudioClick(final HomeInfoTypeBean.ResultBean.ListBean data, View view) {
        // Only a non-empty URL records the click and opens the generic H5 page with an empty
        // second argument and true. Otherwise the param_error toast is shown and the title keeps
        // its color.
        String url = data.getUrl();
        if (!TextUtils.isEmpty(url)) {
            recordClick(data);
            PubH5DetailAcitivty.open(context, url, "", true);
        } else {
            ToastUtils.show(context, context.getString(R.string.param_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Forum entries (type 5) show the same tag line and top marker as articles, but they open
     * through the generic H5 page rather than the info detail screen.
     */
    private void bindForum(int position, final HomeInfoTypeBean.ResultBean.ListBean data, int adapterPosition) {
        titleTv.setText(data.getTitle());
        topTagTv.setVisibility(data.getAppTopFlag() == 1 ? View.VISIBLE : View.GONE);
        if (!StringUtils.isEmpty(data.getImgUrl())) {
            rightImageIv.setVisibility(View.VISIBLE);
            ImageLoadHelper.showRoundedImage(rightImageIv, data.getImgUrl(), R.drawable.img_corner_bg_default, 4);
        }
        leftTagTv.setText(ResourceUtils.getStringWithArgs(R.string.circle_tag_str, StringUtils.nullToEmpty(data.getTagName()),
                RelativeTimeUtils.formatRelativeTime(data.getTime()), TextViewUtils.formatCount(data.getHitCount())));
        itemView.setOnClickListener(view -> onForumClick(data, view));
    }

    private void onForumClick(HomeInfoTypeBean.ResultBean.ListBean data, View view) {
        if (!TextUtils.isEmpty(data.getUrl())) {
            recordClick(data);
            PubH5DetailAcitivty.open(context, data.getUrl(), "", true);
        } else {
            ToastUtils.show(context, context.getString(R.string.param_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * For type 10, the tag line holds only the tag name and the raw time value, not the relative
     * time used by articles and forum posts.
     */
    private void bindRun(int position, final HomeInfoTypeBean.ResultBean.ListBean data, int adapterPosition) {
        titleTv.setText(data.getTitle());
        topTagTv.setVisibility(data.getAppTopFlag() == 1 ? View.VISIBLE : View.GONE);
        if (!StringUtils.isEmpty(data.getImgUrl())) {
            rightImageIv.setVisibility(View.VISIBLE);
            ImageLoadHelper.showRoundedImage(rightImageIv, data.getImgUrl(), R.drawable.img_corner_bg_default, 4);
        }
        leftTagTv.setText(ResourceUtils.getStringWithArgs(R.string.run_tag_str, StringUtils.nullToEmpty(data.getTagName()), data.getTime()));
        itemView.setOnClickListener(view -> onRunClick(data, view));
    }

    /**
     * Opens the same info detail screen as articles, but records the click only when the URL is
     * present.
     */
    private void onRunClick(HomeInfoTypeBean.ResultBean.ListBean data, View view) {
        if (!TextUtils.isEmpty(data.getUrl())) {
            recordClick(data);
            InfoH5DetailNewAcitivty.start(context,
                    data.getUrl(),
                    data.getId() + "",
                    data.getTitle(), data.getTime(), data.getTagName(), true);
        } else {
            ToastUtils.show(context, context.getString(R.string.param_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * For type 7, the tag line adds the user name and the formatted reply count to the tag name
     * and relative time.
     */
    private void bindStudent(int position, ListBean data, int adapterPosition) {
        titleTv.setText(data.getTitle());
        leftTagTv.setText(ResourceUtils.getStringWithArgs(R.string.student_tag_str, StringUtils.nullToEmpty(data.getTagName()), data.getUserName(),
                RelativeTimeUtils.formatRelativeTime(data.getTime()), TextViewUtils.formatCount(data.getRepCount())));
        itemView.setOnClickListener(view -> onStudentClick(data, view));
    }

    private void onStudentClick(ListBean data, View view) {
        String url = data.getUrl();
        if (!TextUtils.isEmpty(url)) {
            recordClick(data);
            PubH5DetailAcitivty.open(context, url, "", true);
        } else {
            ToastUtils.show(context, context.getString(R.string.param_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * For type 8, answerCount is turned into plain text, while hitCount goes through formatCount.
     */
    private void bindAsk(int position, ListBean data, int adapterPosition) {
        titleTv.setText(data.getTitle());
        leftTagTv.setText(ResourceUtils.getStringWithArgs(R.string.ask_tag_str, StringUtils.nullToEmpty(data.getTagName()), "" + data.getAnswerCount(),
                TextViewUtils.formatCount(data.getHitCount())));
        itemView.setOnClickListener(view -> onAskClick(data, view));
    }

    /**
     * The ask click only recolors the title; this handler opens no screen.
     */
    private void onAskClick(ListBean data, View view) {
        recordClick(data);
    }

    /**
     * 记录点击
     */
    private void recordClick(HomeInfoTypeBean.ResultBean.ListBean data) {
        // Builds the key the same way bind does, so both title color calls refer to the same
        // entry.
        String recordKey = buildItemKey(data);
        TextViewUtils.applyTextColor(titleTv, recordKey);
    }

    /**
     * 控件的一次性绑定
     *
     * @param view view
     */
    private void bindViews(View view) {
        // Each cast must match the view type declared in home_info_flow_common_layout; a mismatch
        // throws ClassCastException during construction.
        questionHintTv = (TextView) view.findViewById(R.id.tv_question_hint);
        titleTv = (TextView) view.findViewById(R.id.news_title);
        contentTv = (TextView) view.findViewById(R.id.content);
        centerImageLayout = (RelativeLayout) view.findViewById(R.id.center_image_Rl);
        centerImageBgIv = (ImageView) view.findViewById(R.id.center_image_rl_bg_iv);
        centerImageCenterLayout = (LinearLayout) view.findViewById(R.id.center_image_center_ll);
        centerIconIv = (ImageView) view.findViewById(R.id.center_image_center_ll_iv);
        centerTextTv = (TextView) view.findViewById(R.id.center_image_center_ll_tv);
        centerImageIv = (ImageView) view.findViewById(R.id.center_image_center_iv);
        topRightTv = (TextView) view.findViewById(R.id.center_image_top_right);
        bottomRightTv = (TextView) view.findViewById(R.id.center_image_bottom_right);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_ll);
        leftTagTv = (TextView) view.findViewById(R.id.left_tag);
        topTagTv = (TextView) view.findViewById(R.id.top_tag);
        rightTagTv = (TextView) view.findViewById(R.id.right_tag);
        rightImageIv = (ImageView) view.findViewById(R.id.right_image);
        rightImageBigIv = (ImageView) view.findViewById(R.id.right_image_big);
        leftCourseTagTv = (TextView) view.findViewById(R.id.tv_left_course_tag);
        leftContentTv = (TextView) view.findViewById(R.id.tv_left_content);
        voiceIconIv = (ImageView) view.findViewById(R.id.iv_is_voice);
    }

    /**
     * 展示左侧的标签栏信息
     *
     * @param courseTag 课程标签
     * @param content   课程内容
     */
    private void showLeftTag(String courseTag, String content) {
        // Hides leftTagTv, which resetViews made visible, so course and audio rows show only the
        // two-part tag.
        leftCourseTagTv.setVisibility(View.VISIBLE);
        leftContentTv.setVisibility(View.VISIBLE);
        leftTagTv.setVisibility(View.GONE);
        leftCourseTagTv.setText(courseTag);
        leftContentTv.setText(content);
    }

    /**
     * 构建 Item Key 的方法
     *
     * @param data 数据对象
     * @return 生成的 Item Key
     */
    private String buildItemKey(HomeInfoTypeBean.ResultBean.ListBean data) {
        // Most entries get a key built from the id and the type. Course entries (type 3) use the
        // type and productId instead, so course entries with the same product id share a key
        // whatever their id.
        String recordKeyTemp = "" + (data.getId() + data.getType());
        return data.getType() == 3 ? recordKeyTemp = data.getType() + data.getProductId() : recordKeyTemp;
    }
}
