package com.obdera.dlnet.doorman;

/** Decrypts values the gateway hands out encrypted. */
public class DoormanCrypto {
    protected DoormanCrypto() {
    }

    /** Text the server encrypted with the app's token key (setting tokenCryptoKey); other text as it is. */
    public static String decrypt(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        String plain = com.obdera.dlconfig.dlutil.CryptoUtil.decrypt(text);
        return plain == null ? text : plain;
    }
}
