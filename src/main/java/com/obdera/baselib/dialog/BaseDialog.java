/*
 * Lazily builds a TDialog through the subclass's buildDialog and shows or dismisses it in a
 * FragmentManager. show calls create on first use; create needs a FragmentManager, fills in a
 * default tag when the tag is empty, marks the dialog created and then calls buildDialog, which
 * must assign tDialog. Subclasses can override onDialogShown to set up content once the dialog is
 * shown.
 */
package com.obdera.baselib.dialog;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obdera.log.Logger;
import com.timmy.tdialog.TDialog;

public abstract class BaseDialog {

    protected String dialogTag;

    protected FragmentManager fragmentManager;

    //弹窗是否初始化过了
    protected boolean created;

    @Deprecated
    public BaseDialog(@NonNull String dialogTag) {
        this.dialogTag = dialogTag;
    }

    public BaseDialog(@NonNull String dialogTag, @NonNull FragmentManager fragmentManager) {
        this.dialogTag = dialogTag;
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * 初始化弹窗参数
     */
    protected abstract void buildDialog();

    /** The FragmentManager the dialog is shown in (the same as setFragmentManager). */
    public void attach(FragmentManager fragmentManager) {
        setFragmentManager(fragmentManager);
    }

    public void display() {
        show();
    }

    public void close() {
        dismiss();
    }

    public void create() {
        // Without a manager, created stays false, so show logs a create error instead of showing.
        if (fragmentManager == null) {
            Logger.log("AccBaseDialog", "必须先设置  FragmentManager 方法");
            return;
        }
        if (TextUtils.isEmpty(dialogTag)) {
            dialogTag = "TDialog";
        }
        created = true;
        buildDialog();
    }

    protected TDialog tDialog;

    public void show() {
        try {
            if (!created) {
                create();
            }
            if (created) {
                Fragment fragment = fragmentManager.findFragmentByTag(tDialog.g());
                // The show steps run only when no added fragment is found under the tag from
                // tDialog.g(); executePendingTransactions then flushes queued fragment
                // transactions before onDialogShown runs.
                if (fragment == null || !fragment.isAdded()) {
                    tDialog.l();
                    fragmentManager.executePendingTransactions();
                    onDialogShown(tDialog);
                }
            } else {
                Logger.log("AccBaseDialog", "Dialog create error");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void dismiss() {
        try {
            // Dismissing before create only logs and leaves tDialog untouched.
            if (!created) {
                Logger.log("AccBaseDialog", "必须先调用 create 方法");
            } else {
                tDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        if (tDialog != null && tDialog.getDialog() != null && tDialog.getDialog().isShowing()) {
            return true;
        }
        return false;
    }


    /**
     * 弹窗显示，子类可以初始化一些内容
     *
     * @param tDialog
     */
    public void onDialogShown(TDialog tDialog) {

    }

}
