/*
 * Shows a live-class preview for a course passed in the launching Intent: a live-state header, a
 * detail fragment, and one apply button. The button's label and action depend on whether the user
 * has booked the course and, for a paid course, whether it was bought. initParams copies the
 * extras into fields that initData, onResume and the click handlers read. onResume sets the label,
 * possibly after an asynchronous buy-state query that fills courseBought, and handleApplyClick
 * uses that flag to choose booking or buying. A successful booking or cancellation updates
 * courseInfo, applyNum and the header, and posts a CourseSaveCancelEvent on the event bus.
 */
package com.pritaren.postgraduate.liveclass.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.dlutil.JsonHelper;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlliveclassbizuikit.live.state.KeLiveStateLayout;
import com.obdera.framework.rx.BaseObserver;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.webbridge.IntentUtil;
import com.pritaren.postgraduate.liveclass.api.LiveCourseApi;
import com.pritaren.postgraduate.liveclass.enter.CourseUtils;
import com.pritaren.postgraduate.liveclass.enter.LiveClassEnterManager;
import com.pritaren.postgraduate.liveclass.entity.CourseInfoEntity;
import com.pritaren.postgraduate.liveclass.entity.CourseSaveCancelEvent;
import com.pritaren.postgraduate.liveclass.entity.FollowStatusInfo;
import com.pritaren.postgraduate.liveclass.fragment.LiveClassDetailFragment;

import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LiveClassPreviewActivity extends BaseModelFragmentActivity implements
        View.OnClickListener {

    @Override
    public BaseTitleBarView createTitleWidget() {
        return createTitleBar();
    }

    /**
     * Puts the extras under the keys initParams reads back: "liveState", "liveInfo" (the course as
     * a parcelable) and "fromId".
     */
    public static void start(Context context, int liveState, CourseInfoEntity.Result result, String fromId) {
        Intent intent = new Intent(context, LiveClassPreviewActivity.class);
        intent.putExtra("liveState", liveState);
        intent.putExtra("liveInfo", result);
        intent.putExtra("fromId", fromId);
        context.startActivity(intent);
    }

    /**
     * Same extras as start, plus "pinyinFuDaoId".
     */
    public static void startWithPinyinFuDaoId(Context context, int liveState, CourseInfoEntity.Result result, String fromId, String pinyinFuDaoId) {
        Intent intent = new Intent(context, LiveClassPreviewActivity.class);
        intent.putExtra("liveState", liveState);
        intent.putExtra("liveInfo", result);
        intent.putExtra("fromId", fromId);
        intent.putExtra("pinyinFuDaoId", pinyinFuDaoId);
        context.startActivity(intent);
    }

    private CourseInfoEntity.Result courseInfo;
    private int liveState;
    private String previewPhotoUrl; // 直播中或直播预览图

    /**
     * Booking count shown in the header. It starts from the course, changes by one on each
     * successful booking or cancellation, and is written back into courseInfo each time.
     */
    private int applyNum;

    private String title;
    private String teacherName;
    private String path;
    private KeLiveStateLayout liveStateLayout;
    private ImageView customerButton;
    private ImageView closeButton;


    private TextView applyButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both steps come before super.onCreate, so they are in place before the base class's
        // creation steps run.
        immersiveEnabled = false;
        IntentUtil.setStatusBar(this, true, R.color.black,
                false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preInit() {
       setContentView(R.layout.activity_live_class_preview);
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when absent. Zero matches no case in initData's switch, so only the
            // detail fragment is set up.
            liveState = getIntent().getIntExtra("liveState", 0);
            // If this extra is missing, courseInfo stays null: title and path stay null, applyNum
            // stays 0, and onResume and handleApplyClick do nothing.
            courseInfo = (CourseInfoEntity.Result) getIntent().getParcelableExtra("liveInfo");
            String fromId = getIntent().getStringExtra("fromId");
            // The origin id is stored through StringUtils rather than kept in this activity.
            StringUtils.setFromId(fromId);
            String pinyinFuDaoId = getIntent().getStringExtra("pinyinFuDaoId");


            if (courseInfo != null) {
                title = courseInfo.getTitle();
                applyNum = courseInfo.getApplyNum();
                previewPhotoUrl = courseInfo.getImageUrl();
                teacherName = courseInfo.getTeacherName();
                path = courseInfo.getPath();
                String cId = courseInfo.getId();
            }
        }
    }

    @Override
    protected void initViews() {
        liveStateLayout = findViewById(R.id.ke_preview_layout);
        applyButton = findViewById(R.id.tv_apply_course);
        customerButton = findViewById(R.id.iv_preview_customer);
        closeButton = findViewById(R.id.iv_live_close);

    }


    @Override
    protected void initWidgets() {

        // The share callback passes false to shareCourse. The buy callback is empty, so buying
        // here goes only through the apply button.
        if (liveStateLayout != null) liveStateLayout.setOnLiveStateClickListener(new KeLiveStateLayout.LiveStateClickListener() {
            @Override
            public void onShareClick() {
                LiveClassEnterManager.getInstance().shareCourse(LiveClassPreviewActivity.this, false);
            }

            @Override
            public void onBuyClick() {
            }
        });

        // Close and apply both route to onClick, which dispatches on the view id.
        applyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        customerButton.setOnClickListener(view -> {
            onCustomerClick(view);

        });

    }

    private void onCustomerClick(View view) {
        openCustomerService();
    }

    @Override
    protected void initData() {
        if (liveStateLayout == null) {
            return;
        }
        // State 2 shows the live header (preview image if any, booking count, title) with load
        // state 3. States 3 and 4 show the replay title with load state 4 and hide the apply
        // button. For example, liveState 4 hides the button, so handleApplyClick can't be reached
        // from this screen.
        switch (liveState) {
            case 2:
                if (!TextUtils.isEmpty(previewPhotoUrl)) liveStateLayout.setPreviewPhoto(previewPhotoUrl);
                liveStateLayout.setLiveNumber(applyNum);
                liveStateLayout.setLiveTitle(title);
                liveStateLayout.setLiveLoadState(3);
                break;
            case 3:
            case 4:
                liveStateLayout.setReplayTitle(title);
                liveStateLayout.setLiveLoadState(4);
                applyButton.setVisibility(View.GONE);
                break;
        }
        LiveClassDetailFragment liveClassDetailFragment = LiveClassDetailFragment.newInstance(liveState, courseInfo);
        // replace swaps out whatever fragment the container holds. commitAllowingStateLoss does
        // not throw if the activity's state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.ke_fragment_container, liveClassDetailFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the label reflects the latest state. isApply 1
        // shows the booked label. A course with a price above 0 and a selCourseId queries the buy
        // state first. Anything else shows the subscribe label.
        if (courseInfo != null) {
            if (courseInfo.getIsApply() == 1) {
                applyButton.setText(getString(R.string.my_live_subscribe_success));
            } else {
                if (courseInfo.getPrice() > 0 && !TextUtils.isEmpty(courseInfo.getSelCourseId())) {
                    // The answer arrives through a callback, so courseBought keeps its previous
                    // value (false at first) until it runs. A tap before then goes to buyCourse.
                    LiveClassEnterManager.getInstance().fetchCourseBuyState(courseInfo.getSelCourseId(), new LiveClassEnterManager.BuyStateListener() {
                        @Override
                        public void courseBuyState(boolean bought) {
                            courseBought = bought;
                            if (!bought) {
                                // Not bought: the price, turned to text with String.valueOf, is
                                // filled into the living_buy string.
                                applyButton.setText(getString(R.string.living_buy, String.valueOf(courseInfo.getPrice())));
                            } else {
                                applyButton.setText(getString(R.string.my_live_subscribe_tip));
                            }
                        }
                    });
                } else {
                    applyButton.setText(getString(R.string.my_live_subscribe_tip));
                }
            }
        }
    }

    /**
     * Set by the onResume query and by buyCourse's callback, and read by handleApplyClick to
     * choose between booking and buying.
     */
    private boolean courseBought;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live_close:
                onBackPressed();
                break;
            case R.id.tv_apply_course:
                handleApplyClick();
                break;
        }
    }

    private void handleApplyClick() {
        if (!NetworkUtil.isConnected(this)) {
            ToastUtils.showRes(ModelApplication.getAppContext(), R.string.no_net);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        if (courseInfo != null) {
            // Uses the same tests as onResume's label choice, so the action matches the label:
            // booked cancels; paid and not bought buys; otherwise books.
            if (courseInfo.getIsApply() == 1) {
                // 取消预约
                cancelApply(courseInfo.getId());
            } else {
                if (courseInfo.getPrice() > 0 && !TextUtils.isEmpty(courseInfo.getSelCourseId())) {
                    // 收费了
                    if (courseBought) applyCourse(courseInfo.getId());
                    else buyCourse();
                } else {
                    // 预约
                    applyCourse(courseInfo.getId());
                }
            }
        }
    }

    private void applyCourse(String courseId) {
        if (!NetworkUtil.isConnected(this)) {
            ToastUtils.showRes(ModelApplication.getAppContext(), R.string.no_net);
            return;
        }
        // Books the course on the server. On success the screen switches to the booked state
        // without re-fetching the course.
        LiveCourseApi.getInstance().saveCourseApply(courseId, new BaseObserver<String>() {
            @Override
            public void onNext(String response) {
                FollowStatusInfo followStatusInfo = null;
                String error = null;
                try {
                    // A parse failure leaves followStatusInfo null, and the toast then shows the
                    // exception message.
                    followStatusInfo = JsonHelper.getInstance().fromJson(FollowStatusInfo.class, response);
                } catch (Exception e) {
                    error = e.getMessage();
                }
                if (followStatusInfo == null) {
                    ToastUtils.showText(ModelApplication.getAppContext(), error);
                    return;
                }
                if (followStatusInfo.getSuccess()) {
                    // Posted under the tag "live_appointment_apply_or_cancel" for subscribers to
                    // that tag. true marks a booking.
                    EventBus.getDefault().post(new CourseSaveCancelEvent(true, courseId), "live_appointment_apply_or_cancel");
                    ToastUtils.showRes(ModelApplication.getAppContext(), R.string.live_appointment_success);
                    CourseUtils.showReminderDialog(LiveClassPreviewActivity.this, courseInfo.getId(), courseInfo.getStartTime(), courseInfo.getEndTime(), courseInfo.getTitle());
                    // Setting isApply to 1 makes a later onResume or tap treat the course as
                    // booked.
                    courseInfo.setIsApply(1);
                    applyButton.setText(getString(R.string.my_live_subscribe_success));
                    // For example, a count of 10 becomes 11 in the field, in courseInfo and in the
                    // header.
                    applyNum += 1;
                    courseInfo.setApplyNum(applyNum);
                    liveStateLayout.setLiveNumber(applyNum);
                } else {
                    ToastUtils.showText(ModelApplication.getAppContext(), followStatusInfo.getErrorMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showText(ModelApplication.getAppContext(), e.getMessage());
            }
        });

    }

    private void cancelApply(String courseId) {
        if (!NetworkUtil.isConnected(this)) {
            ToastUtils.showRes(ModelApplication.getAppContext(), R.string.no_net);
            return;
        }
        // The request uses courseInfo's id while the event below uses courseId. handleApplyClick
        // passes courseInfo's id, so the two are the same.
        LiveCourseApi.getInstance().cancelCourseApply(courseInfo.getId(), new BaseObserver<String>() {
            @Override
            public void onNext(String response) {
                FollowStatusInfo statusInfo = null;
                String error = null;
                try {
                    statusInfo = JsonHelper.getInstance().fromJson(FollowStatusInfo.class, response);
                } catch (Exception e) {
                    error = e.getMessage();
                }
                if (statusInfo == null) {
                    ToastUtils.showText(ModelApplication.getAppContext(), error);
                    return;
                }
                if (statusInfo.getSuccess()) {
                    // false marks a cancellation for subscribers to the same tag used by
                    // applyCourse.
                    EventBus.getDefault().post(new CourseSaveCancelEvent(false, courseId), "live_appointment_apply_or_cancel");
                    ToastUtils.showRes(ModelApplication.getAppContext(), R.string.live_cancel_appointment_success);
                    courseInfo.setIsApply(0);
                    // Undoes the booking count, for example 11 back to 10, then restores the
                    // subscribe label.
                    applyNum -= 1;
                    courseInfo.setApplyNum(applyNum);
                    liveStateLayout.setLiveNumber(applyNum);
                    applyButton.setText(getString(R.string.my_live_subscribe_tip));
                } else {
                    ToastUtils.showText(ModelApplication.getAppContext(), statusInfo.getErrorMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showText(ModelApplication.getAppContext(), e.getMessage());
            }
        });
    }

    private void buyCourse() {
        // Hands the selected-course, product and course ids to LiveClassEnterManager.
        // setCourseBought is passed as the callback for the outcome.
        LiveClassEnterManager.getInstance().buyCourseIfNeeded(courseInfo.getSelCourseId(), courseInfo.getProductId(), courseInfo.getId(), this::setCourseBought);
    }

    /**
     * The label becomes the subscribe text whatever the outcome. Only courseBought records it, so
     * when bought is false the next tap still goes to buyCourse.
     */
    private void setCourseBought(boolean bought) {
        courseBought = bought;
        applyButton.setText(getString(R.string.my_live_subscribe_tip));
    }

    private void openCustomerService() {
        LiveClassEnterManager.getInstance().openChat();
    }

    /**
     * Handler for EventBus posts tagged "eventbus_click_live". It ignores the status string and
     * finishes the preview.
     */
    @Subscriber(tag = "eventbus_click_live")
    public void intoLiveRoom(String status) {
        finish();
    }

    /**
     * createTitleWidget returns this value, so the preview supplies no title widget.
     */
    public BaseTitleBarView createTitleBar() {
        return null;
    }

}
