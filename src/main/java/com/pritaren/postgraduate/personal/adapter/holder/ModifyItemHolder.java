/*
 * Inflates the modify_item layout as the holder's item view and keeps its et_modify EditText, so
 * callers can read or set the edited value through getModifyInput.
 */
package com.pritaren.postgraduate.personal.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.obdera.framework.widget.ExpandableAdapter;
import com.pritaren.postgraduate.R;

/**
 * @description: 修改项的头信息
 */

public class ModifyItemHolder extends ExpandableAdapter<Object, Object> {

    EditText modifyInput;

    public ModifyItemHolder(Context context) {
        super(View.inflate(context, R.layout.modify_item, null));
        // findViewById returns null if et_modify is absent from modify_item, leaving the field
        // null.
        modifyInput = (EditText) itemView.findViewById(R.id.et_modify);
    }

    public EditText getModifyInput() {
        return modifyInput;
    }


}
