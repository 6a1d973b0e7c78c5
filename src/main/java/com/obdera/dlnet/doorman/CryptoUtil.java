package com.obdera.dlnet.doorman;

/** Parameter encryption with a request AES key. */
public class CryptoUtil {
    protected CryptoUtil() {
    }

    /** The text encrypted with a request's AES key. */
    public static String encrypt(String text, String aesKey) {
        return AesUtil.encrypt(text, AesUtil.toKeyBytes(aesKey));
    }

    /** The plain text of what {@link #encrypt} made with the same key. */
    public static String decrypt(String text, String aesKey) throws java.security.GeneralSecurityException {
        return AesUtil.decrypt(text, AesUtil.toKeyBytes(aesKey));
    }
}
