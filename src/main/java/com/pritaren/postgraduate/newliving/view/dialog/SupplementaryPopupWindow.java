/*
 * A right-side panel listing supplementary items: the base constructor triggers inflation of the
 * content, and bindData later fills the list with an adapter that passes clicks to the listener
 * given at construction.
 */
package com.pritaren.postgraduate.newliving.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.newliving.adapter.SupplementaryRecyclerViewAdapter;
import com.pritaren.postgraduate.newliving.listener.SupplementaryClickListener;

public class SupplementaryPopupWindow extends DisplayPopupWindow {

    private SupplementaryClickListener dataSource;
    private View contentView;
    private RecyclerView recyclerView;
    private SupplementaryRecyclerViewAdapter adapter;

    public SupplementaryPopupWindow(Context context, SupplementaryClickListener dataSource) {
        // super runs initContentView before dataSource is assigned here, so the listener is only
        // available from bindData on.
        super(context);
        this.dataSource = dataSource;
    }

    @Override
    public void initContentView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_supplementary, null, false);
        setContentView(contentView);
        recyclerView = contentView.findViewById(R.id.recyclerView_supplementary);
        // Taps on the root view outside the list items dismiss the panel.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Each call builds a new adapter and layout manager, replacing any earlier list. It returns
     * without binding when context is null; context is set by the base constructor from its
     * argument.
     */
    public void bindData(String[] data) {
        if(context==null){
            return;
        }
        adapter = new SupplementaryRecyclerViewAdapter(data,context,dataSource);
        recyclerView.setLayoutManager(new DLLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }
}
