/*
 * Shows the signed-in user's bought classes in a list, with a loading view and an error/empty view
 * in the same area. bind() shows loading and then either fetches the list or shows the empty page.
 * A network result is first saved to a per-user cache, and refreshClassList() then reads it back
 * from that cache, so online and offline display share one parse path. A course-video event
 * reloads the cached list and moves the recorded course to the top. load() ends the EventBus
 * registration and drops pending requests, so no callback or event reaches the holder afterwards.
 */
package com.pritaren.postgraduate.coursenew.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.log.Logger;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppPermission;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppSettings;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.app.webbridge.StringHolder;
import com.pritaren.postgraduate.coursenew.activity.CourseNewDetailActivity;
import com.pritaren.postgraduate.coursenew.adapter.CourseStudySubjectAdapter;
import com.pritaren.postgraduate.coursenew.api.CourseApi;
import com.pritaren.postgraduate.coursenew.callback.OnFinishListener;
import com.pritaren.postgraduate.coursenew.entity.MainClassTopBean;
import com.pritaren.postgraduate.coursenew.entity.StudyClassListBean;
import com.pritaren.postgraduate.coursenew.widget.CourseErrorView;
import com.pritaren.postgraduate.coursenew.widget.PartLoadingView;
import com.pritaren.postgraduate.home.db.HomeCacheDao;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Shows the bought-class list for the current user id, backed by a per-user JSON cache, with
 * loading, empty and error states that share one area. It stays registered on EventBus from
 * construction until load() runs.
 */
public class StudyUserCourseHolder extends CourseViewHolder {

    private final RecyclerView subjectList;
    private final PartLoadingView partLoadingView;
    private final CourseErrorView courseErrorView;
    private final Context context;//上下文
    private final CourseStudySubjectAdapter subjectAdapter;
    /**
     * Null until the first request subscribes, and set back to null by clearDisposables().
     */
    private CompositeDisposable disposables;
    /**
     * The list from the last parse of the cache; moveToTop() reorders it in place.
     */
    private List<StudyClassListBean.Result.ClassInfosEntity> classInfos;
    private final FragmentManager fragmentManager;
    private final String dialogTag = "mDialogTag";//dialogTag标记
    private final String dialogTagUserChoose = "mDialogTagUserChoose";//dialogTagUserChoose标记
    private final String lianBaoDialogTag = "lianBaoXXDialog";//连报dialogTag标记

    public StudyUserCourseHolder(View itemView, FragmentManager fragmentManager) {
        super(itemView);
        this.fragmentManager = fragmentManager;
        this.context = itemView.getContext();
        // Registered here rather than in bind(), so onCourseVideoClick can receive events as soon
        // as the holder exists.
        EventBus.getDefault().register(this);//注册eventbus
        subjectList = itemView.findViewById(R.id.subjectlist);
        DLLinearLayoutManager linearLayoutManager = new DLLinearLayoutManager(context);
        subjectList.setLayoutManager(linearLayoutManager);
        subjectList.setHasFixedSize(true);
        partLoadingView = itemView.findViewById(R.id.part_loading);
        courseErrorView = itemView.findViewById(R.id.course_error);
        subjectAdapter = new CourseStudySubjectAdapter();
        // Only a whole-item click does anything; the three unite callbacks are left empty.
        subjectAdapter.setListener(new CourseStudySubjectAdapter.SubjectActionListener() {
            @Override
            public void onItemClick(StudyClassListBean.Result.ClassInfosEntity classInfo, int position) {
                openClassDetail(classInfo);
            }

            @Override
            public void onUniteOneClick(StudyClassListBean.Result.ClassInfosEntity classInfo) {
            }

            @Override
            public void onUniteTwoClick(StudyClassListBean.Result.ClassInfosEntity classInfo) {
            }

            @Override
            public void onUniteThreeClick(StudyClassListBean.Result.ClassInfosEntity classInfo) {
            }
        });
        subjectList.setAdapter(subjectAdapter);
    }

    private void openClassDetail(StudyClassListBean.Result.ClassInfosEntity classInfo) {
        //点击的课程是否支持投屏
        AppSettings.getInstance().put("refundAgreementFlag",classInfo.getRefundAgreementFlag());
        Logger.log("projection","点击的课程是否支持投屏flag  = " + classInfo.getRefundAgreementFlag());
        // The view class id and class type are turned into strings with + "" because start() takes
        // them as strings.
        CourseNewDetailActivity.start(context, classInfo.getViewClassId() + "", classInfo.getCourseId(), classInfo.getTagId(), classInfo.getIsExper(), true, classInfo.getClassName(), classInfo.getCourseEduName(), classInfo.getCourseEduId(), classInfo.getClassType() + "");
    }

    @Override
    public void bind(int position) {
        // Loading always shows first; each path below then replaces it with the list, the empty
        // page or the error page.
        showLoading();
        if (AppState.isLogin()) {
            requestClassList();
        } else {
            // A signed-out user gets the empty page, not the error page, so no retry button
            // appears.
            showState(true, "");
        }
    }

    @Override
    public void load() {
        // Unregistering and disposing together mean no network callback or EventBus event reaches
        // this holder after load().
        EventBus.getDefault().unregister(this);//反注册eventbus
        clearDisposables();
    }

    /**
     * 有网络时请求服务器并缓存课程列表，无网络时直接读取缓存
     */
    private void requestClassList() {
        // Offline, the last cached list for this user is shown instead of an error.
        if (AppCrash.isNetworkAvailable(context)) {
            CourseApi.getInstance().getClassInfos(AppState.getUid(), new Observer() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onNext(Object data) {
                    // The response is treated as a raw JSON string; a non-String value would throw
                    // a ClassCastException here.
                    cacheClassList((String) data);
                }

                private void cacheClassList(String data) {
                    // The cache key is the user id plus a fixed suffix, so each account has
                    // its own cached list. refreshClassList and reloadCachedClasses read this same
                    // key.
                    HomeCacheDao.saveJson(AppState.getUid() + "study_main_cache_class_list", data);
                    // Reading back from the cache rather than parsing data directly keeps the
                    // online and offline results identical.
                    refreshClassList();
                }

                @Override
                public void onError(Throwable e) {
                    String message = e.getMessage();
                    if (AppPermission.isEmpty(message)) {
                        // A missing exception message falls back to the generic network-retry
                        // text.
                        message = ResourceUtils.getString(R.string.net_error_retry);
                    }
                    //加载异常页面
                    showState(false, message);
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            refreshClassList();
        }
    }

    public void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
        // made after clearDisposables() or any earlier dispose.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void clearDisposables() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            // Nulling the field makes the next addDisposable() build a new container.
            disposables = null;
        }
    }


    /**
     * 刷新课程列表数据
     */
    private void refreshClassList() {
        String json = HomeCacheDao.loadJson(AppState.getUid() + "study_main_cache_class_list");
        StudyClassListBean bean = null;
        try {
            // A parse failure and a response without a result both end on the same server-error
            // page.
            bean = JsonParser2.getInstance().fromJson(StudyClassListBean.class, json);
            if (bean == null || bean.getResult() == null) {
                //加载异常页面
                showState(false, ResourceUtils.getString(R.string.server_error));
                return;
            }
            StudyClassListBean.Result result = bean.getResult();
            classInfos = result.getClassInfos();
        } catch (Exception e) {
            e.printStackTrace();
            //加载异常页面
            showState(false, ResourceUtils.getString(R.string.server_error));
            return;
        }
        // The content view is shown before the list is checked, but both non-empty and empty
        // branches below can still switch back to the error or empty page.
        showContent();
        if (AppDownloader.size(classInfos) > 0) {//已购课程列表不为空
            // The "updata_his" event carries true only when the list has entries and false in both
            // other branches.
            EventBus.getDefault().post(true, "updata_his");
            subjectList.setVisibility(View.VISIBLE);
            //将记录的课程置顶
            moveToTop(buildTop());
            subjectAdapter.setClassInfos(classInfos);
            subjectAdapter.notifyDataSetChanged();
        } else {
            if (bean != null && !AppPermission.isEmpty(bean.getErrorMsg())) {
                //加载异常页面
                showState(false, bean.getErrorMsg() + bean.getErrorCode());
                EventBus.getDefault().post(false, "updata_his");
            } else {
                subjectList.setVisibility(View.GONE);
                //加载没有购买课程页面
                showState(true, "");
                EventBus.getDefault().post(false, "updata_his");
            }
        }
        // Sent on every path that reaches here, after the page state is set.
        EventBus.getDefault().post(new StringHolder().setValue("refresh_end"), "refresh_end");
    }


    /**
     * 显示加载状态
     */
    private void showLoading() {
        courseErrorView.setVisibility(View.GONE);
        partLoadingView.setVisibility(View.VISIBLE);
        if (subjectList != null) {
            subjectList.setVisibility(View.GONE);
        }
    }

    /**
     * @param isEmptyPage true :没有购买课程页面 false:服务器异常
     */
    private void showState(boolean isEmptyPage, String msg) {
        if (isEmptyPage) {
            courseErrorView.showEmptyView();
            // Both branches post "refresh_end" so a listener waiting for the refresh hears of it
            // whether the result was empty or an error.
            EventBus.getDefault().post(new StringHolder().setValue("refresh_end"), "refresh_end");
        } else {
            EventBus.getDefault().post(new StringHolder().setValue("refresh_end"), "refresh_end");
            // An empty msg falls back to the bought-course-failed text.
            courseErrorView.showErrorView(ResourceUtils.getString(R.string.click_retry), (AppPermission.isEmpty(msg) ? ResourceUtils.getString(R.string.get_buy_course_fail) : msg), true, new OnFinishListener() {
                @Override
                public void onFinish() {
                    // Retry only requests again while a user is signed in and the network is up.
                    // Otherwise it just shows a toast and leaves the error page in place.
                    if (AppState.isLogin()) {
                        if (AppCrash.isNetworkAvailable(courseErrorView.getContext())) {
                            //显示加载状态
                            showLoading();
                            requestClassList();
                        } else {
                            DialogUtil2.showToast(courseErrorView.getContext(), ResourceUtils.getString(R.string.no_net));
                        }
                    } else {
                        DialogUtil2.showToast(courseErrorView.getContext(), ResourceUtils.getString(R.string.please_login_first));
                    }
                }
            });
        }
        // These three lines run for both branches, so the list and loading view are always hidden
        // while the empty or error view shows.
        courseErrorView.setVisibility(View.VISIBLE);
        partLoadingView.setVisibility(View.GONE);
        subjectList.setVisibility(View.GONE);
    }

    private void showContent() {
        courseErrorView.setVisibility(View.GONE);
        partLoadingView.setVisibility(View.GONE);
        if (subjectList != null)
            subjectList.setVisibility(View.VISIBLE);
    }


    @Subscriber(tag = "course_cware_vide_refresh_last")
    public void onCourseVideoClick(String data) {
        reloadCachedClasses();
        moveToTop(buildTop());
        subjectAdapter.notifyDataSetChanged();
    }

    /**
     * Clears classInfos in place and refills it from the user's cache. A missing cache, a null
     * result or a parse error leaves it empty, not with the earlier entries.
     */
    private void reloadCachedClasses() {
        if (classInfos == null) {
            classInfos = new ArrayList<>();
        }
        classInfos.clear();
        String json = HomeCacheDao.loadJson(AppState.getUid() + "study_main_cache_class_list");
        try {
            StudyClassListBean cachedClassListBean = JsonParser2.getInstance().fromJson(StudyClassListBean.class, json);
            if (cachedClassListBean == null) return;
            StudyClassListBean.Result result = cachedClassListBean.getResult();
            if (result == null) return;
            List<StudyClassListBean.Result.ClassInfosEntity> cachedInfos = result.getClassInfos();
            if (!AppDownloader.isEmpty(cachedInfos)) {
                classInfos.addAll(cachedInfos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored top-class info is used only if it has exactly three entries: course edu id, view
     * class id and time. Any other shape gives a Top with its fields unset, which moveToTop() then
     * skips.
     */
    private MainClassTopBean.Top buildTop() {
        String[] top = AppConfig.getInstance().getTopClassInfo();
        MainClassTopBean.Top result = new MainClassTopBean.Top();
        if (top != null && top.length == 3) {
            String courseEduId = top[0];
            String viewClassId = top[1];
            String timeStr = top[2];
            long time = 0;
            if (!TextUtils.isEmpty(timeStr)) {
                try {
                    // A time that does not parse as a long stays 0; the ids are still set.
                    time = Long.parseLong(timeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            result.setClientTime(time);
            result.setCourseEduId(courseEduId);
            result.setViewClassId(viewClassId);
        }
        return result;
    }

    /**
     * 检查置顶的课程，如果有则置顶
     */
    private void moveToTop(MainClassTopBean.Top topClass) {
        // Moves the first entry matching both ids to index 0 and marks it as last. For example,
        // with [A, B, C] and C matching, the list becomes [C, A, B].
        if (topClass == null) return;
        if (subjectAdapter == null) return;
        // With one entry or none there is nothing to reorder.
        if (AppDownloader.size(classInfos) <= 1) return;
        String courseEduId = topClass.getCourseEduId();
        String viewClassId = topClass.getViewClassId();
        if (AppPermission.isEmpty(courseEduId) || AppPermission.isEmpty(viewClassId)) {
            return;
        }
        List<StudyClassListBean.Result.ClassInfosEntity> classInfos1 = classInfos;
        ListIterator<StudyClassListBean.Result.ClassInfosEntity> it = classInfos1.listIterator();
        StudyClassListBean.Result.ClassInfosEntity temp;
        while (it.hasNext()) {
            temp = it.next();
            // The view class id is compared as a string, so the stored "345" matches an entry
            // whose id is the number 345.
            if (courseEduId.equals(temp.getCourseEduId()) && viewClassId.equals(String.valueOf(temp.getViewClassId()))) {
                //找到了置顶课程
                classInfos.remove(temp);
                classInfos.add(0, temp);
                temp.setLast(true);
                return;
            }
        }
    }
}
