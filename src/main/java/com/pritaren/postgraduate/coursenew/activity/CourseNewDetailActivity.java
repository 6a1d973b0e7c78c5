/*
 * Drives a course detail screen: it loads the subject list for a class, picks one subject, then
 * loads study time and the courseware list for that subject. The subject list comes from CourseApi
 * when the network check passes, otherwise from JSON cached in HomeCacheDao under a key built from
 * courseId. The chosen subject is kept in selectedSubject and persisted per classId in AppConfig,
 * so the same subject is matched again on the next load. A title-bar popup switches subjects, and
 * reloads come from pull-to-refresh, a study-record broadcast, and EventBus events. The
 * needRefresh flag defers a reload until onResume when the screen is not in front.
 */
package com.pritaren.postgraduate.coursenew.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dllogin.dialog.CommonDialog;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlrecordlibrary.studyrecord.common.RecordClientManager;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppHandler;
import com.obdera.framework.helper.AppSync;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.config.StudyServiceBinder;
import com.pritaren.postgraduate.app.lifecycle.AppLifecycle;
import com.pritaren.postgraduate.app.entity.BaseBean;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.course.adapter.ItemSelectPopupWindowAdapter;
import com.pritaren.postgraduate.course.entity.CorrectFilterSubjectBean;
import com.pritaren.postgraduate.course.ui.widget.CourseDetailTitleView;
import com.pritaren.postgraduate.course.ui.widget.ItemSelectPopupWindow;
import com.pritaren.postgraduate.coursenew.api.CourseApi;
import com.pritaren.postgraduate.coursenew.entity.ClassSubjectBean;
import com.pritaren.postgraduate.coursenew.entity.ClassWareBean;
import com.pritaren.postgraduate.coursenew.entity.CourseToolBean;
import com.pritaren.postgraduate.coursenew.widget.CourseDetailBodyViewHelper;
import com.pritaren.postgraduate.coursenew.widget.StudyTimeWidget;
import com.pritaren.postgraduate.hlsplayer.controller.CoursePlayerController;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.home.db.HomeCacheDao;
import com.pritaren.postgraduate.newliving.entity.RePlayStudyRecordInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Base-class hooks such as preInit, initParams, initViews, initListeners and initWidgets are
 * overridden here; the subject-list callbacks use titleBar, bodyViewHelper and
 * learningTimeRecordHelper, so those must already exist when a response arrives.
 */
public class CourseNewDetailActivity extends BaseModelFragmentActivity {

    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name rather than this
     * one.
     */
    protected String logTag = this.getClass().getSimpleName();

    /**
     * Passed as the delay argument to mainHandler.sendDelayed along with message code 0; the
     * handler binds the study service when it receives code 0.
     */
    private final int refreshDelay = 200;

    private String classId = null;
    private String courseId = null;
    private String tagId = null;
    private String eduId = null;
    /**
     * Read from the intent with a default of 0; only the value 1 makes isExperience return true.
     */
    private int experience = 0;
    /**
     * Also copied into two AppState flags during initParams.
     */
    private boolean isBuy = false;
    private String className = null;
    /**
     * Filled while the subject list is parsed; each item holds the subject id as a string in
     * value, the name in label and the bean in data. The popup receives this list when it is first
     * created.
     */
    private final List<ItemSelectPopupWindowAdapter.Item<ClassSubjectBean.CourseEduSubjectInfo>> subjectItems = new ArrayList<>();
    private String eduName = null;

    private CourseDetailTitleView titleBar;
    private String emptyText = "";

    /**
     * Null until initViews looks up the views; initWidgets and the load callbacks dereference
     * these fields.
     */
    private RefreshLayout refreshLayout=null;
    private LinearLayout learningTimeRecordLayout;
    private StudyTimeWidget learningTimeRecordHelper=null;
    private CourseDetailBodyViewHelper bodyViewHelper=null;

    @Override
    public BaseTitleBarView createTitleWidget() {
        return createTitleBar();
    }

    /**
     * onToolClick checks this first and sends experience users to onEmptyAction before any other
     * check.
     */
    public boolean isExperience() {
        return experience == 1;
    }

    /**
     * The extra keys here must match the keys read back in initParams; if from is null, nothing is
     * started.
     */
    public static void start(Context from, String classId, String courseId, String tagId, int exper,
                             boolean isBuy, String className, String eduName, String eduId,
                             String classType) {
        if (from != null) {
            Intent intent = new Intent(from, CourseNewDetailActivity.class);
            intent.putExtra("data_extra_classid_key", classId);
            intent.putExtra("data_extra_courseid_key", courseId);
            intent.putExtra("data_extra_tagid_key", tagId);
            intent.putExtra("data_extra_exper_key", exper);
            intent.putExtra("data_extra_is_buy_key", isBuy);
            intent.putExtra("data_extra_class_name_key", className);
            intent.putExtra("data_extra_edu_name_key", eduName);
            intent.putExtra("data_extra_edu_id_key", eduId);
            intent.putExtra("data_extra_class_type_key", classType);
            from.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister calls in onDestroy. The receiver field is initialised with
        // the instance, so it is already non-null at this point.
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter("dlplayer_study_record_upload_success");
        registerReceiver(studyRecordReceiver, filter);

    }

    /**
     * The only place titleBar is assigned; createTitleWidget calls this, and later code
     * dereferences titleBar without a null check.
     */
    public TitleBar createTitleBar() {
        return titleBar = new CourseDetailTitleView(this);
    }

    /**
     * 改变状态栏的设置
     */
    @Override
    protected void applyStatusBar() {
        // reset() discards earlier ImmersionBar settings before light status-bar text is applied.
        ImmersionBar.with(this).reset().statusBarDarkFont(false, 0.1f).init();
    }

    @Override
    protected void preInit() {
        // Every view that initViews finds by id comes from this layout.
        setContentView(R.layout.course_new_course_detial_new);
    }


    /**
     * 界面加载过程中出现的需要处理的参数
     */
    @Override
    protected void initParams() {
        // Any missing string extra is left null; exper falls back to 0 and isBuy falls back to
        // false.
        this.classId = getIntent().getStringExtra("data_extra_classid_key");
        this.courseId = getIntent().getStringExtra("data_extra_courseid_key");
        this.tagId = getIntent().getStringExtra("data_extra_tagid_key");
        this.experience = getIntent().getIntExtra("data_extra_exper_key", 0);
        this.isBuy = getIntent().getBooleanExtra("data_extra_is_buy_key", false);
        this.className = getIntent().getStringExtra("data_extra_class_name_key");
        this.eduName = getIntent().getStringExtra("data_extra_edu_name_key");
        this.eduId = getIntent().getStringExtra("data_extra_edu_id_key");
        // The field is declared further down the class; onError compares it with "7" to choose its
        // error display.
        this.classType = getIntent().getStringExtra("data_extra_class_type_key");

        // Both AppState flags take the same isBuy value.
        AppState.setFirstLaunch(this.isBuy);
        AppState.setShowWelcome(isBuy);

    }


    @Override
    protected void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the null check, so a refresh requested before a subject is
        // known is dropped rather than kept for a later resume.
        if (needRefresh) {
            needRefresh = false;
            if (bodyViewHelper == null || selectedSubject == null) return;
            // true marks this as a reload, so loadCourseWare does not show its loading state over
            // the current list.
            refreshLearningRecord(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Picture-in-picture only exists from Android O onward, so the version check comes before
        // PIPManager is queried.
        super.onConfigurationChanged(newConfig);
        //画中画模式下重新设置状态栏。
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && PIPManager.getInstance().isInPip())
            ImmersionBar.with(this).fitsSystemWindows(false).init();
    }


    @Override
    protected void initViews() {
        learningTimeRecordLayout = findViewById(R.id.ll_learning_time_record);

        // Both helpers wrap layout containers and receive className; refreshLearningRecord and
        // loadCourseWare later drive them.
        learningTimeRecordHelper = new StudyTimeWidget((ViewGroup) findViewById(R.id.fl_learning_time_record), className);
        bodyViewHelper = new CourseDetailBodyViewHelper((ViewGroup) findViewById(R.id.ll_body_view), className);

        refreshLayout = (RefreshLayout) findViewById(R.id.smart_refresh_layout);
    }

    @Override
    protected void initListeners() {
        // The argument to Observable.just is evaluated on the calling thread before subscribeOn
        // applies, so the network check is not moved to the io scheduler. Only the flatMap below
        // runs on io. Offline, the cache is read under the prefix plus courseId, for example
        // courseId "123" gives "course_detail_edusubject_list123", which is the same key onNext
        // writes.
        Observable.just(AppCrash.isNetworkAvailable(CourseNewDetailActivity.this))
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Boolean, Observable<String>>() {
                    @Override
                    public Observable<String> apply(Boolean netValid) throws Exception {
                        if (netValid)
                            return CourseApi.getInstance().getClassSubjectInfo(classId, courseId, tagId);
                        return Observable.just(HomeCacheDao.loadJson("course_detail_edusubject_list" + courseId));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        // The loading state is shown before any data arrives; onComplete and
                        // onError both hide it.
                        switchToLoading();
                    }

                    @Override
                    public void onNext(String json) {
                        handleSubjectList(json);
                    }

                    public void handleSubjectList(String json) {
                        Logger.warn(logTag, json);
                        // The cache is written only for a non-empty reply, so an empty response
                        // never overwrites an earlier good copy.
                        if (!TextUtils.isEmpty(json))
                            HomeCacheDao.saveJson("course_detail_edusubject_list" + courseId, json);

                        try {
                            ClassSubjectBean subjectBean = JsonParser2
                                    .getInstance()
                                    .parseJson(ClassSubjectBean.class, json);
                            // A missing bean or result goes to showError; a parse exception
                            // reaches the same call through the catch below.
                            if (null == subjectBean || subjectBean.getResult() == null) {
                                showError();
                                return;
                            }
                            List<ClassSubjectBean.CourseEduSubjectInfo> eduSubjectInfo =
                                    subjectBean.getResult().getCourseEduSubjectInfo();
                            if (!AppDownloader.isListEmpty(eduSubjectInfo)) {
                                // This is the subject id persisted for this classId, either by an
                                // earlier fallback below or by the popup's select listener.
                                String selectedSubjectId = AppConfig.getInstance().getSelectedSubjectId(classId);
                                for (ClassSubjectBean.CourseEduSubjectInfo subject : eduSubjectInfo) {
                                    if (subject == null)
                                        continue;
                                    ItemSelectPopupWindowAdapter.Item<ClassSubjectBean.CourseEduSubjectInfo> item = new ItemSelectPopupWindowAdapter.Item<>();
                                    item.value = String.valueOf(subject.getEduSubjectId());
                                    item.label = String.valueOf(subject.getEduSubjectName());
                                    item.data = subject;
                                    subjectItems.add(item);
                                    // The match compares strings. With a stored id of "45" and
                                    // items "12" and "45", the second item becomes selectedSubject
                                    // and sets the title. The loop keeps running, so if several
                                    // items matched, the last one would win.
                                    if (!TextUtils.isEmpty(selectedSubjectId) && (selectedSubjectId.equals(item.value))) {
                                        //本地缓存的学科跟中台获取到的学科相同
                                        selectedSubject = item;
                                        titleBar.setTitle(subject.getEduSubjectName());
                                    }
                                }
                                // Rebuilds filterSubjects from the full item list in the same
                                // order.
                                buildFilterSubjects(subjectItems);

                                // With no stored match, the first entry is used. Its id is
                                // persisted for the classId and in AppState, so the loop above
                                // matches it on the next load.
                                if (null == selectedSubject && !AppDownloader.isListEmpty(eduSubjectInfo)) {
                                    ClassSubjectBean.CourseEduSubjectInfo subject = eduSubjectInfo.get(0);
                                    titleBar.setTitle(subject.getEduSubjectName());
                                    selectedSubject = new ItemSelectPopupWindowAdapter.Item<>();
                                    selectedSubject.value = String.valueOf(subject.getEduSubjectId());
                                    selectedSubject.label = String.valueOf(subject.getEduSubjectName());
                                    selectedSubject.data = subject;
                                    AppConfig.getInstance().setSelectedSubjectId(classId, selectedSubject.value);
                                    AppState.setCachedSource(selectedSubject.value);
                                }
                                if (null != selectedSubject) {
                                    String eduSubjectName = selectedSubject.label;
                                }
                                // Runs only when the list was non-empty; after the delay,
                                // mainHandler binds the study service.
                                mainHandler.sendDelayed(0, refreshDelay);
                                return;
                            }
                            // An empty subject list shows the empty-data text through
                            // showLoadingMessage, which hides the retry button.
                            showLoadingMessage(ResourceUtils.getString(R.string.empty_data));
                        } catch (Exception e) {
                            e.printStackTrace();
                            CourseNewDetailActivity.this.showError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.warn(logTag, e.getMessage());
                        // For classType "7", the error is replaced by a fixed tip in the body: the
                        // title falls back to className and the right layout and study-time widget
                        // are hidden. Other types show the raw error message.
                        if ("7".equals(classType)) {
                            hideLoading();

                            titleBar.setTitle(className);
                            titleBar.getRightLayout().setVisibility(View.GONE);
                            bodyViewHelper.showMessage(getString(R.string.course_open_tip));
                            learningTimeRecordHelper.hide();
                        } else {
                            hideLoading();
                            showLoadingMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // This callback runs only after the stream finishes without error, so it
                        // never follows onError.
                        CourseNewDetailActivity.this.hideLoading();
                        //刷新学习时间和课件列表
                        refreshLearningRecord(false);


                        // The selected subject's ids are copied to RePlayStudyRecordInfo; the
                        // popup's select listener repeats this whenever the subject changes.
                        if (selectedSubject != null && selectedSubject.data != null) {
                            //设置科目ID
                            RePlayStudyRecordInfo.getInstence().setEduSubjectID(selectedSubject.data.getEduSubjectId());
                            RePlayStudyRecordInfo.getInstence().setCourseEduId(selectedSubject.data.getCourseEduId());
                        }
                    }
                });
    }

    @Override
    protected void initWidgets() {
        // errorView comes from the base class; titleBar and refreshLayout must have been set by
        // createTitleBar and initViews before this runs.
        titleBar.getBackView().setOnClickListener(this::onBackClick);
        titleBar.getTitleLayout().setOnClickListener(this::toggleSubjectPopup);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLearningRecord(false);
                // The refresh animation ends after a fixed 500 ms, whatever the outcome of the
                // load started just above.
                refreshLayout.finishRefresh(500);
            }
        });
        errorView.setRetryListener(this::onRetryClick);
    }

    /**
     * 返回键点击
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 单击标题栏，显示/隐藏切换学科面板。
     *
     * @param view triggered View
     */
    private void toggleSubjectPopup(View view) {
        // isPopupShowing is set in showSubjectPopup and cleared only by the popup's dismiss
        // listener, so the flag follows the popup's real state even when it is closed by an
        // outside tap.
        if (!isPopupShowing) showSubjectPopup();
        else if (subjectPopup != null) subjectPopup.dismiss();
    }

    /**
     * 点击了重试按钮
     */
    private void onRetryClick(View view) {
        // A retry re-runs the whole subject-list request, including the loading state and the
        // delayed service bind.
        initListeners();
    }

    /**
     * 刷新Widget。
     *
     * @param isReload 是否重新加载
     */
    private void refreshLearningRecord(boolean isReload) {
        // Without a selected subject, neither the study time nor the courseware is loaded. Both
        // loads get the same isReload value.
        if (selectedSubject == null) return;
        if (learningTimeRecordHelper != null) {
            learningTimeRecordHelper.loadStudyTime(classId, courseId, selectedSubject.data, tagId, isReload);
        }
        loadCourseWare(isReload);
    }

    private void loadCourseWare(boolean isReload) {
        // The network check is evaluated on the calling thread, as in initListeners; only the
        // flatMap body runs on io.
        if (bodyViewHelper == null) return;
        Observable.just(AppCrash.isNetworkAvailable(context))
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Boolean, ObservableSource<List<BaseBean>>>() {
                    @Override
                    public ObservableSource<List<BaseBean>> apply(Boolean netValid) throws Exception {
                        if (netValid) {
                            // zip emits only after both the courseware load and the play-record
                            // sync have emitted, so the courseware is rendered after the sync. The
                            // sync's Boolean is not read. If either source fails, the zipped
                            // stream fails and onError shows the body error.
                            return Observable.zip(
                                    bodyViewHelper.loadCourseBody(classId, courseId, selectedSubject.data, tagId, isReload),
                                    RecordClientManager.getInstance()
                                            .syncPlayRecordsAsync(AppState.getUid(), selectedSubject.data.getEduSubjectId(), false),
                                    new BiFunction<ClassWareBean, Boolean, List<BaseBean>>() {
                                        @Override
                                        public List<BaseBean> apply(ClassWareBean classWareBean,
                                                                    Boolean aBoolean) throws Exception {
                                            HashSet<String> livingIds = new HashSet<>();
                                            // An empty ClassWareData is put in place when the
                                            // result is missing, so setLivingIds has an object to
                                            // write to. The living id set passed in is always
                                            // empty.
                                            if (classWareBean.getResult()==null) classWareBean.setResult(new ClassWareBean.ClassWareData());
                                            classWareBean.getResult().setLivingIds(livingIds);

                                            return Arrays.asList(new BaseBean[]{classWareBean});
                                        }
                                    });
                        }
                        // Offline, the courseware is loaded alone with no play-record sync, and
                        // the result is wrapped in the same single-item list shape.
                        return bodyViewHelper.loadCourseBody(classId, courseId, selectedSubject.data, tagId, isReload)
                                .map(new Function<ClassWareBean, List<BaseBean>>() {
                                    @Override
                                    public List<BaseBean> apply(ClassWareBean classWareBean) throws Exception {
                                        return Arrays.asList(new BaseBean[]{classWareBean});
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BaseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        // Only a first load shows the body's loading view; a reload keeps the
                        // current list on screen until the new data renders.
                        if (!isReload) {
                            bodyViewHelper.showLoading();
                        }
                    }

                    @Override
                    public void onNext(List<BaseBean> beans) {
                        handleCourseWareList(beans);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only the body shows the error; the title, the subject and the study-time
                        // widget keep their state.
                        Logger.error(logTag, throwable.getMessage());
                        bodyViewHelper.showError();
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleCourseWareList(List<BaseBean> beans) {
                        // Every ClassWareBean in the list is rendered, and items of any other type
                        // are skipped. Each bean is wrapped in Observable.just to fit the
                        // renderCourseWare signature.
                        for (Object item : beans) {
                            if (item instanceof ClassWareBean) {
                                bodyViewHelper.renderCourseWare(Observable.just((ClassWareBean) item), isReload);
                            }
                        }
                    }

                });
    }

    /**
     * The event only sets needRefresh and ignores tabNum; the reload happens in the next onResume.
     */
    @Subscriber(tag = "EVENT_REFRESH_COURSE_LIST")
    private void refreshViewHelper(int tabNum) {
        needRefresh = true;
    }

    /**
     * The handler is built on the main looper, so bindStudyService runs on the UI thread.
     * Returning false lets Handler's own handleMessage run after this callback.
     */
    private final AppHandler mainHandler = new AppHandler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                CourseNewDetailActivity.this.bindStudyService();
            }
            return false;
        }
    });

    private CommonDialog loginHelper = null;

    private final int statusNone = 0;
    private final int statusActive = 1;
    /**
     * Set by the broadcast receiver and by the refresh event, and cleared in onResume.
     */
    private boolean needRefresh = false;

    private final BroadcastReceiver studyRecordReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info(logTag, "from DLStudyRecordIntentService broadcast ");
            // When another activity class is in front, the reload is deferred through needRefresh
            // to onResume. When this class is in front, the reload runs immediately. Only class
            // names are compared, not instances.
            if (null == AppLifecycle.currentActivity
                    || !CourseNewDetailActivity.class.getName().equals(AppLifecycle.currentActivity.getClass().getName())) {
                Logger.info(logTag, "被刷新页面不在顶层");
                needRefresh = true;
                return;
            }
            Logger.info(logTag, "被刷新页面在顶层");
            refreshLearningRecord(true);
        }
    };
    /**
     * Restores the down arrow and clears the showing flag; showSubjectPopup sets the up arrow and
     * the flag.
     */
    private PopupWindow.OnDismissListener subjectPopupDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            CourseNewDetailActivity.this.isPopupShowing = false;
            CourseNewDetailActivity.this.titleBar.setRightArrowImage(R.drawable.nav_btn_blue_down);
        }
    };
    /**
     * The parameter shadows the selectedSubject field, so the field is written through the
     * explicit outer this. The chosen id is persisted per classId so the next subject-list load
     * selects it again.
     */
    private ItemSelectPopupWindow.OnItemSelectListener subjectPopupSelectListener = new ItemSelectPopupWindow.OnItemSelectListener() {
        @Override
        public void onItemSelected(ItemSelectPopupWindowAdapter.Item selectedSubject, int position) {
            if (null != selectedSubject && null != selectedSubject.data) {
                CourseNewDetailActivity.this.selectedSubject = selectedSubject;
                AppConfig.getInstance().setSelectedSubjectId(classId, selectedSubject.value);
                titleBar.setTitle(selectedSubject.label);
                // 刷新课件列表
                refreshLearningRecord(false);
                //设置科目ID
                RePlayStudyRecordInfo.getInstence().setEduSubjectID(CourseNewDetailActivity.this.selectedSubject.data.getEduSubjectId());
                RePlayStudyRecordInfo.getInstence().setCourseEduId(CourseNewDetailActivity.this.selectedSubject.data.getCourseEduId());
            }
        }
    };
    private ItemSelectPopupWindow subjectPopup;
    private boolean isPopupShowing;
    private ItemSelectPopupWindowAdapter.Item<ClassSubjectBean.CourseEduSubjectInfo> selectedSubject = null;
    private ArrayList<CorrectFilterSubjectBean> filterSubjects;

    public void onToolClick(CourseToolBean.CourseToolInfo courseToolBeantoll) {
        // Experience mode is handled before the null check, so an experience user gets
        // onEmptyAction even for a null tool.
        if (isExperience()) {
            onEmptyAction();
            return;
        }

        if (courseToolBeantoll == null)
            return;

        // Without a selected subject, a parameter-error toast is shown and no page opens.
        if (selectedSubject != null && selectedSubject.data != null) {
            // Tool types other than "H5", "CSBG" and "XXJY" do nothing. The two configured types
            // build their URL from a ConfigHolder base value plus the user id, courseId and
            // the selected subject id as query parameters.
            switch (courseToolBeantoll.getToolType()) {

                case "H5":
                    PubH5DetailAcitivty.open(this, courseToolBeantoll.getToolUrl(), "", false);
                    break;
                case "CSBG":
                    PubH5DetailAcitivty.open(
                            this,
                            ConfigHolder.getInstance().getValue("CSBG_URL") + "?userID=" + AppState.getUid()
                                    + "&courseIDs=" + courseId
                                    + "&edusubjectID=" + selectedSubject.data.getEduSubjectId(),
                            "",
                            false);
                    break;
                case "XXJY":
                    PubH5DetailAcitivty.open(
                            this,
                            ConfigHolder.getInstance().getValue("XXJY_URL") + "?userID=" + AppState.getUid()
                                    + "&courseIDs=" + courseId
                                    + "&edusubjectID=" + selectedSubject.data.getEduSubjectId(),
                            "",
                            false);
                    break;
            }
        } else {
            AppSync.showToast(this, R.string.param_error);
        }
    }

    @Subscriber(tag = "course_cware_vide_item_click")
    public void onCourseVideoClick(String content) {
        if (selectedSubject != null && selectedSubject.data != null) {
            String courseEduId = selectedSubject.data.getCourseEduId();
            long currentTime = System.currentTimeMillis();
            AppConfig.getInstance().saveLastStudyTime(courseEduId, classId, currentTime);
            EventBus.getDefault().post("", "course_cware_vide_refresh_last");
        }
    }

    public void onEmptyAction() {
    }

    private void showSubjectPopup() {
        isPopupShowing = true;
        // The popup is built once. Its items and selection are passed only at creation; later
        // displays reuse the same instance.
        if (null == subjectPopup) {
            subjectPopup = new ItemSelectPopupWindow<ClassSubjectBean.CourseEduSubjectInfo>(this);
            subjectPopup.setOnItemSelectListener(subjectPopupSelectListener);
            subjectPopup.setOnDismissListener(subjectPopupDismissListener);
            subjectPopup.setItemsAndSelected(this.subjectItems, this.selectedSubject);
        }
        subjectPopup.showAsDropDown(titleBar.getPopupAnchor(), 0, 0);
        titleBar.setRightArrowImage(R.drawable.nav_btn_blue_up);
    }

    /**
     * Each call replaces filterSubjects with a new list holding one bean per item, with the same
     * id and name, in the same order.
     */
    private void buildFilterSubjects(List<ItemSelectPopupWindowAdapter.Item<ClassSubjectBean.CourseEduSubjectInfo>> subjectItems) {
        filterSubjects = new ArrayList<>();
        for (int i = 0; i < subjectItems.size(); i++) {
            CorrectFilterSubjectBean bean = new CorrectFilterSubjectBean();
            bean.setEduSubjectID(subjectItems.get(i).value);
            bean.setEduSubjectName(subjectItems.get(i).label);
            filterSubjects.add(bean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registerReceiver call from onCreate. The CoursePlayerController singleton is
        // released when this screen goes away.
        if (studyRecordReceiver != null) {
            unregisterReceiver(studyRecordReceiver);
        }
        if (CoursePlayerController.getInstance() != null) {
            CoursePlayerController.getInstance().release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoadingMessage(String message) {
        // Shows errorView with the given text and hides its retry button, so this state offers no
        // retry.
        errorView.showView();
        errorView.setErrorText(message);
        errorView.setRetryVisible(false);
    }

    /**
     * Reached only through mainHandler's message code 0, which is sent after a non-empty subject
     * list loads.
     */
    private void bindStudyService() {
        StudyServiceBinder.getInstance().bind(this);
    }

    @Subscriber(tag = "clear_tool_red_point")
    private void refreshList(int tabNum) {
    }

    /**
     * Set in initParams from the class-type extra and read only in the subject-list onError.
     */
    private String classType = null;

    @Subscriber(tag = "event_course_open_refresh")
    private void closePage(boolean data) {
        Logger.debug(logTag, "course new detail close");
        finish();
    }
}
