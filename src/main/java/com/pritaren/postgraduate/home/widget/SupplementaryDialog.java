/*
 * Centered list dialog of string items; its list view exists only after onCreate, which runs when
 * the dialog is first shown, so setItems has no effect until after show.
 */
package com.pritaren.postgraduate.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.newliving.adapter.SupplementaryRecyclerViewAdapter;
import com.pritaren.postgraduate.newliving.listener.SupplementaryClickListener;

/**
 * 功能：直播间补充弹窗
 */
public class SupplementaryDialog extends Dialog {
    private Context context;
    private SupplementaryRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;

    public SupplementaryDialog(@NonNull Context context) {
        super(context, R.style.CustomBottomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_supplementary);
        recyclerView = findViewById(R.id.recycler_supplementary);

        // Sizing from the shorter and longer sides gives the same dialog in either orientation; a
        // 1080 x 2340 display gives a 945 px width and a 1170 px height.
        int screenWidth = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();

        // 自定义设置窗口大小和居中位置
        int width = Math.min(screenWidth, screenHeight) * 7 / 8;
        int height = Math.max(screenWidth, screenHeight) / 2; // 屏幕长边的一半
        setWindowSize(width, height, Gravity.CENTER);
    }

    /**
     * Besides size and gravity, this keeps full opacity, dims what is behind by half, and lets a
     * back press or an outside tap close the dialog.
     */
    protected void setWindowSize(int width, int height, int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        params.alpha = 1f;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Each call builds a fresh adapter with view type 1 and a new layout manager; null items, or a
     * call before onCreate, does nothing.
     */
    public void setItems(String[] items, SupplementaryClickListener listener) {
        if (items != null && recyclerView != null) {
            if (adapter != null) {
                adapter = null;
            }
            adapter = new SupplementaryRecyclerViewAdapter(items, context, listener);
            adapter.setViewType(1);
            recyclerView.setLayoutManager(new DLLinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        }
    }
}
