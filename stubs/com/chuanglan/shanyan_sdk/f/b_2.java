// Stand-in for the Chuanglan (ShanYan) one-tap login SDK; obfuscated names kept as the caller uses
// them. ShanYanUIConfig: the look of the one-tap page, made by its Builder (a_2). The stand-in never
// shows that page, so the builder only keeps the values that say what the page would hold.
package com.chuanglan.shanyan_sdk.f;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.e.i;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private final List<View> customViews;
    private final String loginButtonText;

    private b_2(a_2 builder) {
        customViews = builder.customViews;
        loginButtonText = builder.loginButtonText;
    }

    public List<View> getCustomViews() {
        return customViews;
    }

    public String getLoginButtonText() {
        return loginButtonText;
    }

    public static class a_2 {
        private final List<View> customViews = new ArrayList<>();
        private String loginButtonText;

        /** setActivityTranslateAnim(enter, exit) */
        public a_2 d(String enterAnim, String exitAnim) {
            // In this stub the arguments are dropped and the builder is returned as it was, unlike
            // the SDK's builder, which keeps each setting for the page it draws; every setter
            // below that only returns this does the same.
            return this;
        }

        /** setFullScreen / status bar flags */
        public a_2 a(boolean flag) {
            return this;
        }

        /** setNavText */
        public a_2 a(String text) {
            return this;
        }

        /** setNavReturnImgHidden/custom nav view with its click handler */
        public a_2 a(View view, boolean isFinish, boolean hidden, i listener) {
            // Only the view is listed; the flags and the tap listener are dropped, so a tap never
            // reaches the listener, unlike the SDK, which calls it.
            customViews.add(view);
            return this;
        }

        /** addCustomView(view, isFinish, type, margins..., listener) */
        public a_2 a(View view, boolean isFinish, int left, int top, int right, int bottom, i listener) {
            // As above, the margins, flag and listener are dropped and the view is only listed.
            customViews.add(view);
            return this;
        }

        /** addCustomView(view) */
        public a_2 a(View view) {
            customViews.add(view);
            return this;
        }

        /** setLogoImgPath */
        public a_2 a(Drawable logo) {
            return this;
        }

        /** setLogoWidth */
        public a_2 a(int width) {
            return this;
        }

        /** setLogoHeight */
        public a_2 b(int height) {
            return this;
        }

        /** setLogoOffsetY */
        public a_2 c(int offsetY) {
            return this;
        }

        /** setNumberColor */
        public a_2 d(int color) {
            return this;
        }

        /** setNumFieldOffsetY */
        public a_2 e(int offsetY) {
            return this;
        }

        /** setNumberSize */
        public a_2 f(int size) {
            return this;
        }

        /** setLogBtnTextSize */
        public a_2 g(int size) {
            return this;
        }

        /** setLogBtnOffsetY */
        public a_2 h(int offsetY) {
            return this;
        }

        /** setLogBtnTextColor */
        public a_2 i(int color) {
            return this;
        }

        /** setLogBtnWidth */
        public a_2 j(int width) {
            return this;
        }

        /** setLogBtnHeight */
        public a_2 k(int height) {
            return this;
        }

        /** setPrivacyTextSize */
        public a_2 l(int size) {
            return this;
        }

        /** setPrivacyOffsetBottomY */
        public a_2 m(int offsetY) {
            return this;
        }

        /** setPrivacyOffsetX */
        public a_2 n(int offsetX) {
            return this;
        }

        /** setSloganOffsetY */
        public a_2 o(int offsetY) {
            return this;
        }

        /** setSloganTextSize */
        public a_2 p(int size) {
            return this;
        }

        /** setSloganTextColor */
        public a_2 q(int color) {
            return this;
        }

        public a_2 b(boolean flag) {
            return this;
        }

        public a_2 c(boolean flag) {
            return this;
        }

        public a_2 d(boolean flag) {
            return this;
        }

        public a_2 e(boolean flag) {
            return this;
        }

        public a_2 f(boolean flag) {
            return this;
        }

        public a_2 g(boolean flag) {
            return this;
        }

        public a_2 h(boolean flag) {
            return this;
        }

        /** setLogBtnText */
        public a_2 b(String text) {
            loginButtonText = text;
            return this;
        }

        /** setLogBtnImgPath */
        public a_2 b(Drawable drawable) {
            return this;
        }

        /** setUncheckedImgPath */
        public a_2 c(Drawable drawable) {
            return this;
        }

        /** setCheckedImgPath */
        public a_2 d(Drawable drawable) {
            return this;
        }

        /** setAppPrivacyOne(name, url) */
        public a_2 a(String name, String url) {
            return this;
        }

        /** setAppPrivacyTwo(name, url) */
        public a_2 b(String name, String url) {
            return this;
        }

        /** setAppPrivacyThree(name, url) */
        public a_2 c(String name, String url) {
            return this;
        }

        /** setAppPrivacyColor(base, clause) */
        public a_2 c(int baseColor, int clauseColor) {
            return this;
        }

        /** setCheckBoxWH */
        public a_2 a(int width, int height) {
            return this;
        }

        /** setCheckBoxMargin */
        public a_2 b(int left, int top) {
            return this;
        }

        /** setPrivacyText(one, two, three, four, five) */
        public a_2 a(String one, String two, String three, String four, String five) {
            return this;
        }

        /** setPrivacyCustomToast */
        public a_2 a(Toast toast) {
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
