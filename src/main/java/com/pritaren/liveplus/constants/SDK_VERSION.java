/*
 * Exposes the SDK version string as an interface constant.
 */
package com.pritaren.liveplus.constants;

public interface SDK_VERSION {
    // sdk 版本号
    String VER = "2.0.0";
}
