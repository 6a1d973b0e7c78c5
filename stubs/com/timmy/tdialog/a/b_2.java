// Stand-in for com.timmy.tdialog.a.b (TDialog, not served): the view-click listener under the obfuscated
// name the code uses; a(holder, view, dialog) = onViewClick.
package com.timmy.tdialog.a;

import android.view.View;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;

public interface b_2 {
    void a(BindViewHolder viewHolder, View view, TDialog tDialog);
}
