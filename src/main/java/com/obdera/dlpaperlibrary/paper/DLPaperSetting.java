package com.obdera.dlpaperlibrary.paper;

/** The player dialogs' name for the handout settings; it reads and writes {@link PaperSettings}. */
public class DLPaperSetting {
    private static final DLPaperSetting instance = new DLPaperSetting();

    public static DLPaperSetting getInstance() {
        return instance;
    }

    public int getEyeModeTag() {
        return PaperSettings.getInstance().getEyeModeTag();
    }

    public void setEyeModeTag(int eyeModeTag) {
        PaperSettings.getInstance().setEyeModeTag(eyeModeTag);
    }
}
