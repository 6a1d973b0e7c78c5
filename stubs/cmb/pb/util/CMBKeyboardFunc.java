// Stand-in for CMB's secure keyboard helper (cmb.pb.util), part of a billing SDK that can't be had.
// It has no keyboard: it handles no URL, so the payment page's links load as plain web pages.
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {
    public CMBKeyboardFunc(Activity activity) {
    }

    public boolean HandleUrlCall(WebView webView, String url) {
        return false;
    }
}
