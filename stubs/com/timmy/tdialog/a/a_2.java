// Stand-in for com.timmy.tdialog.a.a (TDialog, not served): the bind-view listener under the obfuscated
// name the code uses; a(holder) = bindView.
package com.timmy.tdialog.a;

import com.timmy.tdialog.base.BindViewHolder;

public interface a_2 {
    void a(BindViewHolder viewHolder);
}
