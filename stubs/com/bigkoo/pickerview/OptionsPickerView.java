/* Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview, not served; keeps the obfuscated names the code calls):
 * an options picker dialog with one NumberPicker per option list. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {
    private final Builder builder;
    private final List<NumberPicker> wheels = new ArrayList<>();
    private final Dialog dialog;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context);
    }

    /** setNPicker: the option lists of the wheels; a null list has no wheel. */
    public void a(List<?> options1, List<?> options2, List<?> options3) {
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.backgroundColor);
        LinearLayout bar = new LinearLayout(builder.context);
        bar.setGravity(Gravity.END);
        bar.setBackgroundColor(builder.titleBackgroundColor);
        Button cancel = new Button(builder.context);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(builder.cancelColor);
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button submit = new Button(builder.context);
        submit.setText(android.R.string.ok);
        submit.setTextColor(builder.submitColor);
        submit.setOnClickListener(this::submit);
        bar.addView(cancel);
        bar.addView(submit);
        root.addView(bar);
        LinearLayout row = new LinearLayout(builder.context);
        row.setGravity(Gravity.CENTER);
        wheels.clear();
        for (List<?> options : new List<?>[]{options1, options2, options3}) {
            if (options == null || options.isEmpty()) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(builder.context);
            String[] labels = new String[options.size()];
            for (int i = 0; i < labels.length; i++) {
                // Labels come from toString alone here, while the library first asks an item that
                // implements its IPickerViewData for its picker text.
                labels[i] = String.valueOf(options.get(i));
            }
            wheel.setMinValue(0);
            wheel.setMaxValue(labels.length - 1);
            wheel.setDisplayedValues(labels);
            wheel.setWrapSelectorWheel(false);
            // The platform wheel takes one color for every value it shows, so the center color
            // also colors the values above and below, which the library draws in a separate outer
            // color.
            wheel.setTextColor(builder.textColorCenter);
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheels.add(wheel);
        }
        root.addView(row);
        dialog.setContentView(root);
    }

    /** setSelectOptions: the preselected index of the first two wheels. */
    public void a(int option1, int option2) {
        int[] options = {option1, option2};
        for (int i = 0; i < options.length && i < wheels.size(); i++) {
            NumberPicker wheel = wheels.get(i);
            wheel.setValue(Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), options[i])));
        }
    }

    /** show */
    public void e() {
        dialog.show();
    }

    /** isShowing */
    public boolean f() {
        return dialog.isShowing();
    }

    private void submit(View v) {
        int[] selected = {0, 0, 0};
        for (int i = 0; i < wheels.size(); i++) {
            selected[i] = wheels.get(i).getValue();
        }
        if (builder.listener != null) {
            builder.listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
        }
        dialog.dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int submitColor = Color.BLUE;
        private int cancelColor = Color.BLUE;
        private int titleBackgroundColor = Color.LTGRAY;
        private int backgroundColor = Color.WHITE;
        private int textColorCenter = Color.BLACK;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** setSubmitColor */
        public Builder a(int color) {
            submitColor = color;
            return this;
        }

        /** setCancelColor */
        public Builder b(int color) {
            cancelColor = color;
            return this;
        }

        /** setTitleBgColor */
        public Builder c(int color) {
            titleBackgroundColor = color;
            return this;
        }

        /** setDividerColor (the platform wheel draws its own divider) */
        public Builder d(int color) {
            return this;
        }

        /** setTextColorCenter */
        public Builder e(int color) {
            textColorCenter = color;
            return this;
        }

        /** setLineSpacingMultiplier (the platform wheel keeps its own spacing) */
        public Builder a(float multiplier) {
            return this;
        }

        /** build */
        public OptionsPickerView a() {
            return new OptionsPickerView(this);
        }
    }
}
