// Stand-in for the BRVAH adapter library (com.chad.library, not served): the item animation type
// (its obfuscated name b_2, as the in-tree alpha animation a_2 implements it).
package com.chad.library.adapter.base.a;

import android.animation.Animator;
import android.view.View;

public interface b_2 {
    /** The animators that bring the item view in. */
    Animator[] a(View view);
}
