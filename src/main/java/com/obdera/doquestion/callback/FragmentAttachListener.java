/*
 * Notified with a fragment once it attaches; the adapter tracks pages this way.
 */
package com.obdera.doquestion.callback;

import androidx.fragment.app.Fragment;

public interface FragmentAttachListener {
	void onFragmentAttached(Fragment f);
}
