/*
 * Fragment base with simple navigation. forward either hides this fragment and adds the next one,
 * or replaces this fragment, and records the change on the back stack; backward pops that stack.
 */
package com.tencent.qcloud.tim.lib;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class BaseFragment extends Fragment {

	public void forward(Fragment nextFragment, boolean isAdd) {
		// Uses this fragment's own id as the container id, so the next fragment goes into the
		// container holding this one.
		forward(this.getId(), nextFragment, null, isAdd);
	}

	public void forward(int layoutId, Fragment nextFragment, String tag, boolean isAdd) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (isAdd) {
			transaction.hide(this);//隐藏当前的fragment，add下一个到Activity中
			transaction.add(layoutId, nextFragment);
		} else {
			transaction.replace(layoutId, nextFragment);//使用下一个Fragment替换当前的
		}
		transaction.addToBackStack(tag);
		// Commits even after the host has saved its state, in which case the change can be lost
		// when the state is restored.
		transaction.commitAllowingStateLoss();
	}

	public void backward() {
		getFragmentManager().popBackStack();
	}
}
