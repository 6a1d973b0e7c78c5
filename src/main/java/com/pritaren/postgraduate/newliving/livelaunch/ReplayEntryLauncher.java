/*
 * Requests replay session info for a vID and opens the matching player. requestReplayInfo shows a
 * loading dialog, runs a ReplayRequest against GET_REPLAY_INFO, and passes the returned data to
 * handleReplayInfo, which checks the first entry and branches on its platform code. "cdel" or an
 * empty code goes back to the caller through onDefaultReplay; "cc" and "liveplus" go to
 * startReplay with the server's resume point; any other code shows a toast. startReplay stops
 * audio, copies the platform's credentials into a DLReplayLoginInfo and opens
 * MyStudyReplayActivity through DLLiveCoreHandler.
 */
package com.pritaren.postgraduate.newliving.livelaunch;

import android.app.Activity;
import android.text.TextUtils;

import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.log.Logger;
import com.obdera.dllivesdk.entry.DLReplayLoginInfo;
import com.obdera.dlliveuikit.DLLiveCoreHandler;
import com.obdera.dlplayer.base.audio.AudioManager2;
import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppPreference;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.livemodule.MyStudyReplayActivity;
import com.pritaren.postgraduate.newliving.callback.LiveEnterCallback2;
import com.pritaren.postgraduate.newliving.entity.RePlayInfo;
import com.pritaren.postgraduate.newliving.net.api.LiveApiUrls;
import com.pritaren.postgraduate.newliving.net.request.ReplayRequest;

import java.util.List;

public class ReplayEntryLauncher<S> {


    //获取录播 session
    public void requestReplayInfo(final Activity activity,
                                  String vID,
                                  final LiveEnterCallback2 callback) {

        // The dialog shown here is dismissed first thing in the result listener, whatever the
        // outcome.
        DialogUtil2.showLoading(activity);

        ReplayRequest<S> request = new ReplayRequest<>(
                LiveApiUrls.GET_REPLAY_INFO,
                new BuildListener<S>() {
                    @Override
                    public void onBuildResult(BuildResult<S> result) {
                        // Dismissing before the context check keeps the dialog from being left
                        // open when the activity is gone.
                        DialogUtil2.dismissLoading();

                        // An activity that is finishing or destroyed gets no toast and no
                        // navigation.
                        if (DialogUtil2.isContextInvalid(activity)) {
                            return;
                        }

                        if (!result.getSuccess()) {
                            DialogUtil2.showToast(activity, "请求失败");
                            return;
                        }

                        List<S> dataList = result.getData();
                        // The raw cast treats the data as RePlayInfo items; elements of another
                        // type fail with ClassCastException at get(0).
                        handleReplayInfo((List) dataList, activity, callback);
                    }
                });

        // The vID parameter must be added before execute sends the request.
        request.getRequestParams().addParam("vID", vID);
        request.execute();
    }

    private void handleReplayInfo(List<RePlayInfo> result, Activity activity, final LiveEnterCallback2 callback) {
        if (result == null || result.size() == 0) {
            AppSync.showToast(activity, R.string.live_replay_no_info);
            return;
        }
        // Only the first entry is used.
        RePlayInfo replayInfo = result.get(0);
        if (replayInfo == null) {
            AppSync.showToast(activity, R.string.live_replay_no_class_info);
            return;
        }
        // A code of 1 means success; any other code shows the server's message and stops.
        if (replayInfo.getCode() != 1) {
            // 提示报错信息
            DialogUtil2.showToast(activity, replayInfo.getMsg());
            return;
        }
        RePlayInfo.RoomBean roomBean = replayInfo.getRoom();
        if (roomBean == null) {
            AppSync.showToast(activity, R.string.live_replay_no_room_info);
            return;
        }
        // Defaults to an empty string so startReplay never receives a null resume point.
        String lastTimePoint = "";
        if (!TextUtils.isEmpty(replayInfo.getLastTimePoint())) { // 获取服务器返回的续播时间点
            lastTimePoint = replayInfo.getLastTimePoint();
        }
        // The "cdel" and empty test comes first, so a null platform code never reaches the .equals
        // calls below.
        if ("cdel".equals(roomBean.getPlatformCode()) || TextUtils.isEmpty(roomBean.getPlatformCode())) {
            callback.onDefaultReplay();
        } else if (roomBean.getPlatformCode().equals("cc")) {
            // 跳转到cc录播
            startReplay(activity, roomBean, null, lastTimePoint);
        } else if (roomBean.getPlatformCode().equals("liveplus")) {
            // 跳转到liveplus录播
            startReplay(activity, roomBean, null, lastTimePoint);
        } else {
            AppSync.showToast(activity, R.string.live_replay_not_support);
            Logger.print("NewLiveUtil-判断录播平台类型", "录播平台类型为：" + roomBean.getPlatformCode());
        }
    }

    /**
     * 跳转录播
     *
     * @param activity  activity
     * @param roomBean  roomBean 平台信息
     * @param startTime 续播时间点
     */
    public static void startReplay(Activity activity, RePlayInfo.RoomBean roomBean, String vpID, String startTime) {
        // 提前销毁播放器
        AudioManager2.getInstance().destroy();
        // Stops the shared audio player and its service before the replay player opens.
        AudioManager2.getInstance().stopAudioService(activity);

        // Fields that the chosen platform does not supply are set to null below.
        DLReplayLoginInfo replayLoginInfo = new DLReplayLoginInfo();
        // With a null room bean nothing is opened, although audio has already been stopped.
        if (roomBean != null) {
            String platCode = roomBean.getPlatformCode();
            String roomID = null;
            String viewerToken = null;
            String userID = null;
            String accessKey = null;
            String accessId = null;
            String replayId = null;
            String liveId = null;
            // cc supplies the live ID, record ID, room ID, user ID and viewer token; liveplus
            // supplies the replay ID, room ID, access key and access ID.
            if (platCode.equals("cc")) {
                //cc直播
                RePlayInfo.RoomBean.CcBean cc = roomBean.getCc();
                if (cc != null) {
                    liveId = cc.getLiveID();
                    replayId = cc.getRecordID();
                    roomID = cc.getRoomID();
                    userID = cc.getUserID();
                    viewerToken = cc.getViewerToken();
                }
            } else if (platCode.equals("liveplus")) {
                RePlayInfo.RoomBean.LivePlusBean livePlusBean = roomBean.getLivePlusBean();
                if (livePlusBean != null) {
                    replayId = livePlusBean.getReplayId();
                    roomID = livePlusBean.getRoomID();
                    accessKey = livePlusBean.getAccessKey();
                    accessId = livePlusBean.getAccessId();
                }
            }
            //直播信息
            replayLoginInfo.setPlatformCode(platCode);
            replayLoginInfo.setRoomID(roomID);
            replayLoginInfo.setUserID(userID);
            replayLoginInfo.setLiveId(liveId);
            replayLoginInfo.setReplayId(replayId);
            replayLoginInfo.setAccessKey(accessKey);
            replayLoginInfo.setAccessId(accessId);
            replayLoginInfo.setViewerToken(viewerToken);

            // Without a saved user name the viewer is named "visitor:" followed by the stored
            // class ID.
            String WinClassId = AppPreference.getInstance().getWinClassId();
            replayLoginInfo.setViewerName(TextUtils.isEmpty(SettingsHelper.getUserName())
                    ? "visitor:" + WinClassId : SettingsHelper.getUserName());
            // vpID and startTime are passed through unchanged; the callers in this package pass
            // null for vpID.
            DLLiveCoreHandler.goReplayPage(activity, MyStudyReplayActivity.class, replayLoginInfo, vpID, startTime);
        }
    }
}
