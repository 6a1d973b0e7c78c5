package com.obdera.basemvvm.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * Root of the app's fragments (androidx).
 */
public abstract class DLBaseFragment extends Fragment {
}
