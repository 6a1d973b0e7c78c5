package com.obdera.dllogin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dllogin.LoginTestApp;
import com.obdera.dllogin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the privacy pages. The agreement links of the login screen open the user agreement in
 * PrivacyPolicyWebViewActivity and the privacy policy in PrivacyPolicyH5DetailActivity, which shows the policy's
 * address when it is reachable and the page shipped with the app when there is no network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public class PrivacyPolicyTest {

    @Test
    public void agreementLinksOpenThePrivacyPagesAndThePolicyHasAnOfflinePage() throws Exception {
        SettingsHelper.setPushOn(false);
        Activity login = Robolectric.buildActivity(LoginPasswordAct.class).setup().get();
        TextView agreement = login.findViewById(R.id.tv_acc_service);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);

        links[0].onClick(agreement);
        Intent userAgreement = shadowOf(login).getNextStartedActivity();
        assertEquals(PrivacyPolicyWebViewActivity.class.getName(), userAgreement.getComponent().getClassName());
        Activity agreementPage = Robolectric.buildActivity(PrivacyPolicyWebViewActivity.class, userAgreement).setup().get();
        assertEquals(ConfigHolder.getInstance().getProperty("ACC_SERVICE"), loadedUrl(agreementPage));

        links[1].onClick(agreement);
        Intent policy = shadowOf(login).getNextStartedActivity();
        assertEquals(PrivacyPolicyH5DetailActivity.class.getName(), policy.getComponent().getClassName());
        Activity online = Robolectric.buildActivity(PrivacyPolicyH5DetailActivity.class, policy).setup().get();
        for (long end = System.currentTimeMillis() + 10000; loadedUrl(online) == null; ) {
            assertTrue("the policy page was not loaded", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ConfigHolder.getInstance().getProperty("PRIVACY_POLICY"), loadedUrl(online));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(PrivacyPolicyH5DetailActivity.class, policy).setup().get();
        assertEquals("file:///android_asset/privacy_local.htm", loadedUrl(offline));
    }

    private static String loadedUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
