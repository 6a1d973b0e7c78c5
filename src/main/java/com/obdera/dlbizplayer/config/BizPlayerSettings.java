/*
 * Keeps the player's options as a single shared object that reads and writes each option in
 * PlayerKvStore under a fixed key, with a default used when the key has never been written.
 * Creating the instance runs setDebug(false), which sets DebugWidget.debugMode, points the
 * key-value store at the application context and registers this object with
 * PlayerSettings.setStore. The first getInstance call therefore prepares storage before any option
 * is read. Supported definitions are kept as one int bitmask (1, 2, 4), which VideoDefinition
 * tests and which clearSupportDefinition resets.
 */
package com.obdera.dlbizplayer.config;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlbizplayer.base.DebugWidget;
import com.obdera.dlplayer.SettingsStore;

public class BizPlayerSettings extends com.obdera.dlplayer.PlayerSettings implements SettingsStore {

    /**
     * The holder class is initialised by the JVM on this first call only, so every caller shares
     * one instance and the constructor's storage setup runs once per process.
     */
    public static BizPlayerSettings getInstance() {
        return PlayerSettingsHolder.instance;
    }

    /**
     * 自定义PlayerSettings的配置
     */
    private BizPlayerSettings() {
        setDebug(false);
    }

    private static final class PlayerSettingsHolder {
        private static final BizPlayerSettings instance = new BizPlayerSettings();
    }

    /**
     * 配置debug是否开启，并初始化存储
     */
    public void setDebug(boolean debug) {
        DebugWidget.debugMode = debug;
        // PlayerKvStore.init returns early when DLBaseApplication.appContext is null; MMKV is then
        // never pointed at the settings directory from here.
        PlayerKvStore.getInstance().init(DLBaseApplication.appContext);
        com.obdera.dlplayer.PlayerSettings.setStore(this);
    }

    /**
     * 设置调试状态栏显示
     */
    public void setDebugWidget(boolean debugWidget) {
        putBoolean("dlPlayerDebugWidget", debugWidget);
    }

    public boolean isDebugWidget() {
        return getBoolean("dlPlayerDebugWidget", false);
    }

    /**
     * 设置是否检查AudioPermission
     */
    public void setAudioPermissionCheck(boolean audioPermissionCheck) {
        putBoolean("dlPlayerAudioPermissionCheck", audioPermissionCheck);
    }

    public boolean isAudioPermissionCheck() {
        return getBoolean("dlPlayerAudioPermissionCheck", true);
    }

    /**
     * 设置是否检查URL
     */
    public void setUrlTypeCheck(boolean urlTypeCheck) {
        putBoolean("dlPlayerUrlTypeCheck", urlTypeCheck);
    }

    public boolean isUrlTypeCheck() {
        return getBoolean("dlPlayerUrlTypeCheck", false);
    }

    /**
     * 设置是否检查 HLS
     */
    public void setUrlTypeHlsCheck(boolean urlTypeHlsCheck) {
        putBoolean("dlPlayerUrlTypeHlsCheck", urlTypeHlsCheck);
    }

    public boolean isUrlTypeHlsCheck() {
        return getBoolean("dlPlayerUrlTypeHlsCheck", true);
    }

    /**
     * 设置上传次数
     */
    public void setUploadCount(int uploadCount) {
        putInt("dlPlayerUploadCount", uploadCount);
    }

    /**
     * 获取设置的上传次数
     */
    public int getUploadCount() {
        // With the key never written this yields 3.
        return getInt("dlPlayerUploadCount", 3);
    }

    /**
     * 设置播放器是否自动切换
     */
    public void setAutoChange(boolean autoChange) {
        putBoolean("dlPlayerAutoChange", autoChange);
    }

    public boolean isAutoChange() {
        return getBoolean("dlPlayerAutoChange", true);
    }

    /**
     * 获取当前保存的清晰度
     */
    public String getDefinition() {
        // With no saved choice this yields flash_g, which VideoDefinition maps to flag 2.
        return getString("dldefinition", "flash_g");
    }

    public void setDefinition(String definitionKey) {
        setString("dldefinition", definitionKey);
    }

    public void enableFlashH() {
        // OR keeps the bits already stored, so enabling one definition never removes another; for
        // example stored 1 then enableFlashK writes 1 | 4 = 5, and calling it again still writes
        // 5.
        putInt("dlsupportdefinition", getSupportDefinition() | 1);
    }

    public void enableFlashG() {
        putInt("dlsupportdefinition", getSupportDefinition() | 2);
    }

    public void enableFlashK() {
        putInt("dlsupportdefinition", getSupportDefinition() | 4);
    }

    public int getSupportDefinition() {
        // A result of 0 means no definition has been enabled;
        // VideoDefinition.hasAnySupportDefinition and canSwitch treat 0 as nothing supported.
        return getInt("dlsupportdefinition", 0);
    }

    public void clearSupportDefinition() {
        // Writing 0 drops every flag at once, so later enableFlash calls start from an empty mask.
        putInt("dlsupportdefinition", 0);
    }

    public String getPlayLineListTag() {
        return getString("dlPlayerPlayLineListTag", "");
    }

    public void setPlayLineListTag(String playLineListTag) {
        setString("dlPlayerPlayLineListTag", playLineListTag);
    }

    public void setPlayOriginalUrlTag(String playUrlTag) {
        // Any exception from the store is printed and swallowed, so callers never see a failed
        // write.
        try {
            setString("dlPlayerPlayOriginalUrlTag", playUrlTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPlayOriginalUrlTag() {
        return getString("dlPlayerPlayOriginalUrlTag", "");
    }

    public void setPlayUrlTag(String playUrlTag) {
        try {
            setString("dlPlayerPlayUrlTag", playUrlTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPlayUrlTag() {
        return getString("dlPlayerPlayUrlTag", "");
    }

    /** The line (server IP) the play addresses are rewritten to. */
    public String getCurrentLineIp() {
        // Reads the same dlPlayerPlayUrlTag key as getPlayUrlTag, so the line IP and the play URL
        // tag are one stored value.
        return getPlayUrlTag();
    }

    public void setCurrentLineIp(String lineIp) {
        // Delegates to setPlayUrlTag and inherits its exception swallowing.
        setPlayUrlTag(lineIp);
    }

    /** A line fixed by configuration; while another line is in use, lines are not switched. */
    public String getSpecifiedLineIp() {
        // Nothing in this class writes this key; it is only read.
        return getString("dlPlayerSpecifiedLineIp", "");
    }

    public boolean isFlashSwitchOn() {
        return getBoolean("dlPlayerFlashSwitch", false);
    }

    public boolean isSwitchPlayerOnError() {
        return getBoolean("dlPlayerSwitchPlayerOnError", false);
    }

    /** The subtitle file of the current video, and whether the user changed the subtitle setting. */
    public String getCaptionPath() {
        return getString("dlPlayerCaptionPath", "");
    }

    public void setCaptionChanged(boolean changed) {
        putBoolean("dlPlayerCaptionChanged", changed);
    }

    /** The record type study records are uploaded under. */
    public String getRecordSource() {
        return getString("dlPlayerRecordSource", "");
    }

    /**
     * 是否支持切线路时，从视频向音频的备用线路
     */
    public void setChangeLineSwitchAudio(boolean changeLineSwitchAudio) {
        try {
            putBoolean("dlChangeLineSwitchAudio", changeLineSwitchAudio);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isChangeLineSwitchAudio() {
        return getBoolean("dlChangeLineSwitchAudio", false);
    }

    /**
     * 是否支持切线路时，从音频向视频的备用线路
     */
    public void setChangeLineFAudioToVideo(boolean changeLineFAudioToVideo) {
        try {
            putBoolean("dlChangeLineFAudioToVideo", changeLineFAudioToVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isChangeLineFAudioToVideo() {
        return getBoolean("dlChangeLineFAudioToVideo", false);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        // Each SettingsStore method forwards to PlayerKvStore, so with no usable MMKV instance
        // reads return defValue and writes do nothing.
        return PlayerKvStore.getInstance().getBoolean(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return PlayerKvStore.getInstance().getInt(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return PlayerKvStore.getInstance().getFloat(key, defValue);
    }

    public String getString(String key, String defValue) {
        return PlayerKvStore.getInstance().getString(key, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        PlayerKvStore.getInstance().putBoolean(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        PlayerKvStore.getInstance().putInt(key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        PlayerKvStore.getInstance().putFloat(key, value);
    }

    public void setString(String key, String value) {
        PlayerKvStore.getInstance().setString(key, value);
    }

    /** Whether the player shows the definition switch. */
    public void setShowDefinition(boolean show) {
        putBoolean("dlPlayerShowDefinition", show);
    }

    public boolean isShowDefinition() {
        return getBoolean("dlPlayerShowDefinition", true);
    }
}
