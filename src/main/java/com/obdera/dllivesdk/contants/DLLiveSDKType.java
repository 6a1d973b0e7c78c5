/*
 * Selects which vendor live SDK backend the two factories build.
 */
package com.obdera.dllivesdk.contants;

public enum DLLiveSDKType {
  CC_SDK_TYPE, // CC的SDK
  TX_SDK_TYPE // 腾讯的SDK
}
