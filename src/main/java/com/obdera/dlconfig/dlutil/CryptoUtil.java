package com.obdera.dlconfig.dlutil;

import com.obdera.dlconfig.util.ConfigHolder;

/** Values the server encrypts with the app's token key, the setting "tokenCryptoKey". */
public class CryptoUtil {
    protected CryptoUtil() {
    }

    /** The plain text, or null when text was not encrypted with the token key. */
    public static String decrypt(String text) {
        return com.obdera.dlconfig.dlutil.crypto.CryptoUtil.decrypt(key(), text);
    }

    public static String encrypt(String text) {
        return com.obdera.dlconfig.dlutil.crypto.CryptoUtil.encrypt(key(), text);
    }

    private static String key() {
        return ConfigHolder.getInstance().getProperty("tokenCryptoKey", "");
    }
}
