/*
 * Maps custom data kinds to integer codes; only dialog messages, with code 11, are defined.
 */
package com.obdera.dllivesdk.contants;

public enum DLLiveCustomDataType {
  DIALOG_MESSAGE(11);
  private int value;

  DLLiveCustomDataType(int value) {
    this.value = value;
  }

  public int value() {
    return value;
  }
}
