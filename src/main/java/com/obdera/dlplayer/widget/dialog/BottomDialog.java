/*
 * Builds a confirmation dialog with a title, an optional checkbox row and one or two buttons.
 * Settings go through a process-wide BottomDialogBuilder into the fields of a single BottomDialog.
 * onCreate builds the DialogLayout and sizes the window, and each show() copies the stored fields
 * onto the views. The checkbox state is mirrored into checked, which callers read with isChecked.
 */
package com.obdera.dlplayer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.obdera.dlplayer.ResourceIds.StyleIds;

/**
 * description
 * 带有勾选项和左右按钮的弹出框
 */
public class BottomDialog extends Dialog {

    private String title;
    private String rightButtonText;
    private String leftButtonText;
    private int rightButtonColor;
    private int leftButtonColor;
    private boolean checked = false;
    /**
     * Default for both button listeners, so a button can be tapped when no listener was set.
     */
    private View.OnClickListener noOpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    private View.OnClickListener rightButtonListener = noOpListener;
    private View.OnClickListener leftButtonListener = noOpListener;
    public DialogLayout layout;
    private boolean leftButtonVisible = true;
    private boolean checkVisible = false;

    /**
     * Attached only when checkVisible is true; it keeps checked in step with the checkbox.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setChecked(isChecked);
        }
    };

    private BottomDialog(Context context){
        super(context, StyleIds.CustomBottomDialog);
    }

    /**
     * The views exist only after onCreate, so this runs after super.show(). It reapplies every
     * field on each show, so builder changes made between shows take effect.
     */
    private void applyState(BottomDialog that){
        if (!TextUtils.isEmpty(that.title)) {
            that.layout.titleView.setText(that.title);
        }

        if (that.checkVisible) {
            that.layout.checkRow.setVisibility(View.VISIBLE);
            that.layout.checkBox.setOnCheckedChangeListener(that.checkChangeListener);
        }else {
            that.layout.checkRow.setVisibility(View.GONE);
        }
        if (!that.leftButtonVisible) {
            that.layout.leftButton.setVisibility(View.GONE);
            that.layout.divider.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) that.layout.rightButton.getLayoutParams();
            // With one button, the right button keeps its existing params but gets 150 px side
            // margins.
            lp.setMargins(150,lp.topMargin,150, lp.bottomMargin);
            that.layout.rightButton.setLayoutParams(lp);
        }else {
            that.layout.leftButton.setVisibility(View.VISIBLE);
            that.layout.divider.setVisibility(View.VISIBLE);
            that.layout.leftButton.setOnClickListener(that.leftButtonListener);
            if (!TextUtils.isEmpty(that.leftButtonText)) {
                that.layout.leftButton.setText(that.leftButtonText);
            }
            // Button colors stay 0, a fully transparent color int, unless the builder sets them.
            that.layout.leftButton.setTextColor(that.leftButtonColor);
            // Restores equal weight, replacing any margins set when the left button was hidden on
            // an earlier show.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            that.layout.rightButton.setLayoutParams(params);
        }
        that.layout.rightButton.setOnClickListener(that.rightButtonListener);
        if (!TextUtils.isEmpty(that.rightButtonText)) {
            that.layout.rightButton.setText(that.rightButtonText);
        }
        that.layout.rightButton.setTextColor(that.rightButtonColor);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layout = new DialogLayout(getContext());
        setContentView(layout);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // Landscape screens use two fifths of the width and portrait screens three quarters; e.g.
        // 1080 by 1920 gives 810 px.
        if(width > display.getHeight()){
            width = width * 2 / 5;
        }else {
            width = width * 3 / 4;
        }
        setWindowGeometry(width,Gravity.CENTER);
    }

    @Override
    public void show() {
        try {
            // super.show() runs onCreate on the first show, which creates layout before applyState
            // reads it; any exception from either call is printed and not rethrown.
            super.show();
            applyState(this);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置弹出框的一些属性
     * @param width 弹出框的宽度
     * @param gravity 弹出框的位置
     */
    protected void setWindowGeometry(int width, int gravity){
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.gravity = gravity;
        lp.alpha = 1.0f;
        // Sets how much the screen behind the dialog is darkened; the next call lets a touch
        // outside cancel the dialog.
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public static class BottomDialogBuilder{
        private BottomDialog dialog;
        /**
         * Shared by all callers: the context given first fixes the dialog's context until
         * release() clears this field.
         */
        private static volatile BottomDialogBuilder instance;

        private BottomDialogBuilder(Context context) {
            dialog = new BottomDialog(context);
        }
        /**
         * Double-checked locking over the volatile field; later calls ignore their context
         * argument and return the same builder and dialog.
         */
        public static BottomDialogBuilder getInstance(Context context){
            if(instance == null){
                synchronized (BottomDialogBuilder.class){
                    if(instance == null){
                        instance = new BottomDialogBuilder(context);
                    }
                }
            }
            return instance;
        }
        /**
         * 设置标题信息
         * @param title String
         */
        public BottomDialogBuilder setTitle(String title) {
            if(dialog != null){
                dialog.title = title;
            }
            return this;
        }

        /**
         * 设置是否展示勾选项
         * @param checkVisible 显示隐藏可选信息
         */
        public void setCheckVisible(boolean checkVisible) {
            if(dialog != null){
                dialog.checkVisible = checkVisible;
            }
        }

        /**
         * 设置左按钮的显示隐藏控制
         * @param leftButtonVisible 值控制按钮的隐藏
         */
        public void setLeftButtonVisible(boolean leftButtonVisible) {
            if(dialog != null){
                dialog.leftButtonVisible = leftButtonVisible;
            }
        }

        /**
         * 右边按钮的颜色
         * @param rightButtonColor 右边按钮的颜色
         */
        public void setRightButtonColor(int rightButtonColor) {
            if(dialog != null){
                dialog.rightButtonColor = rightButtonColor;
            }
        }

        /**
         * 左边按钮颜色
         * @param leftButtonColor 左边按钮的颜色
         */
        public void setLeftButtonColor(int leftButtonColor) {
            if(dialog != null){
                dialog.leftButtonColor = leftButtonColor;
            }
        }

        /**
         * A null or empty text keeps the layout's current text; the listener replaces the no-op
         * default.
         */
        public BottomDialogBuilder setRightButton(String text, View.OnClickListener listener){
            dialog.rightButtonText = text;
            dialog.rightButtonListener = listener;
            return this;
        }
        public BottomDialogBuilder setLeftButton(String text, View.OnClickListener listener){
            dialog.leftButtonText = text;
            dialog.leftButtonListener = listener;
            return this;
        }
        public BottomDialogBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }
        /**
         * Returns the same dialog each time, so settings build up across uses of one builder.
         */
        public BottomDialog build(){
            return dialog;
        }
        /**
         * 取消dialog
         */
        public void dismissDialog(){
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }

        /**
         * Only drops the static reference and does not dismiss the dialog; the next getInstance
         * creates a new builder and dialog.
         */
        public void release(){
            if(instance != null){
                instance = null;
            }
        }
    }

    public void setChecked(boolean check) {
        this.checked = check;
    }


}
