/*
 * Gives the router one PhoneCodeHelper: startIdentify hands it the phone, countdown and code views
 * with a tag, and isIdentified returns its validateInput result.
 */
package com.obdera.dllogin.provider;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.obdera.dllogin.presenter.PhoneCodeHelper;
import com.obdera.router.login.provider.ILoginIdetifyProvider;

public class LoginIdentifyProviderImpl implements ILoginIdetifyProvider {

    /**
     * One helper per provider instance, so a later startIdentify reconfigures the same helper that
     * isIdentified checks.
     */
    private PhoneCodeHelper identifyHelper = new PhoneCodeHelper();


    @Override
    public void startIdentify(Context context, EditText phone, TextView countDown, EditText code, String tag) {
        identifyHelper.setup(context, phone, countDown, code, tag);
    }

    @Override
    public boolean isIdentified() {
        return identifyHelper.validateInput();
    }

    @Override
    public void init(Context context) {

    }

}
