/*
 * Shows a horizontal strip of courses loaded for the home page, for a tutor or for a teacher, and
 * falls back to locally cached JSON when offline. Each public loader records its mode and
 * arguments in fields, so the retry listener set in loadData can replay the last request through
 * loadByMode. Network replies and cached JSON both go through handleResponse. It parses them,
 * hides the whole view when the list is empty, reports that state through the Boolean LiveData and
 * saves network JSON under a key built from the mode and id. Clicking a course opens its product
 * through the mall jumper, but only when the network is available.
 */
package com.pritaren.postgraduate.liveclass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baselib.util.ContentStateHolder;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.framework.task.GenericTask;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.db.HomeCacheDao;
import com.pritaren.postgraduate.liveclass.adapter.LiveFineSysCourseAdapter;
import com.pritaren.postgraduate.liveclass.api.LiveCourseApi;
import com.pritaren.postgraduate.liveclass.base.BaseLiveView;
import com.pritaren.postgraduate.liveclass.entity.FineSysCourse;
import com.pritaren.postgraduate.liveclass.entity.LiveFineSysCourseInfo;
import com.pritaren.postgraduate.mall.jump.MallH5Jumper;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class LiveFineSysCourseView extends BaseLiveView {

    /**
     * Created lazily. It receives true when the view hid itself for an empty list and false when
     * there are courses to show.
     */
    private MutableLiveData<Boolean> courseLiveData;
    private RecyclerView recyclerView;
    private TextView titleView;
    private FrameLayout parentLayout;
    private LiveFineSysCourseAdapter courseAdapter;
    private ContentStateHolder loadingUtil;
    /**
     * Selects what loadByMode replays: 1 for a tutor, 2 for a teacher, and any other value for the
     * home list.
     */
    private int loadMode = 0;
    /**
     * Kept, with tutorName, so that a retry can call loadTutorCourses again with the same
     * arguments.
     */
    private String tutorId;
    private String tutorName;
    /**
     * Kept, with courseType, so that a retry can call loadTeacherCourses again with the same
     * arguments.
     */
    private String teacherId;
    private String courseType;

    public LiveFineSysCourseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LiveFineSysCourseView(Context context) {
        this(context, null);
    }

    public LiveFineSysCourseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MutableLiveData<Boolean> getCourseLiveData() {
        if (courseLiveData == null) {
            courseLiveData = new MutableLiveData<>();
        }
        return courseLiveData;
    }

    /**
     * The first call sets a horizontal layout, attaches the adapter and registers the click
     * listener. Later calls only replace the adapter's contents.
     */
    private void setAdapter(List<FineSysCourse> result) {
        if (courseAdapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            courseAdapter = new LiveFineSysCourseAdapter(getContext(), result);
            recyclerView.setAdapter(courseAdapter);
            courseAdapter.setClickListener((data, adapterPosition) -> onCourseClicked(data, adapterPosition));
        } else {
            courseAdapter.replaceAll(result);
        }
    }

    /**
     * Without a connection only a toast is shown and nothing opens. Only the product id is passed
     * on, and the adapter position is not used.
     */
    private void onCourseClicked(FineSysCourse course, int adapterPosition) {
        if (!isNetworkAvailable()) {
            showNoNetToast();
            return;
        }
        //点击跳转商城
        MallH5Jumper.openMallUrl(getContext(), "", course.productId, 0, "");
    }

    @Override
    public void loadData() {
        // Only installs the retry action and starts no request, so one of the loaders must be
        // called for the first load.
        setRetryListener(view -> loadByMode(view));
    }

    /**
     * The view argument is ignored; the stored mode and arguments decide which request runs again.
     */
    private void loadByMode(View view) {
        if (1 == loadMode) {
            loadTutorCourses(tutorId, tutorName);
        } else if (2 == loadMode) {
            loadTeacherCourses(teacherId, courseType);
        } else {
            getHomeFineSysCourse();
        }
    }

    /**
     * Online, the reply is handled with isCache 0 and saved under the fixed home key. Offline, the
     * JSON stored under that same key is read back with isCache 1, so it is not written again.
     */
    public void getHomeFineSysCourse() {
        loadMode = 0;
        if (AppCrash.isNetConnected(getContext())) {
            LiveCourseApi.getInstance().getCacheExcellentCourseList(new GenericTask<String>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    showLoading();
                }

                @Override
                public void onNext(String data) {
                    handleResponse(0, data, "home_cache_fine_sys_course");
                }

                @Override
                public void onError(Throwable e) {
                    showError(e.getMessage());
                }
            });
        } else {
            String json = HomeCacheDao.loadJson("home_cache_fine_sys_course");
            handleResponse(1, json, "home_cache_fine_sys_course");
        }
    }

    /**
     * The arguments are stored before the network check, so a retry repeats this tutor even if the
     * first attempt fails. The cache key ends with the tutor id: id 42 uses
     * home_cache_tutor_fine_sys_course_42.
     */
    public void loadTutorCourses(String tutorId, String tutorName) {
        loadMode = 1;
        this.tutorId = tutorId;
        this.tutorName = tutorName;
        if (isNetworkAvailable()) {
            LiveCourseApi.getInstance().getTutorshipExcellentCourseList(tutorId, new GenericTask<String>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    showLoading();
                }

                @Override
                public void onNext(String data) {
                    handleResponse(0, data, "home_cache_tutor_fine_sys_course_" + tutorId);
                }

                @Override
                public void onError(Throwable e) {
                    showError(e.getMessage());
                }
            });
        } else {
            String json = HomeCacheDao.loadJson("home_cache_tutor_fine_sys_course_" + tutorId);
            handleResponse(1, json, "home_cache_tutor_fine_sys_course_" + tutorId);
        }
    }

    /**
     * Follows the same flow as the tutor loader. The request also takes the type, but the cache
     * key uses only the id, so two types for one teacher read and write the same cache entry.
     */
    public void loadTeacherCourses(String id, String type) {
        loadMode = 2;
        this.teacherId = id;
        this.courseType = type;
        if (AppCrash.isNetConnected(getContext())) {
            LiveCourseApi.getInstance().getCacheExcellentCourseListById(id, type, new GenericTask<String>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    showLoading();
                }

                @Override
                public void onNext(String data) {
                    handleResponse(0, data, "home_cache_teacher_fine_sys_course_" + id);
                }

                @Override
                public void onError(Throwable e) {
                    showError(e.getMessage());
                }
            });
        } else {
            String json = HomeCacheDao.loadJson("home_cache_teacher_fine_sys_course_" + id);
            handleResponse(1, json, "home_cache_teacher_fine_sys_course_" + id);
        }
    }


    /**
     * showContent runs first, so the loading state ends even when parsing fails and showError
     * takes over. isCache 0 marks a network reply, and only that case writes data back under
     * cacheUrl. Even then, only a non-empty list is saved, so an empty reply never overwrites a
     * cached list. An empty result sets the whole view to GONE instead of showing an error.
     */
    private void handleResponse(int isCache, String data, String cacheUrl) {
        showContent();
        String error = null;
        LiveFineSysCourseInfo completeInfo = null;
        try {
            completeInfo = JsonParser2.getInstance().fromJson(LiveFineSysCourseInfo.class, data);
        } catch (Exception e) {
            e.printStackTrace();
            error = e.getMessage();
        }
        if (completeInfo == null) {
            showError(error);
        } else {
            List<FineSysCourse> result = completeInfo.getResult();
            if (AppDownloader.isEmpty(result)) {
                this.setVisibility(View.GONE);
                getCourseLiveData().postValue(true);
            } else {
                getCourseLiveData().postValue(false);
                this.setVisibility(View.VISIBLE);
                setAdapter(result);
                if (isCache == 0) {
                    HomeCacheDao.saveJson(cacheUrl, data);
                }
            }
        }
    }

    /**
     * Does nothing until initData has found the title view.
     */
    public void setTitleVisible(boolean visible) {
        if (titleView != null) {
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initData() {
        recyclerView = findViewById(R.id.rv_fine_sys_course);
        parentLayout = findViewById(R.id.fl_parent);
        titleView = findViewById(R.id.tv_title);

    }

    @Override
    public void initListener() {
        // The loading view is added before the container view, so in this frame the container view
        // draws above it. parentLayout comes from initData and must already be set here.
        this.loadingUtil = new com.obdera.baselib.util.ContentStateHolder(getContext());
        ViewGroup.LayoutParams contentParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
            , ViewGroup.LayoutParams.MATCH_PARENT);
        parentLayout.addView(this.loadingUtil.getLoadingView().createContainer(), contentParam);
        parentLayout.addView(this.loadingUtil.getContainerView(), contentParam);
    }

    @Override
    public ContentStateHolder getLoadingAndErrorUtil() {
        return loadingUtil;
    }


    @Override
    public int getLayoutId() {
        return R.layout.live_view_fine_sys_course;
    }
}
