/*
 * Holds a single source type string; the field and accessor names keep their snake_case form as
 * they stand.
 */
package com.obdera.dllivesdk.entry;

public class DLSourceInfo {
  private String source_type;

  public String getSource_type() {
    return source_type;
  }

  public void setSource_type(String source_type) {
    this.source_type = source_type;
  }
}
