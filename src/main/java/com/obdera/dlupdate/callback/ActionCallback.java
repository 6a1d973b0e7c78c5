/*
 * Single no-argument callback that a caller implements to run one action.
 */
package com.obdera.dlupdate.callback;

public interface ActionCallback {
    /**
     * 执行操作
     */
    void execute();
}
