/*
 * Holds the current skin and font-size attributes in one process-wide instance that DoQuestionView
 * writes and other code can read. Both fields stay null until a DoQuestionView is constructed.
 */
package com.obdera.doquestion;

import com.obdera.doquestion.attribute.FontSizeAttribute;
import com.obdera.doquestion.attribute.SkinAttribute;

public class StyleManager {

    private SkinAttribute skinAttribute;
    private FontSizeAttribute fontSizeAttribute;

    /**
     * Holder idiom: the instance is created when getInstance first loads this nested class, and
     * JVM class initialization makes that happen once.
     */
    private static class SingletonHolder {
        public static final StyleManager instance = new StyleManager();
    }

    public static StyleManager getInstance() {
        return StyleManager.SingletonHolder.instance;
    }

    public SkinAttribute getSkinAttribute() {
        return skinAttribute;
    }

    public void setSkinAttribute(SkinAttribute skinAttribute) {
        this.skinAttribute = skinAttribute;
    }

    public FontSizeAttribute getFontSizeAttribute() {
        return fontSizeAttribute;
    }

    public void setFontSizeAttribute(FontSizeAttribute fontSizeAttribute) {
        this.fontSizeAttribute = fontSizeAttribute;
    }
}
