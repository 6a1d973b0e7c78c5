/*
 * Bundles one style's layout margins with its lookup tables of skins and font sizes. StyleFactory
 * fills it, and DoQuestionView reads entries from it by key.
 */
package com.obdera.doquestion.attribute;

import java.io.Serializable;
import java.util.HashMap;

public class DoQuestionStyle implements Serializable {

    private LayoutAttribute layoutAttribute;
    private HashMap<String, SkinAttribute> skinAttributes; // 昼夜模式
    private HashMap<String, FontSizeAttribute> fontSizeAttributes; // 字体大小模式
    /**
     * Keys run from 0 to 10. The four entries in the named map point at objects from this map, so
     * the two maps share those objects rather than holding separate ones.
     */
    private HashMap<Integer, FontSizeAttribute> accFontSizeAttributes; // 字体大小模式(精确控制)

    public HashMap<Integer, FontSizeAttribute> getAccFontSizeAttributes() {
        return accFontSizeAttributes;
    }

    public void setAccFontSizeAttributes(HashMap<Integer, FontSizeAttribute> accFontSizeAttributes) {
        this.accFontSizeAttributes = accFontSizeAttributes;
    }

    public LayoutAttribute getLayoutAttribute() {
        return layoutAttribute;
    }

    public void setLayoutAttribute(LayoutAttribute layoutAttribute) {
        this.layoutAttribute = layoutAttribute;
    }

    /**
     * Returns the stored map itself, so any change a caller makes to it is seen by every later
     * lookup.
     */
    public HashMap<String, SkinAttribute> getSkinAttributes() {
        return skinAttributes;
    }

    public void setSkinAttributes(HashMap<String, SkinAttribute> skinAttributes) {
        this.skinAttributes = skinAttributes;
    }

    public HashMap<String, FontSizeAttribute> getFontSizeAttributes() {
        return fontSizeAttributes;
    }

    public void setFontSizeAttributes(HashMap<String, FontSizeAttribute> fontSizeAttributes) {
        this.fontSizeAttributes = fontSizeAttributes;
    }
}
