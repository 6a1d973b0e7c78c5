/*
 * Disposes an RxJava Disposable only when it is non-null and not yet disposed, so callers may pass
 * null or call it repeatedly.
 */
package com.obdera.dlplayer.util;

import io.reactivex.disposables.Disposable;

/**
 * @category 释放引用
 */
public class DisposableUtil {

    public static void disposeQuietly(Disposable d) {
        if (d != null) {
            if (!d.isDisposed()) {
                d.dispose();
            }
        }
    }
}
