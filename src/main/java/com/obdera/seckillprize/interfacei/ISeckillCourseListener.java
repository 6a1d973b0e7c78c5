/*
 * Single-method callback that each popup helper here implements so that onDismiss closes its
 * dialog.
 */
package com.obdera.seckillprize.interfacei;

public interface ISeckillCourseListener {
    void onDismiss();
}
