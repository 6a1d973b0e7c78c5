/*
 * Holds an on/off switch for each player control as 32 boolean fields, which can be written to and
 * restored from a Parcel at one byte per flag. A few setters change more than one flag:
 * setShowSettings also sets both "more" flags, and setShowRotate also sets showScreenSwitch. The
 * seven-argument constructor goes through those two setters, so the linked flags follow.
 * setShowShare and setShowNextButton are aliases for differently named fields. The write and read
 * orders in the parcel methods must match flag for flag.
 */
package com.obdera.dlplayer.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which controls the player view shows.
 */
public class PlayerViewItem implements Parcelable {
    private boolean audio;
    private boolean definitionEnabled;
    private boolean evaluateVisible;
    private boolean fullScreenMoreVisible;
    private boolean notificationSeek;
    private boolean portraitMoreVisible;
    private boolean shareVisible;
    private boolean showBuy;
    private boolean showCapture;
    private boolean showChapter;
    private boolean showDefinition;
    private boolean showDownload;
    private boolean showFastForward;
    private boolean showLock;
    private boolean showNext;
    private boolean showNote;
    private boolean showPip;
    private boolean showProjection;
    private boolean showScreenSwitch;
    private boolean showSwitchSpeed;
    private boolean switchAudioVisible;
    private boolean enabled;
    private boolean showBattery;
    private boolean showBrightness;
    private boolean showRecord;
    private boolean showRotate;
    private boolean showSeekBar;
    private boolean showSettings;
    private boolean showSrt;
    private boolean showTeacher;
    private boolean showTime;
    private boolean showTopBar;

    /**
     * All 32 flags stay false.
     */
    public PlayerViewItem() {
    }

    /**
     * Example: new PlayerViewItem(true, true, false, false, false, true, false) leaves showTopBar,
     * showSettings, fullScreenMoreVisible, portraitMoreVisible, showRotate and showScreenSwitch
     * true and every other flag false.
     */
    public PlayerViewItem(boolean showTopBar, boolean showSettings, boolean showNext, boolean showChapter,
                          boolean showLock, boolean showRotate, boolean showBrightness) {
        this.showTopBar = showTopBar;
        // Goes through the setter instead of the field, so fullScreenMoreVisible and
        // portraitMoreVisible take the same value.
        setShowSettings(showSettings);
        this.showNext = showNext;
        this.showChapter = showChapter;
        this.showLock = showLock;
        // The setter also sets showScreenSwitch to the same value.
        setShowRotate(showRotate);
        this.showBrightness = showBrightness;
    }

    /**
     * Reads one byte per flag in the exact order writeToParcel writes them, and a nonzero byte
     * means true. Swapping two lines on only one side swaps those two flags without any error.
     */
    protected PlayerViewItem(Parcel in) {
        audio = in.readByte() != 0;
        definitionEnabled = in.readByte() != 0;
        evaluateVisible = in.readByte() != 0;
        fullScreenMoreVisible = in.readByte() != 0;
        notificationSeek = in.readByte() != 0;
        portraitMoreVisible = in.readByte() != 0;
        shareVisible = in.readByte() != 0;
        showBuy = in.readByte() != 0;
        showCapture = in.readByte() != 0;
        showChapter = in.readByte() != 0;
        showDefinition = in.readByte() != 0;
        showDownload = in.readByte() != 0;
        showFastForward = in.readByte() != 0;
        showLock = in.readByte() != 0;
        showNext = in.readByte() != 0;
        showNote = in.readByte() != 0;
        showPip = in.readByte() != 0;
        showProjection = in.readByte() != 0;
        showScreenSwitch = in.readByte() != 0;
        showSwitchSpeed = in.readByte() != 0;
        switchAudioVisible = in.readByte() != 0;
        enabled = in.readByte() != 0;
        showBattery = in.readByte() != 0;
        showBrightness = in.readByte() != 0;
        showRecord = in.readByte() != 0;
        showRotate = in.readByte() != 0;
        showSeekBar = in.readByte() != 0;
        showSettings = in.readByte() != 0;
        showSrt = in.readByte() != 0;
        showTeacher = in.readByte() != 0;
        showTime = in.readByte() != 0;
        // showTopBar is the last byte read, matching the final write in writeToParcel.
        showTopBar = in.readByte() != 0;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean isDefinitionEnabled() {
        return definitionEnabled;
    }

    public void setDefinitionEnabled(boolean definitionEnabled) {
        this.definitionEnabled = definitionEnabled;
    }

    public boolean isEvaluateVisible() {
        return evaluateVisible;
    }

    public void setEvaluateVisible(boolean evaluateVisible) {
        this.evaluateVisible = evaluateVisible;
    }

    public boolean isFullScreenMoreVisible() {
        return fullScreenMoreVisible;
    }

    public void setFullScreenMoreVisible(boolean fullScreenMoreVisible) {
        this.fullScreenMoreVisible = fullScreenMoreVisible;
    }

    public boolean isNotificationSeek() {
        return notificationSeek;
    }

    public void setNotificationSeek(boolean notificationSeek) {
        this.notificationSeek = notificationSeek;
    }

    public boolean isPortraitMoreVisible() {
        return portraitMoreVisible;
    }

    public void setPortraitMoreVisible(boolean portraitMoreVisible) {
        this.portraitMoreVisible = portraitMoreVisible;
    }

    public boolean isShareVisible() {
        return shareVisible;
    }

    public void setShareVisible(boolean shareVisible) {
        this.shareVisible = shareVisible;
    }

    public boolean isShowBuy() {
        return showBuy;
    }

    public void setShowBuy(boolean showBuy) {
        this.showBuy = showBuy;
    }

    public boolean isShowCapture() {
        return showCapture;
    }

    public void setShowCapture(boolean showCapture) {
        this.showCapture = showCapture;
    }

    public boolean isShowChapter() {
        return showChapter;
    }

    public void setShowChapter(boolean showChapter) {
        this.showChapter = showChapter;
    }

    public boolean isShowDefinition() {
        return showDefinition;
    }

    public void setShowDefinition(boolean showDefinition) {
        this.showDefinition = showDefinition;
    }

    public boolean isShowDownload() {
        return showDownload;
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }

    public boolean isShowFastForward() {
        return showFastForward;
    }

    public void setShowFastForward(boolean showFastForward) {
        this.showFastForward = showFastForward;
    }

    public boolean isShowLock() {
        return showLock;
    }

    public void setShowLock(boolean showLock) {
        this.showLock = showLock;
    }

    public boolean isShowNext() {
        return showNext;
    }

    public void setShowNext(boolean showNext) {
        this.showNext = showNext;
    }

    public boolean isShowNote() {
        return showNote;
    }

    public void setShowNote(boolean showNote) {
        this.showNote = showNote;
    }

    public boolean isShowPip() {
        return showPip;
    }

    public void setShowPip(boolean showPip) {
        this.showPip = showPip;
    }

    public boolean isShowProjection() {
        return showProjection;
    }

    public void setShowProjection(boolean showProjection) {
        this.showProjection = showProjection;
    }

    public boolean isShowScreenSwitch() {
        return showScreenSwitch;
    }

    public void setShowScreenSwitch(boolean showScreenSwitch) {
        // Sets showScreenSwitch alone. A later setShowRotate overwrites it, so call order decides
        // the final value: setShowScreenSwitch(false) followed by setShowRotate(true) ends with
        // showScreenSwitch true.
        this.showScreenSwitch = showScreenSwitch;
    }

    public boolean isShowSwitchSpeed() {
        return showSwitchSpeed;
    }

    public void setShowSwitchSpeed(boolean showSwitchSpeed) {
        this.showSwitchSpeed = showSwitchSpeed;
    }

    public boolean isSwitchAudioVisible() {
        return switchAudioVisible;
    }

    public void setSwitchAudioVisible(boolean switchAudioVisible) {
        this.switchAudioVisible = switchAudioVisible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isShowBattery() {
        return showBattery;
    }

    public void setShowBattery(boolean showBattery) {
        this.showBattery = showBattery;
    }

    public boolean isShowBrightness() {
        return showBrightness;
    }

    public void setShowBrightness(boolean showBrightness) {
        this.showBrightness = showBrightness;
    }

    public boolean isShowRecord() {
        return showRecord;
    }

    public void setShowRecord(boolean showRecord) {
        this.showRecord = showRecord;
    }

    public boolean isShowRotate() {
        return showRotate;
    }

    public void setShowRotate(boolean showRotate) {
        this.showRotate = showRotate;
        // Ties the two flags together. To show rotate without the screen switch, call
        // setShowScreenSwitch(false) after this.
        this.showScreenSwitch = showRotate;
    }

    public boolean isShowSeekBar() {
        return showSeekBar;
    }

    public void setShowSeekBar(boolean showSeekBar) {
        this.showSeekBar = showSeekBar;
    }

    public boolean isShowSettings() {
        return showSettings;
    }

    public void setShowSettings(boolean showSettings) {
        this.showSettings = showSettings;
        // Both "more" flags follow showSettings. Setting either of them afterwards with its own
        // setter overrides this.
        this.fullScreenMoreVisible = showSettings;
        this.portraitMoreVisible = showSettings;
    }

    public boolean isShowSrt() {
        return showSrt;
    }

    public void setShowSrt(boolean showSrt) {
        this.showSrt = showSrt;
    }

    public boolean isShowTeacher() {
        return showTeacher;
    }

    public void setShowTeacher(boolean showTeacher) {
        this.showTeacher = showTeacher;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public boolean isShowTopBar() {
        return showTopBar;
    }

    public void setShowTopBar(boolean showTopBar) {
        this.showTopBar = showTopBar;
    }

    public void setDefinitionEnabled(Boolean definitionEnabled) {
        // This overload takes a boxed Boolean and treats null as false, so unboxing cannot throw.
        // A primitive boolean argument resolves to the primitive overload instead, which assigns
        // it directly.
        this.definitionEnabled = definitionEnabled != null && definitionEnabled;
    }

    public void setShowShare(boolean showShare) {
        // Same effect as setShareVisible; both write shareVisible.
        this.shareVisible = showShare;
    }

    public void setShowNextButton(boolean showNext) {
        // Same effect as setShowNext.
        this.showNext = showNext;
    }

    @Override
    public int describeContents() {
        // Only booleans are written and there are no file descriptors, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One byte per flag, 1 for true and 0 for false, 32 bytes in all, in the order the Parcel
        // constructor reads them.
        dest.writeByte((byte) (audio ? 1 : 0));
        dest.writeByte((byte) (definitionEnabled ? 1 : 0));
        dest.writeByte((byte) (evaluateVisible ? 1 : 0));
        dest.writeByte((byte) (fullScreenMoreVisible ? 1 : 0));
        dest.writeByte((byte) (notificationSeek ? 1 : 0));
        dest.writeByte((byte) (portraitMoreVisible ? 1 : 0));
        dest.writeByte((byte) (shareVisible ? 1 : 0));
        dest.writeByte((byte) (showBuy ? 1 : 0));
        dest.writeByte((byte) (showCapture ? 1 : 0));
        dest.writeByte((byte) (showChapter ? 1 : 0));
        dest.writeByte((byte) (showDefinition ? 1 : 0));
        dest.writeByte((byte) (showDownload ? 1 : 0));
        dest.writeByte((byte) (showFastForward ? 1 : 0));
        dest.writeByte((byte) (showLock ? 1 : 0));
        dest.writeByte((byte) (showNext ? 1 : 0));
        dest.writeByte((byte) (showNote ? 1 : 0));
        dest.writeByte((byte) (showPip ? 1 : 0));
        dest.writeByte((byte) (showProjection ? 1 : 0));
        dest.writeByte((byte) (showScreenSwitch ? 1 : 0));
        dest.writeByte((byte) (showSwitchSpeed ? 1 : 0));
        dest.writeByte((byte) (switchAudioVisible ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (showBattery ? 1 : 0));
        dest.writeByte((byte) (showBrightness ? 1 : 0));
        dest.writeByte((byte) (showRecord ? 1 : 0));
        dest.writeByte((byte) (showRotate ? 1 : 0));
        dest.writeByte((byte) (showSeekBar ? 1 : 0));
        dest.writeByte((byte) (showSettings ? 1 : 0));
        dest.writeByte((byte) (showSrt ? 1 : 0));
        dest.writeByte((byte) (showTeacher ? 1 : 0));
        dest.writeByte((byte) (showTime ? 1 : 0));
        dest.writeByte((byte) (showTopBar ? 1 : 0));
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel hands the Parcel to the protected
     * constructor.
     */
    public static final Creator<PlayerViewItem> CREATOR = new Creator<PlayerViewItem>() {
        @Override
        public PlayerViewItem createFromParcel(Parcel in) {
            return new PlayerViewItem(in);
        }

        @Override
        public PlayerViewItem[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new PlayerViewItem[size];
        }
    };
}
