/*
 * Builds a bottom sheet dialog in code. setup() creates a vertical layout holding a column of
 * items and a cancel row, plus the dialog that shows it. addItem appends rows to that column, and
 * tapping any item calls its listener and then closes the dialog. setup() must run before addItem,
 * setCancelable, setCanceledOnTouchOutside and show, because they use the views and the dialog
 * that it creates.
 */
package com.pritaren.postgraduate.personal.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of choices at the bottom of the screen, with a cancel row under them.
 */
public class ActionSheetDialog {

    public enum ItemColor {
        Blue("#037BFF"), Red("#FD4A2E"), Black("#333333");

        private final String color;

        ItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout itemsLayout;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog setup() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The grey root shows through the 8 dp gap above the cancel row and the 1 px gaps between
        // items, so these gaps act as separators.
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemsLayout);
        // The cancel row is black and only dismisses the dialog.
        TextView cancel = row("取消", ItemColor.Black.getColor(), density);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
        cancelParams.topMargin = (int) (8 * density);
        root.addView(cancel, cancelParams);
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The sheet spans the full width at the bottom of the screen, with its height wrapped
            // to the rows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    private TextView row(String text, String color, float density) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor(color));
        view.setBackgroundColor(Color.WHITE);
        view.setMinHeight((int) (48 * density));
        return view;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addItem(String text, ItemColor color, final OnItemClickListener listener) {
        // Positions count from 1 in the order items are added: the third addItem reports 3.
        final int position = itemsLayout.getChildCount() + 1;
        // A null colour falls back to blue.
        TextView item = row(text, (color == null ? ItemColor.Blue : color).getColor(),
                context.getResources().getDisplayMetrics().density);
        item.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
            dialog.dismiss();
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each item after the first gets a 1 px top margin.
        params.topMargin = itemsLayout.getChildCount() > 0 ? 1 : 0;
        itemsLayout.addView(item, params);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
