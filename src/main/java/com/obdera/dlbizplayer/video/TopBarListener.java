/*
 * Receives the top bar's actions: taps with the current PlayerItem, toggles with the label's
 * state, and the title view.
 */
package com.obdera.dlbizplayer.video;

import android.widget.TextView;

import com.obdera.dlplayer.domain.PlayerItem;

public interface TopBarListener {
    void onChapterSelected(PlayerItem playerItem);

    void onDownload();

    void onEvaluate();

    void onShare(PlayerItem playerItem);

    void onSrtToggle(boolean isHintText);

    void onTeacherToggle(boolean isHintTeacher);

    void onTextViewReady(TextView textView);
}
