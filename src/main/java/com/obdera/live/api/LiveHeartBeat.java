/*
 * Keeps a live-room presence heartbeat running. start stores the user and room, derives the course
 * code and schedules message 1001. That message's handler posts a signed heartbeat through
 * UserActionApi and then reschedules itself. Each success response feeds its record id and
 * frequency back into the fields that shape the next heartbeat and its delay, and results reach an
 * optional HeartBeatListener. stop cancels the pending message, clears the record id and reports
 * the counted seconds; a shared instance is reached through getInstance.
 */
package com.obdera.live.api;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.obdera.dlconfig.dlutil.crypto.DigestUtil;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.live.util.HeartBeatParser;
import com.obdera.live.util.RoomIdUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 直播心跳
 * 默认60秒发送一次，间隔可由服务器返回的 freq（分钟）调整
 */
public class LiveHeartBeat {
    private final String successCode = "200";
    private final String origin = "app.android";
    /**
     * Sent as the id of each heartbeat; empty until a successful response supplies the server's
     * id, and reset to empty by stop.
     */
    private String recordId = "";
    /**
     * Delay between heartbeats in minutes, converted to milliseconds when rescheduling; a response
     * freq of 3 gives 3 * 1000 * 60 = 180000 ms.
     */
    private int intervalMinutes = 1;
    private String roomId;
    private String courseCode;
    private String version;
    private String userId;
    private String userName;
    /**
     * Set once per start and reused in every heartbeat's parameters and signature until the next
     * start.
     */
    private String timestamp;
    /**
     * Set to 60 by start and raised by 60 each time message 1001 fires; stop hands the total to
     * onStopped.
     */
    private int elapsedSeconds;

    private HeartBeatListener listener;

    private MessageDispatcher timer;
    /**
     * Holder idiom: the shared instance is created when getInstance first touches this class.
     */
    private static final class HeartBeatHolder {
        private static final LiveHeartBeat instance = new LiveHeartBeat();
    }

    public LiveHeartBeat() {
    }

    public static LiveHeartBeat getInstance() {
        return HeartBeatHolder.instance;
    }

    public void sendHeartBeat() {
        // Because of UserActionApi's argument order, brand plus model is sent as clientInfo and
        // the app version fills the ver parameter.
        String ver = Build.BRAND + Build.MODEL;
        // The key digests user id, a constant, room id, user name and the start timestamp; all of
        // these except the constant are also sent in plain form.
        String vSigure = DigestUtil.sign(userId + "YOUR_HEARTBEAT_SALT" + roomId + userName + timestamp);
        UserActionApi.getInstance().saveUserAction(recordId, userId, userName, roomId, courseCode,
                origin, timestamp, vSigure, version, ver, new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object object) {
                        handleResponse((String) object);
                    }
                    void handleResponse(String result) {
                        HeartBeatResponse response = HeartBeatParser.parse(result);
                        if(response == null){
                            if (listener != null){
                                Log.d("LiveHeartBeat", "heartTimeBean == null");
                                listener.onFailed("heartTimeBean == null");
                            }
                            return;
                        }
                        HeartBeatResponse.HeartBeatResult resultBean = response.getResult();
                        if(resultBean == null){
                            if (listener != null){
                                Log.d("LiveHeartBeat", "resultBean == null");
                                listener.onFailed("resultBean == null");
                            }
                            return;
                        }
                        String code = resultBean.getCode();
                        Log.d("LiveHeartBeat", "code == "+code);
                        // Only code "200" counts as success. Its id becomes the record id for
                        // later heartbeats, and a freq of 0 keeps the current interval; the parser
                        // yields 0 when freq is absent.
                        if (successCode.equals(code)) {
                            setRecordId(resultBean.getId());
                            if (resultBean.getFreq() != 0) {
                                setIntervalMinutes(resultBean.getFreq());
                            }
                            if (listener != null) listener.onSuccess(result);
                        } else {
                            if (listener != null){
                                if(listener != null){
                                    listener.onFailed("code == "+code);
                                }
                            }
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

    public void setRecordId(String id) {
        this.recordId = id;
    }

    public void setIntervalMinutes(int minutes) {
        this.intervalMinutes = minutes;
    }

    public void setListener(HeartBeatListener listener) {
        this.listener = listener;
    }

    /**
     * 开始发送心跳
     */
    public void start(String appVersion, String rUserId, String rUserName, String
            rRoomID) {
        // roomId is set and encoded before checkRoomId runs, so courseCode keeps any underscores
        // that the check then strips from roomId: "ab_12" gives courseCode "zb_ab_12" and roomId
        // "ab12".
        roomId = rRoomID;
        courseCode = RoomIdUtil.encodeRoomId(roomId);
        // An unusable room id returns before the timer code, so any running loop is left as it
        // was.
        if (!checkRoomId()) {
            Log.d("LiveHeartBeat", "checkRoomId failed");
            return;
        }
        version = appVersion;
        userId = rUserId;
        userName = rUserName;
        timestamp = String.valueOf(System.currentTimeMillis());

        elapsedSeconds = 60;
        //默认60s发送一次
        if (timer != null) {
            // Queued 1001 messages of the old dispatcher are removed before it is replaced, so a
            // repeated start does not keep the old loop's pending heartbeat.
            timer.removeMessages(1001);
        }
        timer = null;
        timer = new MessageDispatcher(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (1001 == msg.what) {
                    Log.d("LiveHeartBeat", " heartBeat ");
                    elapsedSeconds += 60;
                    sendHeartBeat();
                    // stop may have cleared timer, in which case no further heartbeat is queued.
                    if (timer != null) {
                        timer.sendDelayed(1001, intervalMinutes * 1000 * 60);
                    }
                }
                return true;
            }
        });
        timer.dispatch(1001);
    }

    /**
     * When roomId is empty, this recovers it from the text after the first underscore of
     * courseCode, so "zb_77" gives "77". It then strips all underscores and reports whether a room
     * id remains.
     */
    private boolean checkRoomId() {
        if (TextUtils.isEmpty(roomId)) {
            if (!TextUtils.isEmpty(courseCode)) {
                int indexOf = courseCode.indexOf("_");
                if (indexOf >= 0) {
                    indexOf++;
                    if (indexOf < courseCode.length()) {
                        roomId = courseCode.substring(indexOf);
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(roomId)) {
            roomId = roomId.replace("_", "");
        }
        return !TextUtils.isEmpty(roomId);
    }

    /**
     * 停止发送心跳
     */
    public void stop() {
        // Clearing recordId makes the first heartbeat after the next start go out without a server
        // id.
        recordId = "";
        if (timer != null) {
            timer.removeMessages(1001);
            timer = null;
        }
        // onStopped fires even when no timer was running.
        if (listener != null) listener.onStopped(elapsedSeconds);
    }

    public interface HeartBeatListener {
        void onSuccess(String heartTimeStr);

        void onFailed(String errorString);

        void onStopped(int elapsedSeconds);
    }
}
