/*
 * Lists the two vendor SDK choices: Tencent and Alibaba.
 */
package com.pritaren.liveplus.constants;

public enum SDKCreatorType {
    // 腾讯sdk
    TENCENT,
    // 阿里sdk
    ALIBABA;
}
