/*
 * Integer codes that tell plain text chat items (0) apart from gift items (1).
 */
package com.obdera.dllivesdk.contants;

public interface DLChatItemType {
  int TEXT_TYPE = 0;
  int GIFT_TYPE = 1;
}
