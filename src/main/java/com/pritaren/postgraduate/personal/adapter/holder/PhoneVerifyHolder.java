/*
 * Builds a form entirely in code and hands its three widgets to callers through getters. The form
 * is vertical: a phone field beside a send-code button, a one-dp divider, a verification code
 * field, then another divider. The constructor calls initView, which creates the root layout and
 * adds the rows in that fixed order, so they appear top to bottom as added. Text sizes go through
 * scaleSize so they stay at a fixed dp size instead of following the user's font scale.
 */
package com.pritaren.postgraduate.personal.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.framework.widget.ExpandableAdapter;
import com.obdera.framework.helper.AppActivity;
import com.pritaren.postgraduate.R;

/**
 * 手机号码 和 验证码
 */

public class PhoneVerifyHolder extends ExpandableAdapter<Object, Object> {

    private EditText codeInput;
    private EditText phoneInput;
    private LinearLayout rootLayout;
    private TextView sendCodeView;
    /**
     * Hint texts indexed by row: 0 for the phone field, 1 for the code field.
     */
    private String[] hints = new String[]{"请输入您的手机号码", "请输入正确的验证码"};

    public View getContentView() {
        return rootLayout;
    }

    public PhoneVerifyHolder(Context context) {
        super(null);
        rootLayout = ContainerHolder.createLayout(context);
        rootLayout.setBackgroundColor(Color.WHITE);
        // initView assigns a new rootLayout, so getContentView returns the layout built there,
        // with its #ededed background.
        initView(context);
    }

    protected void initView(Context context) {
        rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rootParam = new LinearLayout.LayoutParams(-1, -1);
        rootLayout.setLayoutParams(rootParam);
        rootLayout.setOrientation(1);
        rootLayout.setBackgroundColor(Color.parseColor("#ededed"));
        addPhoneRow(context);
        addDivider(context);
        addCodeRow(context);
        addDivider(context);
    }

    private void addPhoneRow(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        final LinearLayout.LayoutParams linerParam = new LinearLayout.LayoutParams(-1, -2);
        linearLayout.setBackgroundColor(Color.WHITE);
        // Orientation 0 is HORIZONTAL, placing the phone field and the send-code button side by
        // side.
        linearLayout.setOrientation(0);
        linearLayout.setLayoutParams(linerParam);
        LinearLayout.LayoutParams phoneParam = new LinearLayout.LayoutParams(-1, -2);
        phoneInput = new EditText(context);
        phoneInput.setHint(hints[0]);
        phoneInput.setBackgroundColor(Color.WHITE);
        phoneInput.setTextSize(scaleSize(19));
        phoneInput.setPadding(15, 35, 35, 35);
        phoneParam.weight = 0.7f;
        // A one-dp bottom margin; AppActivity.density converts dp to pixels, e.g. density 3.0
        // gives 3 px.
        phoneParam.bottomMargin = (int) (AppActivity.density * 1.0f);
        phoneInput.setLayoutParams(phoneParam);
        linearLayout.addView(phoneInput);
        sendCodeView = new TextView(context);
        sendCodeView.setText("获取验证码");
        sendCodeView.setTextSize(scaleSize(15));
        sendCodeView.setTextColor(context.getResources().getColor(R.color.acc_main_color));
        sendCodeView.setBackgroundResource(R.drawable.register_vertify_selector);
        sendCodeView.setPadding(15, 15, 15, 15);
        // Gravity 1 is CENTER_HORIZONTAL for the button text; the 16 below is CENTER_VERTICAL
        // within the row.
        sendCodeView.setGravity(1);
        final LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(-1, -2);
        phoneParams.weight = 1.0f;
        phoneParams.gravity = 16;
        // Keeps the button 25 dp from the row's right edge, e.g. 75 px at density 3.
        phoneParams.rightMargin = (int) (AppActivity.density*25);
        sendCodeView.setLayoutParams(phoneParams);
        linearLayout.addView(sendCodeView);
        rootLayout.addView(linearLayout);
    }

    private void addCodeRow(Context context) {
        RelativeLayout.LayoutParams codeParam = new RelativeLayout.LayoutParams(-1, -2);
        codeInput = new EditText(context);
        codeInput.setTextSize(scaleSize(19));
        codeInput.setPadding(15, 35, 35, 35);
        codeInput.setBackgroundColor(Color.WHITE);
        codeInput.setHint(hints[1]);
        codeInput.setLayoutParams(codeParam);
        rootLayout.addView(codeInput);
    }

    private void addDivider(Context context) {
        View divider = new View(context);
        // Height is one dp in pixels, in the same colour as the root background, to separate the
        // rows.
        RelativeLayout.LayoutParams dividerParam = new RelativeLayout.LayoutParams(-1, (int) (AppActivity.density * 1.0f));
        divider.setBackgroundColor(Color.parseColor("#ededed"));
        divider.setLayoutParams(dividerParam);
        rootLayout.addView(divider);
    }

    /**
     * setTextSize(float) treats its value as sp, which Android multiplies by scaledDensity;
     * dividing by scaledDensity here cancels that, so the drawn size is size dp. Example: size 19,
     * density 3, scaledDensity 3.6 (font scale 1.2) gives 57/3.6 ≈ 15.8 sp, drawn as 57 px, the
     * same as at font scale 1.
     */
    private float scaleSize(int size) {
        return (AppActivity.density * size) / AppActivity.scaledDensity;
    }

    public TextView getSendCodeView() {
        return sendCodeView;
    }

    public EditText getPhoneInput() {
        return phoneInput;
    }

    public EditText getCodeInput() {
        return codeInput;
    }
}
