/*
 * Receives the ParentQuestionFragment instance once that fragment reports it is ready.
 */
package com.obdera.doquestion.callback;

import com.obdera.doquestion.fragment.ParentQuestionFragment;

/**
 * 描述：父fragment的回调接口
 */
public interface ParentFragmentCallback {

    void onParentFragmentReady(ParentQuestionFragment fragment);
}
