/*
 * DialogFragment that adds itself only when no added fragment already holds the tag, and tolerates
 * state loss on both show and dismiss.
 */
package com.obdera.baselib.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obdera.log.Logger;

public class BaseDailogFramgment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Fragment existingFragment = manager.findFragmentByTag(tag);
            
            if (existingFragment == null || !existingFragment.isAdded()) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                // Committing with state loss avoids the exception thrown after
                // onSaveInstanceState; executing pending transactions at once lets a second quick
                // show call find this fragment already added.
                ft.commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
            
        } catch (Exception e) {
            // Any failure while showing is logged, not rethrown.
            Logger.e("BaseDailogFramgment", " show error:" + e);
        }
    }
    
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
    
    public boolean isShowing() {
        // Before the dialog exists getDialog() is null, so this reports false.
        if(getDialog()!=null){
        	return getDialog().isShowing();  
        }else{
        	return false;
        }
    }
}
