/*
 * Starts playback of a recorded or replayed lesson, using the current activity from AppLifecycle
 * as its screen context. startCoursePlayback asks for the lesson's replay sections. With none it
 * plays at once; otherwise a dialog lets the user pick one and passes that choice on.
 * playCwareVideo records the cware and video in the shared replay record singletons. It then
 * chooses a player from the download state and playType; for playType "1" without a download, the
 * replay API is queried and launchReplayRoom opens the room from the first result.
 */
package com.pritaren.postgraduate.course.replay;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.lifecycle.AppLifecycle;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.course.cache.DownloadRecords;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.helper.CourseWareLauncher;
import com.pritaren.postgraduate.home.widget.SupplementaryDialog;
import com.pritaren.postgraduate.livemodule.api.LiveReplayApi;
import com.pritaren.postgraduate.newliving.callback.ReplaySectionCallback;
import com.pritaren.postgraduate.newliving.listener.SupplementaryClickListener;
import com.pritaren.postgraduate.newliving.parser.LiveClassParser;
import com.pritaren.postgraduate.newliving.entity.RePlayInfo;
import com.pritaren.postgraduate.newliving.entity.RePlayRecordDataInfo;
import com.pritaren.postgraduate.newliving.entity.RePlayStudyRecordInfo;
import com.pritaren.postgraduate.newliving.livelaunch.LiveEntryLauncher;
import com.pritaren.postgraduate.newliving.livelaunch.LiveProgressLoader;
import com.pritaren.postgraduate.newliving.livelaunch.LiveStatusReporter;
import com.pritaren.postgraduate.newliving.livelaunch.ReplayEntryLauncher;
import com.pritaren.postgraduate.newliving.livelaunch.VideoPlayLauncher;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ReplayLauncher {
    
    /**
     * Only checks that an activity is showing and a lesson id is given; LiveEntryLauncher starts
     * the live entry from the lesson id alone.
     */
    public static void requestReplay(String lessonId) {
        Context context = AppLifecycle.currentActivity;
        if (context == null || TextUtils.isEmpty(lessonId)) {
            // Uses the application context, since the current activity may be null here.
            AppSync.showToast(ModelApplication.getAppContext(), R.string.data_error);
            return;
        }
        LiveEntryLauncher<?> launcher = new LiveEntryLauncher<>();
        launcher.enterLiveByCode(lessonId);
    }
    
    public static void startCoursePlayback(final String eduSubjectId,
                                           final String eduSubjectName,
                                           final String cwareId,
                                           final String cwId,
                                           final String cwareName,
                                           final String cwareUrl,
                                           final String vId,
                                           final String videoId,
                                           final String videoName,
                                           final String playType) {
        // The loading dialog shown here is dismissed first thing in both callbacks.
        DialogUtil2.showLoading(AppLifecycle.currentActivity);
        LiveStatusReporter.reportStatus(true, null);
        LiveProgressLoader courseDataLoader = new LiveProgressLoader();
        courseDataLoader.queryReplaySections(cwareId, videoId, new ReplaySectionCallback() {
            @Override
            public void onSectionsLoaded(String[] sections) {
                DialogUtil2.dismissLoading();
                // Null or empty sections mean there is no choice, and playback starts with an
                // empty supplementary id.
                if (sections == null || sections.length == 0) {
                    playCwareVideo(eduSubjectId, eduSubjectName, cwareId, cwId, cwareName,
                        cwareUrl, vId, videoId, videoName, playType, "");
                    return;
                }
                
                try {
                    // The callback may arrive after the activity has gone; then no dialog is shown
                    // and no toast either.
                    if (DialogUtil2.isContextInvalid(AppLifecycle.currentActivity)) {
                        return;
                    }
                    
                    final SupplementaryDialog supplementaryDialog = new SupplementaryDialog(AppLifecycle.currentActivity);
                    supplementaryDialog.show();
                    // The picked item's value is passed on unchanged as the supplementary id.
                    supplementaryDialog.setItems(sections, new SupplementaryClickListener() {
                        @Override
                        public void onItemSelected(String position) {
                            if (supplementaryDialog != null) {
                                supplementaryDialog.dismiss();
                            }
                            playCwareVideo(eduSubjectId, eduSubjectName, cwareId, cwId,  cwareName,
                                    cwareUrl, vId, videoId, videoName, playType, position);
                        }
                    });
                } catch (Exception e) {
                    // A failure while building or showing the dialog ends in a server-error toast
                    // and no playback.
                    e.printStackTrace();
                    AppSync.showTextToast(AppLifecycle.currentActivity, ResourceUtils.getString(R.string.server_error));
                }
            }
            
            @Override
            public void onRequestFailed() {
                // On a failed section request playback does not start; only a network-error toast
                // is shown.
                DialogUtil2.dismissLoading();
                AppSync.showTextToast(AppLifecycle.currentActivity, ResourceUtils.getString(R.string.net_error));
            }
        });
    }
    
    private static void playCwareVideo(String eduSubjectId, String eduSubjectName, String cwareId,
                                        String cwId, String cwareName, String cwareUrl,
                                        String vId, String videoId, String videoName,
                                        String playType,
                                        String supplementaryId) {
        Video video  = new Video();
        // videoId is normalized by formatNodeId. The result, not the raw id, goes into the video,
        // the record data and the course-ware start position, while vId is kept as given.
        String vId1 = LiveClassParser.formatNodeId(videoId);
        video.setVideoID(vId1);
        video.setvID(vId);
        video.setVideoName(videoName);
        video.setShow(true);
        video.setCwID(cwId);
        
        Cware cware = new Cware();
        cware.setEduSubjectID(eduSubjectId);
        cware.setEduSubjectName(eduSubjectName);
        cware.setCwID(cwId);
        cware.setCwareID(cwareId);
        cware.setCwareName(cwareName);
        cware.setCwareUrl(cwareUrl);
        
        // These singletons are filled before branching, so every path below, including those that
        // return early with a toast, leaves them describing this lesson at speed 1.0.
        RePlayStudyRecordInfo.getInstence().setCware(cware);
        RePlayStudyRecordInfo.getInstence().setVideo(video);
        RePlayRecordDataInfo.getInstances().setVideoID(vId1);
        RePlayRecordDataInfo.getInstances().setCwareID(cwareId);
        RePlayRecordDataInfo.getInstances().setSpeed(1.0f);
        RePlayStudyRecordInfo.getInstence().setEduSubjectID(eduSubjectId);
        AppState.setFirstLaunch(true);
        // Status 1 from refreshVideoState selects the branches below without a network check; any
        // other status goes through playLiveReplay, which returns early when offline.
        Video localVideo = DownloadRecords.refreshVideoState(video, 0);
        if (localVideo.getDownloadStatus() == 1) {
            // The comparison is null-safe: only "1" plays the stored video with the supplementary
            // id. Any other value, null included, opens the course-ware player at vId1 without it.
            if (TextUtils.equals(playType, "1")) {
                VideoPlayLauncher.playLocalVideo(AppLifecycle.currentActivity, localVideo,
                        supplementaryId);
            } else {
                CourseWareLauncher.startCourseWareAtPosition(AppLifecycle.currentActivity, cwId,
                        cwareId, cwareName, "", cwareUrl,
                        "", "",
                        eduSubjectId, eduSubjectName, "",  "",
                        vId1, true);
            }
        } else {
            playLiveReplay(eduSubjectId, eduSubjectName, cwareId, cwId,
                    cwareName, cwareUrl, vId, vId1, playType, supplementaryId);
        }
    }
    
    private static void playLiveReplay(String eduSubjectId, String eduSubjectName, String cwareId,
                                       String cwId, String cwareName, String cwareUrl,
                                       String vId, String vId1,
                                       String playType, String supplementaryId) {
        // The network check runs before the loading dialog is shown, so an offline return leaves
        // nothing to dismiss.
        if(!AppCrash.isNetworkAvailable(AppLifecycle.currentActivity)){
            DialogUtil2.showToast(AppLifecycle.currentActivity, AppLifecycle.currentActivity.getString(R.string.no_net));
            return;
        }
        DialogUtil2.showLoading(AppLifecycle.currentActivity);
        if (TextUtils.equals(playType, "1")) {
            LiveReplayApi liveReplayApi = new LiveReplayApi();
            // The raw Observer expects each emitted item to be the response text, since onNext
            // casts it to String.
            liveReplayApi.requestReplayInfo(cwareId, vId, vId, new Observer() {
                public void handleResponse(String resultInfo) {
                    DialogUtil2.dismissLoading();
                    // Drops the response if the activity has gone while waiting.
                    if (DialogUtil2.isContextInvalid(AppLifecycle.currentActivity)) {
                        return;
                    }
                    List<RePlayInfo> replayInfos = LiveClassParser.parseRePlayResult(resultInfo);
                    DialogUtil2.dismissLoading();
                    // An unparsable or empty result shows a request-failed toast instead of
                    // opening a room.
                    if (ListUtil.isEmpty(replayInfos)) {
                        ToastUtils.showToast(AppLifecycle.currentActivity, R.string.request_failed);
                        return;
                    }
                    
                    launchReplayRoom(replayInfos, supplementaryId);
                }
                
                @Override
                public void onError(Throwable throwable) {
                    // Errors only close the loading dialog and show no message.
                    DialogUtil2.dismissLoading();
                }
                
                @Override
                public void onNext(Object o) {
                    handleResponse((String) o);
                }
                
                @Override
                public void onComplete() {
                
                }
                
                @Override
                public void onSubscribe(Disposable disposable) {
                
                }
            });
            
        } else {
            // Types other than "1" need no request, so the dialog shown above is closed at once
            // before the course-ware player opens.
            DialogUtil2.dismissLoading();
            CourseWareLauncher.startCourseWareAtPosition(AppLifecycle.currentActivity, cwId,
                    cwareId, cwareName, "", cwareUrl,
                    "", "",
                    eduSubjectId, eduSubjectName, "",  "",
                    vId1, true);
        }
       
    }
    
    private static void launchReplayRoom(List<RePlayInfo> replayInfos, String supplementaryId) {

        if (replayInfos == null || replayInfos.size() == 0) {
            AppSync.showHintToast(AppLifecycle.currentActivity, R.string.live_replay_no_info);
            return;
        }
        
        // Only the first entry is used, and any further entries are ignored.
        RePlayInfo replayInfo = replayInfos.get(0);
        
        if (replayInfo == null) {
            AppSync.showHintToast(AppLifecycle.currentActivity, R.string.live_replay_no_class_info);
            return;
        }
        
        // A code other than 1 shows the server's own message.
        if (replayInfo.getCode() != 1) {
            DialogUtil2.showToast(AppLifecycle.currentActivity, replayInfo.getMsg());
            return;
        }
        
        RePlayInfo.RoomBean replayRoom = replayInfo.getRoom();
        if (replayRoom == null) {
            AppSync.showHintToast(AppLifecycle.currentActivity, R.string.live_replay_no_room_info);
            return;
        }
        
        // A null or empty last time point is passed on as an empty string.
        String lastTimePoint = "";
        if (!TextUtils.isEmpty(replayInfo.getLastTimePoint())) {
            lastTimePoint = replayInfo.getLastTimePoint();
        }
        
        // "cc" and "liveplus" lead to the same call; any other platform code, null included, gets
        // a not-supported hint.
        if ("cc".equals(replayRoom.getPlatformCode())) {
            ReplayEntryLauncher.startReplay(AppLifecycle.currentActivity,
                    replayRoom, supplementaryId, lastTimePoint);
        } else if ("liveplus".equals(replayRoom.getPlatformCode())) {
            ReplayEntryLauncher.startReplay(AppLifecycle.currentActivity,
                    replayRoom, supplementaryId, lastTimePoint);
        } else {
            AppSync.showHintToast(AppLifecycle.currentActivity, R.string.live_replay_not_support);
        }
    }
}
