/*
 * Stores paper display preferences through AppPreferences under fixed keys, and each getter
 * supplies a default when nothing has been saved. setEyeModeTag writes both the eye-mode tag and
 * its background colour, which keeps the two in step.
 */
package com.obdera.dlpaperlibrary.paper;

import android.text.TextUtils;

import com.obdera.businesscommon.helper.AppPreferences;

public class PaperSettings extends AppPreferences {
    /**
     * Holder idiom: the instance is created on the first call to getInstance, and class
     * initialisation makes that thread-safe.
     */
    private static final class SingletonHolder {
        private static final PaperSettings instance = new PaperSettings();
    }

    private PaperSettings() {
    }

    public static PaperSettings getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * Values are saved under these exact key strings, so renaming a key loses values already
     * stored under it.
     */
    private static final String SET_PALYER_FONT_SIZE = "dlPlayerPaperFontSize";
    private static final String SET_PALYER_ALL_ANSWER = "dlPlayerPaperAllAnswer";

    public  int getFontSize() {
        // Returns 18 until setFontSize has stored a value.
        return getInt(SET_PALYER_FONT_SIZE, 18);
    }

    public void setFontSize(int fontSize) {
        putInt(SET_PALYER_FONT_SIZE, fontSize);
    }

    public boolean isAllAnswer() {
        return getBoolean(SET_PALYER_ALL_ANSWER, false);
    }

    public  void setAllAnswer(boolean allAnswer) {
        putBoolean(SET_PALYER_ALL_ANSWER, allAnswer);
    }

    private static final String SET_PALYER_EYEMODE_BG_COLOR = "dlPlayerPaperEyeModeBackgroundColor";

    public String getEyeModeBackgroundColor() {
        return getString(SET_PALYER_EYEMODE_BG_COLOR, "#E3EDCD");
    }

    /**
     * An empty or null colour is replaced by the default, so this setter never stores an empty
     * value.
     */
    public void setEyeModeBackgroundColor(String color) {
        if (TextUtils.isEmpty(color)) {
            color = "#E3EDCD";
        }

        putString(SET_PALYER_EYEMODE_BG_COLOR, color);
    }

    private static final String SET_PALYER_DAYMODE_TAG = "dlPlayerPaperDayNightTag";

    public boolean isDayNightTag() {
        // Defaults to true when nothing is stored.
        return getBoolean(SET_PALYER_DAYMODE_TAG, true);
    }

    public void setDayNightTag(boolean daynight) {
        putBoolean(SET_PALYER_DAYMODE_TAG, daynight);
    }


    private static final String SET_PALYER_EYEMODE_TAG = "dlPlayerPaperEyeModeTag";

    /**
     * Tags outside 0..2 become 0; for example 5 becomes 0, which stores colour "#E3EDCD" and then
     * tag 0. The colour is written before the tag.
     */
    public void setEyeModeTag(int eyeTag) {
        if (eyeTag > 2 || eyeTag < 0) {
            eyeTag = 0;
        }

        switch (eyeTag) {
            case 0:
                setEyeModeBackgroundColor("#E3EDCD");
                break;

            case 1:
                setEyeModeBackgroundColor("#FAF9DE");
                break;

            case 2:
                setEyeModeBackgroundColor("#D3A14F");
                break;
        }

        putInt(SET_PALYER_EYEMODE_TAG, eyeTag);
    }

    public int getEyeModeTag() {
        // Defaults to 0, the tag whose colour matches the default of getEyeModeBackgroundColor.
        return getInt(SET_PALYER_EYEMODE_TAG, 0);
    }

}
