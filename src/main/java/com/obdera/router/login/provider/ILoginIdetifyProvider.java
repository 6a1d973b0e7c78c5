/*
 * Routing-service contract with a boolean query, and a start call that receives a context, two
 * edit fields, a text view and a tag.
 */
package com.obdera.router.login.provider;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ILoginIdetifyProvider extends IProvider {
    boolean isIdentified();

    void startIdentify(Context context, EditText etCell, TextView tvSendCode, EditText etCode, String tag);
}
