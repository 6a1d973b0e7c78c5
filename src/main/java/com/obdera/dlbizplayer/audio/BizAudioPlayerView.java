/*
 * Audio player view with three extra tab buttons for course, note and download. Each constructor
 * looks the buttons up and registers them. A click runs the superclass handler first, then goes to
 * the callback held by the AudioManager2 singleton. Course and note pass the current player item.
 * Download first asks for storage read and write permission when the view's context is an
 * Activity, and otherwise calls the callback straight away.
 */
package com.obdera.dlbizplayer.audio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obdera.dlbizplayer.R;
import com.obdera.dlplayer.base.audio.AudioManager2;
import com.obdera.dlplayer.base.audio.AudioPlayerView;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;

public class BizAudioPlayerView extends AudioPlayerView implements View.OnClickListener {
    private Button tabCourse;
    private Button tabNote;
    private Button tabDownload;
    /**
     * Storage permissions requested before the download callback runs.
     */
    public final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public BizAudioPlayerView(Context context) {
        super(context);
        toggleSpeedTab();
    }

    public BizAudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        toggleSpeedTab();
    }

    public BizAudioPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        toggleSpeedTab();
    }

    /**
     * Called from every constructor after super returns; passes the three buttons, found by ID, to
     * setClick.
     */
    private void toggleSpeedTab() {
        tabCourse = (Button) findViewById(R.id.dlplayer_audio_tab_course);
        tabNote = (Button) findViewById(R.id.dlplayer_audio_tab_note);
        tabDownload = (Button) findViewById(R.id.dlplayer_audio_tab_download);
        setClick(tabCourse, tabNote, tabDownload);
    }

    @Override
    public int getChildrenLayoutId() {
        // Bottom layout resource supplied to the superclass.
        return R.layout.biz_dlplayer_audio_bottom_view;
    }

    @Override
    public void onClick(View v) {
        // The superclass sees every click first, these tabs included.
        super.onClick(v);

        int i = v.getId();
        if (i == R.id.dlplayer_audio_tab_course) {
            // With no callback set, a tab click does nothing beyond the super call.
            if (AudioManager2.getInstance().callback != null) {
                AudioManager2.getInstance().callback.onCourseClick(AudioManager2.getInstance().getPlayerItem());
            }
        } else if (i == R.id.dlplayer_audio_tab_note) {
            if (AudioManager2.getInstance().callback != null) {
                AudioManager2.getInstance().callback.onNoteClick(AudioManager2.getInstance().getPlayerItem());
            }
        } else {
            // Any other ID gets only the super call above.
            if (i == R.id.dlplayer_audio_tab_download) {
                // A permission dialog is used only when context is an Activity; any other context
                // goes straight to the callback with no permission check.
                if (context != null && context instanceof Activity) {
                    PermissionDialogs.requestPermissions((Activity) context, new PermissionCallback() {
                        @Override
                        public void havePermission() {
                            if (AudioManager2.getInstance().callback != null) {
                                AudioManager2.getInstance().callback.onDownloadClick();
                            }
                        }

                        @Override
                        public void requestPermissionFail() {
                            // On refusal the download callback is not called and a short toast is
                            // shown instead.
                            if (context != null) {
                                Toast.makeText(context, R.string.dlplayer_request_storage_fail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, context.getString(com.obdera.dlplayer.R.string.player_request_storage_hint), permissions);
                } else {
                    if (AudioManager2.getInstance().callback != null) {
                        AudioManager2.getInstance().callback.onDownloadClick();
                    }

                }
            }
        }
    }
}
