/*
 * Converts between the paper start and stop event strings and their enum constants.
 */
package com.obdera.dllivesdk.contants;

import android.text.TextUtils;

public enum DLLivePaperType {
  PAPER_START("paper.start"),
  PAPER_STOP("paper.stop");

  private String value;

  DLLivePaperType(String s) {
    this.value = s;
  }

  public String value() {
    return value;
  }

  /**
   * Linear search over values() using TextUtils.equals; a null or unmatched string, such as
   * "paper.pause", returns null, so callers must check before use.
   */
  public static DLLivePaperType getPaperType(String value) {
    for (DLLivePaperType type : values()) {
      if (TextUtils.equals(type.value(), value)) {
        return type;
      }
    }
    return null;
  }
}
