// Stand-in for the TBS X5 SDK (com.tencent.smtt): a value handed back later (file chooser, JS result).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
