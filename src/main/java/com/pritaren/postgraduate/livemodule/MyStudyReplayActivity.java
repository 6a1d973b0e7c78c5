/*
 * Plays a recorded lesson in the library replay screen while keeping a study-time record for the
 * signed-in user. init reads the course and video from a shared singleton and the intent, picks a
 * start position in milliseconds, and hands it to the replay manager. The player callbacks
 * registered in setListeners drive the study recorder through start, pause, seek, speed and
 * progress events. A five-minute timer and the pause, stop, finish and destroy hooks close the
 * open segment and start background uploads. A menu button loads supplementary-class time ranges;
 * picking one seeks to its start, and reaching its end pauses playback behind a hint dialog.
 */
package com.pritaren.postgraduate.livemodule;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dllivesdk.DLReplayManager;
import com.obdera.dllivesdk.contants.DLLiveErrorCode;
import com.obdera.dllivesdk.listener.DLReplayPlayListener;
import com.obdera.dlliveuikit.activity.DLReplayActivity;
import com.obdera.dlliveuikit.config.DLReplayConfig;
import com.obdera.dlliveuikit.free.FreeCourseClickListener;
import com.obdera.dlliveuikit.listener.DLInfoClickLinkListener;
import com.obdera.dlliveuikit.listener.DLReplayBaseViewCallback;
import com.obdera.dlliveuikit.live.view.menu.DLMenuTopView;
import com.obdera.dlliveuikit.replay.view.menu.DLReplayBusinessView;
import com.obdera.dlliveuikit.replay.view.menu.DLReplayMenuStackView;
import com.obdera.dlliveuikit.replay.view.menu.DLReplayProgressView;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlrecordlibrary.studyrecord.common.RecordClientManager;
import com.obdera.dlrecordlibrary.studyrecord.common.RecordLifecycle;
import com.obdera.dlrecordlibrary.studyrecord.common.StudyRecordDbManager;
import com.obdera.dlrecordlibrary.studyrecord.studycore.PlayerEventListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.StudyRecordBuilder;
import com.obdera.dlrecordlibrary.studyrecord.studycore.entity.RecordItem;
import com.obdera.framework.helper.AppChannel;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppReceiver;
import com.obdera.framework.helper.AppSync;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.DensityUtils;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.coursenew.helper.CourseNavigator;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.newliving.callback.ReplaySectionCallback;
import com.pritaren.postgraduate.newliving.callback.StatusCallback;
import com.pritaren.postgraduate.newliving.listener.SupplementaryClickListener;
import com.pritaren.postgraduate.newliving.entity.RePlayRecordDataInfo;
import com.pritaren.postgraduate.newliving.entity.RePlayStudyRecordInfo;
import com.pritaren.postgraduate.newliving.livelaunch.LiveProgressLoader;
import com.pritaren.postgraduate.newliving.livelaunch.LiveStatusReporter;
import com.pritaren.postgraduate.newliving.view.dialog.ReplayHintDialog;
import com.pritaren.postgraduate.newliving.view.dialog.SupplementaryPopupWindow;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

public class MyStudyReplayActivity extends DLReplayActivity {

    //学习计时
    protected PlayerEventListener studyRecorder;
    private String logTag = MyStudyReplayActivity.class.getSimpleName();
    /**
     * Course and video are copied from the RePlayStudyRecordInfo singleton in init and then read
     * by the player callbacks, the record builder and the supplementary loader.
     */
    private Cware cware;
    private Video video;
    private String traceResult;//补充班播放时间
    private String lastTimePoint;//播放历史点
    /**
     * Pieces of a "start-end" range split on timeSeparator; index 0 and 1 are read as seconds.
     */
    private String[] supplementaryTimes;
    /**
     * End of the chosen supplementary range in milliseconds; 0 means no end is being watched, and
     * the progress callback skips the check.
     */
    private int endSupplementaryTime;
    private String timeSeparator = "-";
    private TextView supplementaryButton;
    private SupplementaryPopupWindow supplementaryDialog;
    private RelativeLayout outerLayout;
    /**
     * Start position in milliseconds, passed to the replay manager in init and used as the seek
     * target after a range is picked.
     */
    private int startPosition;
    /**
     * Kept in a field so the progress callback can tell whether a hint is already on screen and
     * not open a second one on the next tick.
     */
    private ReplayHintDialog promptDialog;
    private TextView serviceButton;
    /**
     * Created anew on each supplementary button press; fetchSupplementaryData refuses to run while
     * it is null.
     */
    private LiveProgressLoader supplementaryLoader;

    /**
     * Registers callbacks that the replay library invokes as it builds its menus. The views
     * created here are stored in fields because updateUI, onConfigurationChanged and
     * showPlayingState use them later.
     */
    @Override
    protected DLReplayConfig initReplayConfig(DLReplayConfig dlReplayConfig) {
        dlReplayConfig.isSupportReplayInfo(true)
                .setDLLinkUrlListener(new DLInfoClickLinkListener() {
                    @Override
                    public void clickLinkUrl(String linkUrl) {
                        PubH5DetailAcitivty.open(mContext, linkUrl);
                    }
                })
                .setDLReplayBaseViewCallback(new DLReplayBaseViewCallback() {

                    @Override
                    public void onMenuProgressView(DLReplayProgressView menuProgressView) {
                    }

                    @Override
                    public void onBusinessView(DLReplayBusinessView businessView) {
                        // its word on its picture, in the menu words' style
                        serviceButton = new TextView(mContext, null, 0, R.style.LiveMenuWord);
                        serviceButton.setBackgroundResource(R.drawable.zhibo_service);
                        serviceButton.setText(R.string.course_layout_kefu);
                        // Added to the business area of the menu; onConfigurationChanged hides it
                        // in landscape and shows it in portrait.
                        businessView.addBusinessView(serviceButton);
                        serviceButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChatWebActivity.start(mContext);
                            }
                        });
                    }

                    @Override
                    public void onReplayInnerExpendLayout(RelativeLayout innerExpandedLayout) {
                    }

                    @Override
                    public void onReplayOuterExpendLayout(RelativeLayout outerExtendLayout) {
                        // Must be stored before updateLayoutSize runs, because that method reads
                        // the layout params of this field without a null check.
                        outerLayout = outerExtendLayout;
                        outerLayout.setBackgroundColor(getResources().getColor(R.color.trans_99));
                        outerLayout.setVisibility(View.GONE);
                        // Sizes the overlay right away so it already fits the current orientation
                        // the first time it is shown.
                        updateLayoutSize();
                    }

                    @Override
                    public void onMenuTopView(DLMenuTopView menuTopView) {
                    }

                    @Override
                    public void onMenuStackView(DLReplayMenuStackView menuStackView) {
                        // Starts hidden; onConfigurationChanged shows it only in landscape and
                        // only for videos that are not free.
                        supplementaryButton = new TextView(mContext, null, 0, R.style.LiveMenuWord);
                        supplementaryButton.setBackgroundResource(R.drawable.btn_replay_supplementary_btn);
                        supplementaryButton.setText(R.string.personal_replay_supplement);
                        supplementaryButton.setVisibility(View.GONE);
                        menuStackView.addStackView(supplementaryButton);
                        supplementaryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadSupplementary();
                            }
                        });
                    }
                });
        return dlReplayConfig;
    }

    /**
     * The upload at the start sends the user's stored study records in the background before the
     * new session begins to record.
     */
    @Override
    protected void init() {
        super.init();
        uploadStudyTimeAsync();
        // Leaves picture-in-picture on Android O and above; the PIPManager call is only made where
        // the platform supports that mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            PIPManager.getInstance().exitPip();
        }
        Intent intent = getIntent();
        if (intent != null){
            traceResult = intent.getStringExtra("traceResult");
            lastTimePoint = intent.getStringExtra("lastTimePoint");
        }
        // The singleton must have been filled before launch. video is dereferenced on the next
        // line without a null check.
        cware = RePlayStudyRecordInfo.getInstence().getCware();
        video = RePlayStudyRecordInfo.getInstence().getVideo();
        // Free videos get no recorder and keep a start position of 0. Every later studyRecorder
        // null check then skips recording for them.
        if (!video.isFreeVideo()){
            int businessType = 100;
            studyRecorder = new StudyRecordBuilder(businessType).build(false);
            // A supplementary range takes priority over any saved position. parseSupplementaryTime
            // sets both startPosition and the end marker, and no five-second rewind is applied.
            if (!TextUtils.isEmpty(traceResult)){
                parseSupplementaryTime(traceResult);
                Logger.log(logTag,"trackResult: " + traceResult);
            } else {
                if (cware != null && video != null){
                    // Saved positions are stored in seconds, so they are scaled to milliseconds; a
                    // saved 125 becomes 125000.
                    startPosition = StudyRecordDbManager.getInstance().getPlayPositionSeconds(cware.getCwareID(),
                            video.getVideoID(), AppState.getUid()) * 1000;
                    Logger.log(logTag,"lastPosition: " + startPosition);
                }
                // A last time point from the intent overrides the saved position. Integer.parseInt
                // throws NumberFormatException if the extra is not a plain integer.
                if (!TextUtils.isEmpty(lastTimePoint)){
                    startPosition = Integer.parseInt(lastTimePoint) * 1000;
                    Logger.log(logTag,"lastTimePoint: " + startPosition);
                }
                // Rewinds five seconds so the viewer sees a little context; 125000 becomes 120000.
                // Positions under 5000 are kept as they are, so the result is never negative.
                if (startPosition >= 5000){
                    startPosition = startPosition - 5000;
                }
            }
        }
        // The manager receives 0 when nothing above set a position.
        DLReplayManager.getInstance().setLastPosition(startPosition);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        if (video !=null){
            // Uses the video's vID as the cover image key; this is skipped when no video was
            // loaded.
            setReplayLogoCover(video.getvID());
        }
        setReplayPlayListener(new DLReplayPlayListener() {
            @Override
            public void onDLPrepared() {
                Logger.log(logTag, "onDLPrepared :" + DLLiveManager.getInstance().getPlatformCode());
                // Without both course and video no RecordItem can be built, so neither the refresh
                // events nor the recording start.
                if (cware == null || video == null){
                    return;
                }
                // Two EventBus broadcasts under separate tags; both carry the value 0.
                EventBus.getDefault().post(Integer.valueOf(0), "EVENT_REFRESH_COURSE_LIST");
                EventBus.getDefault().post(Integer.valueOf(0),"close_his");
                if (studyRecorder != null) {
                    RecordItem recordItem = buildRecordItem();
                    // Position and duration are narrowed from long to int before they reach the
                    // recorder.
                    long current = DLReplayManager.getInstance().getPlayerCurrentPosition();
                    long duration = DLReplayManager.getInstance().getPlayerDuration();
                    float speed = DLReplayManager.getInstance().getSpeed();
                    studyRecorder.onVideoStart(recordItem, (int) current, (int) duration, speed);
                    //在线播放开启计时上传
                    if (!DLReplayManager.getInstance().isLocal()){
                        startPeriodicCheck();
                    }
                }
            }

            @Override
            public void onDLPlaying() {
                showPlayingState();
            }

            @Override
            public void onDLPlayPause() {
                Logger.log(logTag, "onDLPlayPause");
                if (studyRecorder != null) {
                    // Pausing closes the current study segment.
                    studyRecorder.onPlayEnd();
                }
            }

            @Override
            public void onDLPlayEnd() {
                Logger.log(logTag, "onDLPlayEnd");
                // Clears the start position once playback reaches the end.
                startPosition = 0;
                if (studyRecorder != null) {
                    studyRecorder.onPlayEnd();
                }
            }

            @Override
            public void onDLSeekEnd(int pos) {
                Logger.log(logTag, "onDLSeekEnd " + pos);
                //seek完毕后，立即上报一次，true，表示下次直接上报，不做判断
                if (studyRecorder != null && pos != 0) {
                    studyRecorder.onPlayEnd();
                    studyRecorder.setPaused(true);
                    studyRecorder.onSeekComplete(pos, DLReplayManager.getInstance().getSpeed());
                }
            }

            @Override
            public void onDLPlayProgress(long current, long duration, long secondaryProgress) {
                // With a range of "600-1800", the end marker is 1800000, so the check fires once
                // current reaches 1800000 ms. The isShowing test keeps repeated progress ticks
                // from stacking dialogs.
                if (endSupplementaryTime != 0 && current >= endSupplementaryTime){
                    if (promptDialog != null && promptDialog.isShowing()){
                        return;
                    }
                    DLReplayManager.getInstance().pause();
                    promptDialog = new ReplayHintDialog(mContext);
                    promptDialog.showWithClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming the hint starts an upload, then clears the end marker so
                            // the check stops firing and playback can run past the range.
                            uploadStudyTimeAsync();
                            promptDialog.dismiss();
                            endSupplementaryTime = 0;
                            DLReplayManager.getInstance().resume();
                        }
                    });
                }
                // Progress only counts as study time while the player reports that it is actually
                // playing.
                if (studyRecorder != null && DLReplayManager.getInstance().isPlaying()) {
                    Logger.log(logTag, "onDLPlayProgress current:" + current + " duration:" + duration);
                    studyRecorder.onPositionUpdate(current, DLReplayManager.getInstance().getSpeed());
                }
            }

            @Override
            public void onDLUserSeekTo() {
                Logger.log(logTag, "onDLUserSeekTo");
                if (studyRecorder != null) {
                    // Marks the recorder paused while the user drags. onDLSeekEnd later restarts
                    // it at the new position.
                    studyRecorder.setPaused(true);
                }
            }

            @Override
            public void onDLPlayLoading() {

            }

            @Override
            public void onDLSpeedChanged(float speed) {
                Logger.log(logTag, "onDLSpeedChanged " + speed);
                if (studyRecorder != null) {
                    // Hands the recorder the current position together with the speed, so time is
                    // measured at the correct rate from this point on.
                    studyRecorder.onSpeedChanged((int) DLReplayManager.getInstance().getPlayerCurrentPosition(), DLReplayManager.getInstance().getSpeed());
                }
            }

            @Override
            public void onDLError(DLLiveErrorCode errCode, String msg) {
                Logger.log(logTag, "onDLError code:" + errCode + " errorMsg:" + msg);
                // A player error closes the open segment, just as a pause does.
                if (studyRecorder != null) {
                    studyRecorder.onPlayEnd();
                }
            }
        });

        // On a free course, the recommendation button leads to the app's main screen.
        setFreeCourseClickListener(new FreeCourseClickListener() {
            @Override
            public void onClickRecommend() {
                CourseNavigator.openMain(MyStudyReplayActivity.this);
            }
        });
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        if (video != null && !TextUtils.isEmpty(video.getVideoName())){
           setReplayTitle(video.getVideoName());
        }
        // video is dereferenced here without the null check used just above. supplementaryButton
        // must already exist, so onMenuStackView has to run before updateUI.
        if (video.isFreeVideo()){
            setShowFreeRecommend(video.isFreeVideo());
            supplementaryButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The record flag is raised on every resume and cleared only in onDestroy.
        RePlayRecordDataInfo.getInstances().setRecord(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the open segment whenever the screen loses focus, so time spent away is not
        // counted.
        if (studyRecorder!=null){
            studyRecorder.onPlayEnd();
        }
    }

    @Override
    protected void onStop() {
        // Closes the segment first, then starts the background upload. After that, an EventBus
        // update is posted with the first-launch flag.
        if (studyRecorder!=null){
            studyRecorder.onPlayEnd();
        }
        uploadStudyTimeAsync();
        EventBus.getDefault().post(Boolean.valueOf(AppState.isFirstLaunch()), "updata_his");
        super.onStop();
        Logger.log(logTag,"onStop");
    }

    @Override
    public void finish() {
        // finish repeats the close-and-upload step, because it can be called before onStop runs.
        if (studyRecorder!=null){
            studyRecorder.onPlayEnd();
        }
        uploadStudyTimeAsync();
        super.finish();
        Logger.log(logTag,"finish");
    }

    @Override protected void onDestroy() {
        // The recorder is released and set to null, so any player callback that arrives afterwards
        // skips recording.
        if (studyRecorder != null) {
            studyRecorder.release();
            studyRecorder = null;
        }
        RePlayRecordDataInfo.getInstances().setRecord(false);
        EventBus.getDefault().post("","EVENT_LIVE_REPLAYER_FINISH");
        super.onDestroy();
        Logger.log(logTag, "onDestroy");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the singleton's course and video so they can be put back if the activity is
        // recreated. They are stored as Serializable under the keys "cware" and "video".
        super.onSaveInstanceState(outState);
        if (studyRecorder!=null){
            studyRecorder.onPlayEnd();
        }
        outState.putSerializable("cware", RePlayStudyRecordInfo.getInstence().getCware());
        outState.putSerializable("video", RePlayStudyRecordInfo.getInstence().getVideo());
        Logger.log(logTag,"onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Refills the singleton from the bundle, using the same keys and casts that
        // onSaveInstanceState used to write it.
        RePlayStudyRecordInfo.getInstence().setCware((Cware) savedInstanceState.getSerializable("cware"));
        RePlayStudyRecordInfo.getInstence().setVideo((Video) savedInstanceState.getSerializable("video"));
        Logger.log(logTag,"onRestoreInstanceState");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape, the supplementary button shows for paid videos and the service button
        // hides. In portrait both swap, and the free recommendation shows only in portrait.
        boolean horizontal = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (supplementaryButton != null) {
            supplementaryButton.setVisibility(horizontal && !video.isFreeVideo() ? View.VISIBLE : View.GONE);
        }
        // The overlay must be resized on each rotation, because its height depends on the
        // orientation.
        updateLayoutSize();

        if (serviceButton != null) {
            serviceButton.setVisibility(horizontal ? View.GONE : View.VISIBLE);
        }
        if (video != null && video.isFreeVideo()){
            setShowFreeRecommend(!horizontal);
        }
    }

    /**
     * Builds the record from the current user id, the video and course ids, the course URL, the
     * app channel, the subject id and both display names.
     */
    private RecordItem buildRecordItem() {
        RecordItem recordItem = new RecordItem(AppState.getUid(), video.getVideoID(), cware.getCwareID(), cware.getCwID(),
                cware.getCwareUrl(), AppChannel.getChannel(mContext), cware.getEduSubjectID(), video.getVideoName(), cware.getCwareName(), "");
        return recordItem;
    }

    /**
     * The loader is created before the network check. A toast is shown and the method stops when
     * the device is offline.
     */
    private void loadSupplementary() {
        supplementaryLoader = new LiveProgressLoader();
        if (mContext != null && !AppCrash.isNetworkConnected(mContext)) {
            String status = mContext.getString(R.string.please_online_fault);
            AppSync.showToast(mContext, status);
            return;
        }
        // Both the success and the fail callback go on to fetch sections, so the status report
        // never blocks the loading.
        LiveStatusReporter.reportStatus(true, new StatusCallback() {

            @Override
            public void onSuccess() {
                fetchSupplementaryData(cware.getCwareID(), video.getVideoID());
            }

            @Override
            public void onFail() {
                fetchSupplementaryData(cware.getCwareID(), video.getVideoID());
            }
        });
    }

    private void fetchSupplementaryData(String courseId, String videoId) {
        // Stops with a toast if the loader or either id is missing. An empty id string counts as
        // missing.
        if (supplementaryLoader == null || TextUtils.isEmpty(courseId) || TextUtils.isEmpty(videoId)) {
            if (mContext != null) {
                String status = mContext.getString(R.string.replay_required_parameter_missing_hint);
                AppSync.showToast(mContext, status);
            }
            return;
        }
        supplementaryLoader.queryReplaySections(courseId, videoId, new ReplaySectionCallback() {

            @Override
            public void onLoaded(String[] sectionNames) {
                // Non-empty results pause playback and show the popup at the right of the overlay.
                // A null or empty array falls through to onEmpty.
                if (sectionNames != null && sectionNames.length > 0) {
                    DLReplayManager.getInstance().pause();
                    // The popup is built once and reused. Later presses only bind new data to it.
                    if (supplementaryDialog == null) {
                        supplementaryDialog = new SupplementaryPopupWindow(mContext, new SupplementaryClickListener() {

                            @Override
                            public void onTimeSelected(String time) {
                                Logger.log("Supplementary","trackResult" + "   " + time);
                                if (supplementaryDialog != null) {
                                    supplementaryDialog.dismiss();
                                }
                                // With a choice of "600-1800", startPosition becomes 600000 and
                                // the end marker 1800000. The player then seeks to 600000, and the
                                // progress callback pauses it at 1800000.
                                parseSupplementaryTime(time);
                                DLReplayManager.getInstance().seekTo(startPosition);
                            }
                        });
                    }
                    supplementaryDialog.bindData(sectionNames);
                    supplementaryDialog.showAtRight(outerLayout);
                    return;
                }
                onEmpty();
            }

            @Override
            public void onEmpty() {
                if (mContext != null) {
                    String status = mContext.getString(R.string.replay_no_data);
                    AppSync.showToast(mContext, status);
                }
            }
        });
    }

    /**
     * An empty or null input leaves startPosition and the end marker unchanged. Otherwise both
     * parts of the split are read as seconds and multiplied by 1000.
     */
    private void parseSupplementaryTime(String time){
        if (!TextUtils.isEmpty(time)){
            //有补充班上课时间
            supplementaryTimes = time.split(timeSeparator);
            startPosition = AppReceiver.parseInt(supplementaryTimes[0]) * 1000;
            endSupplementaryTime = AppReceiver.parseInt(supplementaryTimes[1]) * 1000;
            Logger.log(logTag,"startPosition" +":" + startPosition + "--" + "endSupplementaryTime" +":" + endSupplementaryTime);
        }
    }

    /**
     * 上报进度
     */
    private void startPeriodicCheck() {
        // The first tick comes five minutes after subscribing, and ticks repeat every five
        // minutes. They are observed on the main thread, where the player is queried.
        int period = 5;
        Observable.interval(period, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The subscription goes to addDisposable, which receives it as soon as it
                        // starts.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Long number) {
                        Logger.log(logTag, "定时number： " + number);
                        // While the player is paused, ticks do nothing; while it plays, each tick
                        // closes the segment and then starts an upload.
                        if (DLReplayManager.getInstance().isPlaying()){
                            //上报一次
                            if (studyRecorder != null) {
                                studyRecorder.onPlayEnd();
                            }
                            //可直接上传进度的状态条件
                            uploadStudyTimeAsync();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs the upload through PlayerUtil.runInBackground instead of on the calling thread.
     */
    private void uploadStudyTimeAsync() {
        PlayerUtil.runInBackground(() -> uploadStudyTime());
    }

    private void uploadStudyTime() {
        // Sends the user's stored records at once. The start callback logs success and the stop
        // callback logs failure.
        RecordClientManager.getInstance().immediatelyUploadStudyRecords(AppState.getUid(), new RecordLifecycle() {
            @Override
            public void start() {
                Logger.log(logTag, "上传计时成功");
            }

            @Override
            public void stop() {
                Logger.log(logTag, "上传计时失败");
            }
        });
    }

    /**
     * Called on every playing event. It re-enables the stack menu and the supplementary button and
     * hides the overlay; supplementaryButton must already exist.
     */
    private void showPlayingState() {
        stackMenuEnable(true);
        supplementaryButton.setEnabled(true);
        if (outerLayout != null) {
            outerLayout.setVisibility(View.GONE);
        }
    }

    private void updateLayoutSize() {
        ViewGroup.LayoutParams layoutParams = outerLayout.getLayoutParams();
        int width = DensityUtils.getScreenWidth(this);
        // The height uses a 16:9 ratio with integer division; a width of 1080 gives 1080 * 9 / 16
        // = 607.
        int height = width * 9 / 16;
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // In portrait the overlay covers the 16:9 player area. In landscape it fills its
            // parent in both directions.
            layoutParams.height = DeviceUtil.isPortrait(mContext) ? height : ViewGroup.LayoutParams.MATCH_PARENT;
            outerLayout.setLayoutParams(layoutParams);
        }
    }

}
