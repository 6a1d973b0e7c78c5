/*
 * A row container for input icons that outside code creates and hands in. It inflates
 * view_live_send_input and adds each view to its send_input_view LinearLayout. A view that has not
 * been laid out yet gets a default size and margin before its params are reapplied. Appending puts
 * that margin on the left, and inserting at an index puts it on the right.
 */
package com.obdera.dlliveuikit.live.view.send;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bokecc.common.utils.a_2;
import com.obdera.uikit.res.R;

/**
 * desc   : 右下方聊天输入view的相关容器
 * <p>
 */

public class DLSendInputLayout extends LinearLayout {

    private LinearLayout mSendInputView;
    public DLSendInputLayout(Context context) {
        this(context,null);
    }

    public DLSendInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DLSendInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_live_send_input, this, true);
        mSendInputView = findViewById(R.id.send_input_view);
    }
    public void addInputView(View iocView) {
        mSendInputView.addView(iocView);
        // 注意：下面这行关键代码
        LinearLayout.LayoutParams params = (LayoutParams) iocView.getLayoutParams();
        // Params are read after addView and cast to LinearLayout.LayoutParams. When they are null
        // the view stays with the size it came with.
        if (params == null) {
            return;
        }
        // 由于ADD的IOC，第一次创建时没有宽度和高度，所以采用默认宽高
        if (iocView.getWidth() == 0 || iocView.getHeight() == 0) {
            // A new view not yet laid out reports width or height 0, so both become a_2.a(context,
            // 30f), with a left margin of a_2.a(context, 8f).
            params.width = a_2.a(iocView.getContext(), 30f);
            params.height = a_2.a(iocView.getContext(), 30f);
            params.setMargins(a_2.a(iocView.getContext(), 8f), 0, 0, 0);
        }
        // Params are set back on the view so the changed size and margin take effect.
        iocView.setLayoutParams(params);
    }
    //往指定位置添加一个子View
    public void addInputView(View iocView,int position) {
        // position is the child index inside send_input_view; 0 puts the view before all existing
        // icons.
        mSendInputView.addView(iocView, position);
        // 注意：下面这行关键代码
        LinearLayout.LayoutParams params = (LayoutParams) iocView.getLayoutParams();
        if (params == null) {
            return;
        }
        // 由于ADD的IOC，第一次创建时没有宽度和高度，所以采用默认宽高
        if (iocView.getWidth() == 0 || iocView.getHeight() == 0) {
            params.width = a_2.a(iocView.getContext(), 30f);
            params.height = a_2.a(iocView.getContext(), 30f);
            // Here the default gap goes on the right side, separating the view from the item that
            // follows it.
            params.setMargins(0, 0, a_2.a(iocView.getContext(), 8f), 0);
        }
        iocView.setLayoutParams(params);
    }
}
