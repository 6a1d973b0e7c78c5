package com.pritaren.postgraduate.app.webbridge;

import android.text.TextUtils;

import com.obdera.dlconfig.util.DateFormats;

public class StringValidator {
    private static final String TAG = "StringValidator";

    public static boolean isValidString(String code) {
        // Rejects empty text, the literal text "null", and whatever DateFormats.isInvalid flags.
        return !TextUtils.isEmpty(code) && !"null".equals(code) && !DateFormats.isInvalid(code);
    }
}
