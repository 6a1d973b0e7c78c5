/*
 * Abstract Dialog whose onCreate runs two subclass hooks, initContent and then configureWindow,
 * before the Dialog superclass onCreate. Both constructors pass only the context and theme up.
 */
package com.pritaren.postgraduate.faq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 基类对话框
 * Base dialog that sets its content and configures its window before onCreate.
 */
@Deprecated
public abstract class BaseDialog extends Dialog implements DialogInterface {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public BaseDialog(Context context, int theme, int layoutId) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both hooks run on every creation, in this fixed order, before super.onCreate.
        initContent();
        configureWindow();
        super.onCreate(savedInstanceState);
    }

    public abstract void initContent();

    public abstract void configureWindow();
}
