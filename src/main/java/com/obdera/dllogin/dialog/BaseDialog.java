/*
 * Runs a shared lifecycle for dialogs: show() checks the FragmentManager, turns an empty tag into
 * "TDialog", sets shown and calls the subclass's initDialog to build the dialog field. showDialog
 * builds on first use, then acts only when no added fragment matches the tag from g(). Failures
 * are logged or printed, never thrown.
 */
package com.obdera.dllogin.dialog;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obdera.log.Logger;
import com.timmy.tdialog.TDialog;

public abstract class BaseDialog {
    protected boolean shown;
    protected TDialog dialog;
    protected FragmentManager fragmentManager;
    protected String tag;

    public BaseDialog(String tag, FragmentManager fm){
        this.tag = tag;
        fragmentManager = fm;
    }

    protected abstract void initDialog();

    public void onDialogCreated(TDialog dialog){
    }

    public void show(){
        if(fragmentManager == null){
            Logger.log("AccBaseDialog","必须先设置  FragmentManager 方法");
            return;
        }
        if(TextUtils.isEmpty(tag)){
            tag = "TDialog";
        }
        // Set before initDialog, so a second showDialog call skips rebuilding.
        shown = true;
        initDialog();
    }

    public void showDialog() {
        try {
            if(!shown) {
                show();
            }
            if(shown){
                Fragment fragment = fragmentManager.findFragmentByTag(dialog.g());
                if (fragment == null || !fragment.isAdded()) {
                    dialog.l();
                    // Flushes pending fragment transactions before the hook runs, so an override
                    // sees the state left by l().
                    fragmentManager.executePendingTransactions();
                    onDialogCreated(dialog);
                }
            }else{
                Logger.log("AccBaseDialog","Dialog create error");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        try {
            if(!shown) {
                Logger.log("AccBaseDialog","必须先调用 create 方法");
            }else{
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
