/*
 * Mutable bean for one stream quality option, holding its numeric code, a display label and
 * whether it is the chosen one.
 */
package com.obdera.dllivesdk.entry;

public class DLQualityInfo {
  private int qualityCode;
  private String qualityDesc;
  /**
   * Defaults to false; nothing here keeps only one option selected, so callers must clear the
   * others themselves.
   */
  private boolean selected;

  public int getQualityCode() {
    return qualityCode;
  }

  public void setQualityCode(int qualityCode) {
    this.qualityCode = qualityCode;
  }

  public String getQualityDesc() {
    return qualityDesc;
  }

  public void setQualityDesc(String qualityDesc) {
    this.qualityDesc = qualityDesc;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}
