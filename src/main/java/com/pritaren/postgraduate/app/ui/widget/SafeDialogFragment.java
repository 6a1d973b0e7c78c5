/*
 * DialogFragment that ignores show when the manager is destroyed or the fragment is already added.
 * Otherwise it commits its add immediately while allowing state loss, and dismiss also allows
 * state loss.
 */
package com.pritaren.postgraduate.app.ui.widget;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

/**
 * 描述:
 * 防止崩溃的Dialog
 */
public class SafeDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        // Returning early keeps the same fragment from being added twice and avoids touching a
        // destroyed manager.
        if (manager.isDestroyed() || isAdded()) {
            return;
        }
        // Walks up from the runtime class to DialogFragment and sets its private mDismissed and
        // mShownByMe fields by reflection, because super.show is never called. If a field lookup
        // fails, the exception is printed and the add still goes ahead.
        Class<?> aClass = getClass();
        do {
            if (DialogFragment.class.getName().equals(aClass.getName())) {
                try {
                    Field mDismissed = aClass.getDeclaredField("mDismissed");
                    mDismissed.setAccessible(true);
                    mDismissed.set(this, false);

                    Field mShownByMe = aClass.getDeclaredField("mShownByMe");
                    mShownByMe.setAccessible(true);
                    mShownByMe.set(this, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            aClass = aClass.getSuperclass();
        } while (aClass != null && aClass != Object.class);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // Runs the add synchronously, so the fragment is attached by the time show returns, even
        // after the state has been saved.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
