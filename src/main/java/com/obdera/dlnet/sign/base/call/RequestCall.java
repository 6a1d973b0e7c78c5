package com.obdera.dlnet.sign.base.call;

/** A prepared request; call() sends it. */
public interface RequestCall<T> {
    void call();
}
