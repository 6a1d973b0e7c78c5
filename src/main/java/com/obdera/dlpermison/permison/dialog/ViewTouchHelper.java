package com.obdera.dlpermison.permison.dialog;

import android.view.View;

import com.obdera.businesscommon.helper.ViewUtil;

/**
 * Enlarges a small view's touch area (through ViewUtil).
 */
class ViewTouchHelper {
    static void expandTouchArea(View view, int top, int bottom, int left, int right) {
        ViewUtil.expandTouchArea(view, top, bottom, left, right);
    }
}
