package com.obdera.dlpaperlibrary.paper;

/** The player's name for the handout settings: the style (eye mode 0-2) and the font size of {@link PaperSettings}. */
public class PaperConfig {
    private static final PaperConfig instance = new PaperConfig();

    public static PaperConfig getInstance() {
        return instance;
    }

    public int getStyleType() {
        return PaperSettings.getInstance().getEyeModeTag();
    }

    public int getFontSize() {
        return PaperSettings.getInstance().getFontSize();
    }
}
