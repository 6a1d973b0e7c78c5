/*
 * Keeps the player's user settings, such as speed, player types, network and hint flags, either in
 * a private SharedPreferences file or in a SettingsStore supplied through setStore. Each public
 * getter and setter goes through private get/put helpers. The helpers use the store when one is
 * set and the preferences otherwise, so setting a store redirects every later read and write.
 * Callers reach one shared instance through getInstance, which builds it on first use.
 */
package com.obdera.dlplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.obdera.businesscommon.DLBaseApplication;

import java.math.BigDecimal;

public class PlayerSettings {
    /**
     * Static, so it overrides the preferences for every instance. It starts as null, which means
     * SharedPreferences are used.
     */
    private static SettingsStore store;

    public PlayerSettings() {
        // Opens the preferences file named PlayerSetting in private mode. It reads the static
        // application context, so construction throws NullPointerException if that context is
        // still null.
        prefs = DLBaseApplication.appContext.getSharedPreferences("PlayerSetting", Context.MODE_PRIVATE);
    }

    /**
     * The JVM initializes SingletonHolder on the first call, so the instance is built lazily and
     * only once.
     */
    public static PlayerSettings getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SharedPreferences prefs;

    /**
     * Only assigns the field, so values already in SharedPreferences are not carried into the new
     * store. Passing null sends later calls back to the preferences.
     */
    public static void setStore(SettingsStore settingsStore) {
        store = settingsStore;
    }

    /**
     * The second argument is what the method returns when the key is absent, not a value to write.
     */
    private float getFloat(String key, float value) {
        if (store != null) {
            return store.getFloat(key, value);
        }
        return prefs.getFloat(key, value);
    }


    private void putFloat(String key, float value) {
        if (store != null) {
            store.putFloat(key, value);
            return;
        }
        // commit writes synchronously, blocking the calling thread until the file is saved, and
        // its boolean result is ignored.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    private boolean getBoolean(String key, boolean value) {
        if (store != null) {
            return store.getBoolean(key, value);
        }
        return prefs.getBoolean(key, value);
    }


    private void putBoolean(String key, boolean value) {
        if (store != null) {
            store.putBoolean(key, value);
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private int getInt(String key, int value) {
        if (store != null) {
            return store.getInt(key, value);
        }
        return prefs.getInt(key, value);
    }

    private void putInt(String key, int value) {
        if (store != null) {
            store.putInt(key, value);
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();

    }

    public void setSpeed(float speed) {
        // Rounds to one decimal, half up, before storing: 1.25f becomes 1.3 and 0.75f becomes 0.8.
        // The BigDecimal takes the float's exact binary value, so 1.15f, held as slightly under
        // 1.15, rounds down to 1.1.
        float value = new BigDecimal(speed)
                .setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        putFloat("dlPlayerSpeed", value);
    }

    public float getSpeed() {
        return getFloat("dlPlayerSpeed", 1.0f);
    }

    public void setAllowNotWifi(boolean allow) {
        putBoolean("allowNotWifi", allow);
    }

    public boolean isAllowNotWifi() {
        return getBoolean("allowNotWifi", false);
    }

    public int getAspectRatio() {
        return getInt("aspectRatio", 0);
    }

    public void setAspectRatio(int aspectRatio) {
        putInt("aspectRatio", aspectRatio);
    }

    public void enableSystemPlayer() {
        // Below API level M the stored speed is reset to 1.0 before the flag is set, so a later
        // getSpeed returns 1.0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setSpeed(1.0f);
        }
        putBoolean("dlIsSystemPlayer", true);
    }

    public void disableSystemPlayer() {
        putBoolean("dlIsSystemPlayer", false);
    }

    public boolean isSystemPlayer() {
        return getBoolean("dlIsSystemPlayer", false);
    }

    public void setVideoPlayerType(int playerType) {
        putInt("dlVideoPlayerType", playerType);
    }

    public int getVideoPlayerType() {
        // Returns 14 until a type is stored; getAudioPlayerType falls back to 4 in the same way.
        return getInt("dlVideoPlayerType", 14);
    }

    public void setAudioPlayerType(int playerType) {
        putInt("dlAudioPlayerType", playerType);
    }

    public int getAudioPlayerType() {
        return getInt("dlAudioPlayerType", 4);
    }

    public boolean isContinuedPlay() {
        return getBoolean("dlPlayerContinuedPlay", true);
    }

    public void setContinuedPlay(boolean continuedPlay) {
        putBoolean("dlPlayerContinuedPlay", continuedPlay);
    }

    public void setSwitchVideoStatus(boolean status) {
        putBoolean("dlPlayerSwitchVideoStatus", status);
    }

    public void setSwitchAudioStatus(boolean status) {
        putBoolean("dlPlayerSwitchAudioStatus", status);
    }

    public void setHintTeacher(boolean status) {
        putBoolean("dlHintTeacher", status);
    }

    public void setButtonShowTeacher(boolean status) {
        putBoolean("dlButtonShowTeacher", status);
    }

    public boolean isButtonShowTeacher() {
        return getBoolean("dlButtonShowTeacher", false);
    }

    public boolean isTmpHintTeacher() {
        return getBoolean("dlTmpHintTeacher", false);
    }

    public void setTmpHintTeacher(boolean status) {
        putBoolean("dlTmpHintTeacher", status);
    }

    public boolean isSwitchAudioStatus() {
        return getBoolean("dlPlayerSwitchAudioStatus", false);
    }

    public void setVideoShowGuide(boolean status){
        putBoolean("dlplayerVideoShowGuide", status);
    }
    public boolean isVideoShowGuide(){
        return getBoolean("dlplayerVideoShowGuide",true);
    }

    public void setVideoGuideVisible(boolean status){
        putBoolean("dlplayerVideoShowGuide", status);
    }
    public boolean isVideoGuideVisible(){
        return getBoolean("dlplayerVideoShowGuide",true);
    }
    public boolean isSwitchVideoStatus() {
        return getBoolean("dlPlayerSwitchVideoStatus", false);
    }

    public void setFastPlay(boolean fastPlay) {
        putBoolean("dlPlayerFastPlay", fastPlay);
    }

    public boolean isFastPlay() {
        return getBoolean("dlPlayerFastPlay", true);
    }

    public boolean isTmpHintSrtText() {
        return getBoolean("dlTmpHintSrtText", true);
    }

    public void setTmpHintSrtText(boolean status) {
        putBoolean("dlTmpHintSrtText", status);
    }

    public void setButtonShowSrtText(boolean status) {
        putBoolean("dlButtonShowSrtText", status);
    }

    public boolean isButtonShowSrtText() {
        return getBoolean("dlButtonShowSrtText", false);
    }

    public void setSoftDecode(boolean status) {
        putBoolean("dlSoftDecode", status);
    }

    public boolean isSoftDecode() {
        return getBoolean("dlSoftDecode", false);
    }

    /**
     * Holds the shared instance; INSTANCE is created only when getInstance first touches this
     * class.
     */
    private static final class SingletonHolder {
        private static final PlayerSettings INSTANCE = new PlayerSettings();

        private SingletonHolder() {
        }
    }

}
