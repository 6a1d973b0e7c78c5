/*
 * Builds the course ware from the launch intent, makes itself the AudioManager2 callback, then
 * starts and binds DLAudioService. Once bound, it hands the service a playlist and the timer
 * state. The service's player reports come back through serviceReports and redraw
 * BizAudioPlayerView. Switching to video stops the service, reopens CourseWareActivity at the
 * current video with the timer, and finishes this screen. onDestroy unbinds, and drops the
 * callback only if this screen still holds it.
 */
package com.pritaren.postgraduate.audio;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatActivity;

import com.obdera.dlbizplayer.audio.BizAudioPlayerView;
import com.obdera.dlbizplayer.audio.DLAudioService;
import com.obdera.dlplayer.AudioAidlInterface;
import com.obdera.dlplayer.AudioCallback;
import com.obdera.dlplayer.base.audio.AudioManager2;
import com.obdera.dlplayer.base.audio.AudioPlayerCallback;
import com.obdera.dlplayer.domain.PlayerItem;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.newplayer.PlayerItemHelper;
import com.pritaren.postgraduate.newplayer.video.CourseWareActivity;
import com.pritaren.postgraduate.newplayer.video.PlayerDataHolder;

import java.util.List;

/**
 * The audio player screen that the manifest's audio_jump_path names: it plays the course ware's
 * audio in DLAudioService, keeps the video's timer, and switches back to CourseWareActivity.
 */
public class AudioPlayerActivity extends AppCompatActivity implements ServiceConnection, AudioPlayerCallback {

    private Cware cware;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_player_activity);
        Intent in = getIntent();
        // A caller may pass the whole Cware as a serializable extra. Otherwise the fields arrive
        // as separate string extras under the keys CourseLauncher writes.
        cware = (Cware) in.getSerializableExtra("cware");
        if (cware == null) {
            cware = new Cware();
            cware.setCwID(in.getStringExtra("cwID"));
            cware.setCwareID(in.getStringExtra("cwareID"));
            cware.setCwareName(in.getStringExtra("cwareName"));
            cware.setBoardid(in.getStringExtra("boardID"));
            cware.setCwareUrl(in.getStringExtra("cwareUrl"));
            cware.setMobileTitle(in.getStringExtra("mobileTitle"));
            cware.setCwareImg(in.getStringExtra("cwareImg"));
            cware.setEduSubjectID(in.getStringExtra("eduSubjectID"));
            cware.setEduSubjectName(in.getStringExtra("eduSubjectName"));
            cware.setTeacherName(in.getStringExtra("teacherName"));
        }
        // Makes this screen the AudioManager2 callback, whose onSwitchToVideo opens the video
        // screen. It is registered before the service is started.
        AudioManager2.getInstance().setCallback(this);
        Intent service = new Intent(this, DLAudioService.class);
        // The service is started as well as bound, so it keeps running after onDestroy unbinds. In
        // this screen it is stopped only on the switch to video, through stopAudioService.
        startService(service);
        bindService(service, this, BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // the course ware's audio addresses, started at the video that was playing
        List<PlayerItem> items = PlayerItemHelper.buildPlayerItems(false, cware.getCwareUrl(), cware.getCwareID(),
                cware.getCwID(), cware.getEduSubjectID(), getIntent().getStringExtra("subjectid"), cware.getCwareName(),
                PlayerDataHolder.getInstance().getVideoParts());
        // Stays 0 when no item matches the videoID extra or the extra is missing, so playback
        // starts at the first item. If several items match, the last one wins because the loop
        // never stops early.
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            // Every item is marked as audio before the list reaches the service.
            items.get(i).setMediaType(PlayerItem.MEDIA_TYPE_AUDIO);
            if (items.get(i).getVideoId() != null && items.get(i).getVideoId().equals(getIntent().getStringExtra("videoID"))) {
                index = i;
            }
        }
        // Both calls go through the binder cast to the AIDL interface. A RemoteException from
        // either is only logged: the playlist or the report callback may stay unset, while the
        // timer below is still applied.
        try {
            ((AudioAidlInterface) binder).setPlaylist(items, index);
            ((AudioAidlInterface) binder).registerCallback(serviceReports);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // modMode is the video's timer type and noteID its time left: the service counts it down, the
        // player view shows it and hands it back on the switch to video
        int timerType = getIntent().getIntExtra("modMode", 0);
        // -1 when the extra is missing.
        long remaining = getIntent().getLongExtra("noteID", -1);
        AudioManager2.getInstance().seekToAt(timerType, remaining);
        BizAudioPlayerView player = findViewById(R.id.audio_player_view);
        player.setTimerType(timerType);
        player.setRemaining(remaining);
    }

    /** The service's reports: its player's state drives the screen's, which shows the position and length while it plays. */
    private final AudioCallback.AudioCallbackStub serviceReports = new AudioCallback.AudioCallbackStub() {
        @Override
        public void onProgress(int state, int targetState) {
            // The view is looked up on each report. post moves the update onto the UI thread,
            // since AIDL callbacks arrive on a binder thread.
            BizAudioPlayerView player = findViewById(R.id.audio_player_view);
            player.post(() -> player.setPlayerState(state, targetState));
        }

        @Override
        public boolean isActive() {
            // The service is told this listener is active until the screen starts finishing.
            return !isFinishing();
        }

        @Override
        public void onPlay() {
        }

        @Override
        public void onSpeedChanged(float speed) {
        }

        @Override
        public void onSeek(long posMS) {
        }

        @Override
        public void onError(String errorMessage) {
        }

        @Override
        public void onMuteChanged(boolean muted) {
        }

        @Override
        public void onPause() {
        }
    };

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onSwitchToVideo(PlayerItem playerItem, int timerType, long remaining) {
        AudioManager2.getInstance().stopAudioService(this);
        Intent video = new Intent(this, CourseWareActivity.class);
        video.putExtra("cware", cware);
        // Falls back to the videoID this screen was opened with when no item is reported.
        video.putExtra("videoID", playerItem != null ? playerItem.getVideoId() : getIntent().getStringExtra("videoID"));
        // Read under the key courseID, as CourseLauncher writes it, but passed on under courseid.
        video.putExtra("courseid", getIntent().getStringExtra("courseID"));
        video.putExtra("subjectid", getIntent().getStringExtra("subjectid"));
        video.putExtra("isBuy", getIntent().getBooleanExtra("isBuy", false));
        // audioToVideo, together with timerType and remaining, hands the audio timer back to the
        // video screen.
        video.putExtra("audioToVideo", true);
        video.putExtra("timerType", timerType);
        video.putExtra("remaining", remaining);
        startActivity(video);
        // Finishing keeps the audio screen from staying under the video screen. onDestroy then
        // unbinds.
        finish();
    }

    @Override
    protected void onDestroy() {
        unbindService(this);
        // Cleared only while this screen is still the registered callback, so a screen that
        // registered itself since then keeps its own.
        if (AudioManager2.getInstance().callback == this) {
            AudioManager2.getInstance().setCallback(null);
        }
        super.onDestroy();
    }

    /**
     * These AudioPlayerCallback reports are ignored here; the view is driven by serviceReports
     * instead.
     */
    @Override
    public void onProgressUpdate(PlayerItem playerItem, int currentTime, long duration) {
    }

    @Override
    public void onPlayStatusChanged(int status) {
    }

    @Override
    public void onPlayItemChanged(PlayerItem playerItem) {
    }

    @Override
    public void onPlayItemCompleted(PlayerItem playerItem) {
    }

    @Override
    public void onPlayItemLoaded(String resultJson, PlayerItem playerItem) {
    }

    @Override
    public void onSpeedChanged(String speedName, float speed) {
    }

    @Override
    public void onError(int type) {
    }

    @Override
    public void onPlayStart() {
    }
}
