/*
 * Base for the seckill dialogs. It inflates seckill_living, wires the close icon to dismiss(), and
 * gives the SeckillLaout its child fragment manager for loading product lists. onStart clears the
 * window padding and background and dims what is behind the dialog. It then lets the subclass fix
 * size and position through setWindowLayoutParams before applying the attributes. setParamData
 * stores a roomId and actId that getListNetData() later passes on. Both getListNetData forms need
 * onCreateView to have run, because that is where mSeckillLayout is set.
 */
package com.obdera.seckillprize.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obdera.baselib.dialog.BaseDailogFramgment;
import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.seckillprize.R;
import com.obdera.seckillprize.view.SeckillLaout;

/**
 * 实现秒杀弹框的基类
 */

abstract class SeckillBaseDialog extends BaseDailogFramgment {

    private SeckillLaout mSeckillLayout;

    private String mRoomID, mActId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomDialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's own layout params are not
        // applied; the window size comes from onStart instead.
        View view = inflater.inflate(R.layout.seckill_living, null);
        if (getDialog() != null)
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        mSeckillLayout = view.findViewById(R.id.seckill_ly);
        ImageView imgClose = view.findViewById(R.id.img_seckill_close);
        ViewUtil.expandTouchArea(imgClose,50,50,50,50);
        imgClose.setOnClickListener(v -> dismiss());
        mSeckillLayout.setFragmentManager(getChildFragmentManager());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        // With both turned off, neither an outside tap nor the back key closes the dialog; the
        // close icon is the way out.
        dialog.setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            if (window.getDecorView() != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
            }
            // A colour of 0 is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.2f;//背景变暗程度
            // The subclass sets width, height and gravity here; setAttributes is needed for the
            // edited params to take effect.
            params = setWindowLayoutParams(window, params);
            window.setAttributes(params);
        }
    }

    /**
     * 设置不同的弹框位置和大小
     *
     * @param window
     * @param params
     */
    abstract WindowManager.LayoutParams setWindowLayoutParams(Window window, WindowManager.LayoutParams params);

    private SeckillDialog.OnDismissListener dismissListener;


    public void setDismissListener(SeckillDialog.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void dismiss() {
        // The listener runs after the super call, and only for closes that go through this method,
        // such as the close icon.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }


    /**
     * 设置获取后台数据列表的参数
     *
     * @param roomId
     * @param actId
     */
    public void setParamData(String roomId, String actId) {
        mRoomID = roomId;
        mActId = actId;
    }

    /**
     * 获取后台数据列表
     */
    public void getListNetData() {
        mSeckillLayout.getSeckillProductLists(mRoomID, mActId);
    }

    /**
     * 获取后台数据列表
     *
     * @param roomID
     * @param actID
     */
    public void getListNetData(String roomID, String actID) {
        mSeckillLayout.getSeckillProductLists(roomID, actID);
    }
}
