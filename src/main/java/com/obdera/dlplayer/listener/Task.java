/*
 * Single-method interface wrapping a unit of work that callers run through doTask.
 */
package com.obdera.dlplayer.listener;

public interface Task {
    void doTask();
}
