/*
 * One color scheme for a question page, held as plain int values that the getters return without
 * resolving. StyleFactory builds two of these, under the "dayModel" and "nightModel" keys, and
 * sets all fifteen fields in each, so that path leaves no field at its default of 0.
 * DoQuestionView stores the chosen scheme in StyleManager.
 */
package com.obdera.doquestion.attribute;

import java.io.Serializable;

public class SkinAttribute implements Serializable {

    /**
     * Day mode uses one R2.Color2 value for this field and for the option content, parent content
     * and ZhuGuan text colors. Night mode likewise shares a single value across these four fields.
     */
    private int quesContentTextColor;
    private int quesContentBg;
    private int quesOptionValueTextColor;
    /**
     * The single and multiple option backgrounds are filled from R2.Drawable2 in both modes, with
     * each mode using its own pair.
     */
    private int quesOptionValueSingleBg;
    private int quesOptionValueMuliBg;
    private int quesOptionContentTextColor;
    /**
     * Filled from R2.Drawable2, with a separate night variant.
     */
    private int quesOptionItemBg;
    /**
     * Both modes store the same value here, so the error look does not change between day and
     * night.
     */
    private int quesOptionItemErrorBg; // 错误状态颜色
    /**
     * Night mode uses the same value here and for bottomParentContentBg; day mode uses different
     * ones.
     */
    private int quesParentContentBg;
    private int quesParentContentTextColor;
    private int quesZhuGuanTextColor;
    /**
     * Filled from R2.Drawable2 in both modes.
     */
    private int quesZhuGuanBg;
    /**
     * Filled from R2.Drawable2 with a night variant. In night mode, the button's text color is the
     * shared night content value.
     */
    private int showParentBtnBg;
    private int showParentBtnTextColor;
    /**
     * In day mode this matches quesContentBg.
     */
    private int bottomParentContentBg;

    public int getQuesContentTextColor() {
        return quesContentTextColor;
    }

    public void setQuesContentTextColor(int quesContentTextColor) {
        this.quesContentTextColor = quesContentTextColor;
    }

    public int getQuesContentBg() {
        return quesContentBg;
    }

    public void setQuesContentBg(int quesContentBg) {
        this.quesContentBg = quesContentBg;
    }

    public int getQuesOptionValueTextColor() {
        return quesOptionValueTextColor;
    }

    public void setQuesOptionValueTextColor(int quesOptionValueTextColor) {
        this.quesOptionValueTextColor = quesOptionValueTextColor;
    }

    public int getQuesOptionValueSingleBg() {
        return quesOptionValueSingleBg;
    }

    public void setQuesOptionValueSingleBg(int quesOptionValueSingleBg) {
        this.quesOptionValueSingleBg = quesOptionValueSingleBg;
    }

    public int getQuesOptionValueMuliBg() {
        return quesOptionValueMuliBg;
    }

    public void setQuesOptionValueMuliBg(int quesOptionValueMuliBg) {
        this.quesOptionValueMuliBg = quesOptionValueMuliBg;
    }

    public int getQuesOptionContentTextColor() {
        return quesOptionContentTextColor;
    }

    public void setQuesOptionContentTextColor(int quesOptionContentTextColor) {
        this.quesOptionContentTextColor = quesOptionContentTextColor;
    }

    public int getQuesOptionItemBg() {
        return quesOptionItemBg;
    }

    public void setQuesOptionItemBg(int quesOptionItemBg) {
        this.quesOptionItemBg = quesOptionItemBg;
    }

    public int getQuesParentContentBg() {
        return quesParentContentBg;
    }

    public void setQuesParentContentBg(int quesParentContentBg) {
        this.quesParentContentBg = quesParentContentBg;
    }

    public int getQuesParentContentTextColor() {
        return quesParentContentTextColor;
    }

    public void setQuesParentContentTextColor(int quesParentContentTextColor) {
        this.quesParentContentTextColor = quesParentContentTextColor;
    }

    public int getQuesZhuGuanTextColor() {
        return quesZhuGuanTextColor;
    }

    public void setQuesZhuGuanTextColor(int quesZhuGuanTextColor) {
        this.quesZhuGuanTextColor = quesZhuGuanTextColor;
    }

    public int getQuesZhuGuanBg() {
        return quesZhuGuanBg;
    }

    public void setQuesZhuGuanBg(int quesZhuGuanBg) {
        this.quesZhuGuanBg = quesZhuGuanBg;
    }

    public int getShowParentBtnBg() {
        return showParentBtnBg;
    }

    public void setShowParentBtnBg(int showParentBtnBg) {
        this.showParentBtnBg = showParentBtnBg;
    }

    public int getShowParentBtnTextColor() {
        return showParentBtnTextColor;
    }

    public void setShowParentBtnTextColor(int showParentBtnTextColor) {
        this.showParentBtnTextColor = showParentBtnTextColor;
    }

    public int getQuesOptionItemErrorBg() {
        return quesOptionItemErrorBg;
    }

    public void setQuesOptionItemErrorBg(int quesOptionItemErrorBg) {
        this.quesOptionItemErrorBg = quesOptionItemErrorBg;
    }

    /**
     * Lists the raw stored ints, not resolved colors, in order from quesContentTextColor to
     * showParentBtnTextColor.
     */
    @Override
    public String toString() {
        return "DoQuestionSkinAttribute{" +
                "quesContentTextColor=" + quesContentTextColor +
                ", quesContentBg=" + quesContentBg +
                ", quesOptionValueTextColor=" + quesOptionValueTextColor +
                ", quesOptionValueSingleBg=" + quesOptionValueSingleBg +
                ", quesOptionValueMuliBg=" + quesOptionValueMuliBg +
                ", quesOptionContentTextColor=" + quesOptionContentTextColor +
                ", quesOptionItemBg=" + quesOptionItemBg +
                ", quesOptionItemErrorBg=" + quesOptionItemErrorBg +
                ", quesParentContentBg=" + quesParentContentBg +
                ", quesParentContentTextColor=" + quesParentContentTextColor +
                ", quesZhuGuanTextColor=" + quesZhuGuanTextColor +
                ", quesZhuGuanBg=" + quesZhuGuanBg +
                ", showParentBtnBg=" + showParentBtnBg +
                ", showParentBtnTextColor=" + showParentBtnTextColor +
                '}';
    }

    public int getBottomParentContentBg() {
        return bottomParentContentBg;
    }

    public void setBottomParentContentBg(int bottomParentContentBg) {
        this.bottomParentContentBg = bottomParentContentBg;
    }
}
