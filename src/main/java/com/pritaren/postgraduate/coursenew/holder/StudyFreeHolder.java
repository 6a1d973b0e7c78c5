/*
 * Shows a two-column grid of free videos for the course edu id stored in the first tutorship
 * database item, fetched from the server each time the holder is bound. bind calls loadFreeVideos,
 * which switches between the loading and error panels. On success it fills the adapter and stores
 * the address for the more button. Most outcomes post a "refresh_end" event on EventBus under the
 * same tag. Tapping a video starts a live replay or a courseware player, and tapping the error
 * panel repeats the request.
 */
package com.pritaren.postgraduate.coursenew.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.widget.DLGridLayoutManager;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlplayer.util.DisposableUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.StringHolder;
import com.pritaren.postgraduate.coursenew.adapter.CourseFreeVideoAdapter;
import com.pritaren.postgraduate.coursenew.api.CourseApi;
import com.pritaren.postgraduate.coursenew.entity.FreeVideoBean;
import com.pritaren.postgraduate.coursenew.widget.PartErrorView;
import com.pritaren.postgraduate.coursenew.widget.PartLoadingView;
import com.pritaren.postgraduate.hlsplayer.helper.CourseWareLauncher;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.home.db.TutorshipDao;
import com.pritaren.postgraduate.home.entity.TutorshipDbBean;
import com.pritaren.postgraduate.newliving.livelaunch.ReplayLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;

/**
 * 功能：学习页免费好课
 */
public class StudyFreeHolder extends CourseViewHolder {

    private Context context;
    private RecyclerView videoList;
    private PartLoadingView loadingView;
    private PartErrorView errorView;
    private CourseFreeVideoAdapter videoAdapter;
    private TextView downloadButton;

    /**
     * Set only after a successful response, so until then the button shows the empty-address
     * toast.
     */
    private String moreVideoUrl;

    public StudyFreeHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        videoList = itemView.findViewById(R.id.subjectlist);
        downloadButton = itemView.findViewById(R.id.tv_download);
        videoList.setLayoutManager(new DLGridLayoutManager(context,2));
        loadingView = itemView.findViewById(R.id.part_loading);
        errorView = itemView.findViewById(R.id.course_error);

        videoAdapter = new CourseFreeVideoAdapter();
        videoList.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(bean -> onVideoClick(bean));
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context == null) return;
                if (!NetworkUtil.isConnected(context)) {
                    ToastUtils.show(context, "请连接网络");
                    return;
                }
                if (TextUtils.isEmpty(moreVideoUrl)) {
                    ToastUtils.show(context, context.getString(R.string.the_address_is_empty));
                    return;
                }
                PubH5DetailAcitivty.open(context, moreVideoUrl, context.getString(R.string.free_course), "", "", true, false);
            }
        });
        // The whole error panel acts as the retry control and re-runs the full request.
        errorView.setOnClickListener(v -> onRetryClick(v));
    }

    private void onVideoClick(FreeVideoBean.ResultBean.FreeVideosBean f) {
        // Returns without a message when the entry or its cwareUrl is missing, even though
        // cwareUrl itself is not passed on below.
        if (context == null || f == null || TextUtils.isEmpty(f.getCwareUrl())) return;
        //判断是否有网络
        if (!NetworkUtil.isConnected(context)) {
            ToastUtils.show(context, "请连接网络");
            return;
        }
        // An isLive value of 1 chooses the replay path, and any other value opens the courseware
        // by its ids.
        if (f.getIsLive() == 1) {
            //直播
            ReplayLoader request = new ReplayLoader((Activity) context);
            request.requestReplay(f.getCwareID(), f.getVideoID(), f.getvID());
        } else {
            CourseWareLauncher.startCourseWareByCwId(context, f.getCwID(), f.getCwareID(), f.getCwareEduID(), f.getVideoID(),
                    f.getCwareSubjectID(), false);
        }
    }

    private void onRetryClick(View v) {
        loadFreeVideos();
    }

    @Override
    public void load() {

    }

    @Override
    public void bind(int position) {
        loadFreeVideos();
    }

    private void loadFreeVideos() {
        showLoading();
        // Reads item 0 of the tutorship table. A missing item or an empty course edu id ends the
        // load with the error panel and a refresh_end event, and no request is sent.
        TutorshipDbBean bean = TutorshipDao.getItem(0);
        if(bean == null || TextUtils.isEmpty(bean.getCourseEduID())) {
            EventBus.getDefault().post(new StringHolder().setValue("refresh_end"), "refresh_end");
            showLoadError();
            return;
        }
        CourseApi.getInstance().getFreeCwareByCwareEduId(bean.getCourseEduID(),
                new Observer<String>(){
                    // Kept so that onError and onComplete can dispose of the subscription.
                    private Disposable d;
                    @Override
                    public void onSubscribe(Disposable d) {
                            this.d = d;
                    }

                    @Override
                    public void onNext(String value) {
                        parseResponse(value);

                    }

                    @Override
                    public void onError(Throwable e) {
                        DisposableUtil.disposeQuietly(this.d);
                        showLoadError();
                        Logger.error(StudyFreeHolder.class.getSimpleName(), "未登录免费数据有错误:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        DisposableUtil.disposeQuietly(this.d);
                    }
                    
                    private void parseResponse(String value){
                        try {
                            // Any exception in parsing or in the view updates below is caught and
                            // ends in the error panel with a refresh_end event.
                            FreeVideoBean freeVideoBean = GsonUtil.getInstance().fromJson(FreeVideoBean.class, value);
                            if (freeVideoBean == null || freeVideoBean.getResult() == null || freeVideoBean.getResult().getFreeVideos() == null
                                    || ListUtil.isEmpty(freeVideoBean.getResult().getFreeVideos())) {
                                // refresh_end is posted for both an empty result and a successful
                                // one. It is not posted from onError.
                                EventBus.getDefault().post(new StringHolder().setValue("refresh_end"), "refresh_end");
                                showLoadError();
                                return;
                            }
                            EventBus.getDefault().post(new StringHolder().setValue("refresh_end"), "refresh_end");
                            // showContent hides both panels and clears the adapter before the new
                            // list is set.
                            showContent();
                            videoAdapter.setVideoList(freeVideoBean.getResult().getFreeVideos());
                            videoAdapter.notifyDataSetChanged();
                            // Scrolls to the last item and then back to position 0. With 5 videos
                            // that is position 4, then 0.
                            videoList.scrollToPosition(freeVideoBean.getResult().getFreeVideos().size() - 1);
                            videoList.scrollToPosition(0);
                            moreVideoUrl = freeVideoBean.getResult().getMoreVideoUrl();
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new StringHolder().setValue("refresh_end"), "refresh_end");
                            showLoadError();
                        }
                    }
                }
                );
    }

    private void showLoading() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void showLoadError() {
        // The adapter is cleared as well, so videos from an earlier bind do not stay under the
        // error panel. The message text is fixed.
        errorView.setErrorMessage("获取免费好课失败", false);
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        videoAdapter.clearVideos();
    }

    private void showContent() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        videoAdapter.clearVideos();
    }
}
