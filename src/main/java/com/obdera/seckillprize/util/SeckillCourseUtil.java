/*
 * Wraps a SeckillNormalDialog fragment for one room and activity. The constructor creates the
 * fragment and bridges its dismiss callback to a DialogInterface.OnDismissListener. show attaches
 * it through the FragmentManager under the tag "seckill", and getListNetData passes the current
 * room and activity ids to it. onDismiss closes it. The animation methods are empty, so calls that
 * match the other helpers have no effect here.
 */
package com.obdera.seckillprize.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.seckillprize.dialog.SeckillDialog;
import com.obdera.seckillprize.dialog.SeckillNormalDialog;
import com.obdera.seckillprize.interfacei.ISeckillCourseListener;

public class SeckillCourseUtil implements ISeckillCourseListener {
    private final String DIALOG_TYPE = "bottom";
    private Context mContext;
    private FragmentManager fm;
    private String mRoomId;
    private String mActId;
    private MessageDispatcher handler;
    private SeckillNormalDialog seckillNormalDialog;
    /**
     * Caller's listener. It receives the fragment's Dialog object when the fragment closes.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public SeckillCourseUtil(Context context, FragmentManager manager, String roomId, String actId,
                             DialogInterface.OnDismissListener dismissListener) {
        this.mContext = context;
        this.fm = manager;
        this.mRoomId = roomId;
        this.mActId = actId;
        handler = new MessageDispatcher(Looper.getMainLooper());
        this.dismissListener = dismissListener;
        configViews();
    }

    @Deprecated
    public SeckillCourseUtil(Context context, String roomId, String actId, DialogInterface.OnDismissListener dismissListener) {
        this.mContext = context;
        if (!(mContext instanceof FragmentActivity)) {
            throw new IllegalArgumentException("This is Deprecated");
        }
        this.fm = ((FragmentActivity)context).getSupportFragmentManager();
        this.mRoomId = roomId;
        this.mActId = actId;
        handler = new MessageDispatcher(Looper.getMainLooper());
        this.dismissListener = dismissListener;
        configViews();
    }

    private void configViews() {
        if (mContext == null) {
            return;
        }
        seckillNormalDialog = new SeckillNormalDialog();
        seckillNormalDialog.setDismissListener(new SeckillDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Passes the close on to the caller along with the fragment's Dialog.
                if (dismissListener != null && seckillNormalDialog != null) {
                    dismissListener.onDismiss(seckillNormalDialog.getDialog());
                }
            }
        });
    }

    /**
     * Changes the activity id used by later getListNetData calls. It does not reload data already
     * shown.
     */
    public void setActId(String actId) {
        this.mActId = actId;
    }

    public void show() {
        if (seckillNormalDialog != null) {
            // Shown at once: getListNetData, called next, needs the dialog's view.
            seckillNormalDialog.showNow(fm, "seckill");
        }
    }

    public void closePopupAnimation() {
    }

    public void openPopupAnimation() {
    }

    /**
     * Returns false when no fragment was built, as happens with a null context.
     */
    public boolean isShowing() {
        if (seckillNormalDialog != null) {
            return seckillNormalDialog.isShowing();
        }
        return false;
    }


    public void getListNetData() {
        if (seckillNormalDialog != null) {
            seckillNormalDialog.getListNetData(mRoomId, mActId);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Only clears pending dispatcher tasks. It does not dismiss the fragment.
        if (handler != null) {
            handler.clearTasks(null);
        }
    }

    @Override
    public void onDismiss() {
        // Dismisses the fragment directly, with no posting to the dispatcher.
        if (seckillNormalDialog != null) {
            seckillNormalDialog.dismiss();
        }
    }
}
