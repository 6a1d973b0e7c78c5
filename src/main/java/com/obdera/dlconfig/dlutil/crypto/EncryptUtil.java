package com.obdera.dlconfig.dlutil.crypto;

/** {@link com.obdera.dlconfig.dlutil.crypto.DigestUtil} under this package's name. */
public class EncryptUtil extends com.obdera.dlconfig.dlutil.crypto.DigestUtil {
    protected EncryptUtil() {
    }

    /** Text encrypted with the app key (see {@link CryptoUtil}). */
    public static String encrypt(String text) {
        return CryptoUtil.encrypt(com.obdera.dlconfig.util.UserInfoUtil.getAppKey(), text);
    }
}
