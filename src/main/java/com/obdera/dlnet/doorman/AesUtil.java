/*
 * A text key is hashed to 16 bytes, giving AES-128; encrypt and decrypt undo each other when given
 * the same bytes, with Base64 carrying the ciphertext as text.
 */
package com.obdera.dlnet.doorman;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The AES of the doorman protocol: a text key becomes its MD5 bytes. */
public class AesUtil {
    protected AesUtil() {
    }

    /** The 16 key bytes of a text key: its MD5. */
    public static byte[] toKeyBytes(String key) {
        try {
            // A null key hashes the same as an empty one.
            return MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected at run time.
            throw new IllegalStateException(e);
        }
    }

    /** AES/ECB/PKCS5Padding of the UTF-8 text, as Base64. */
    public static String encrypt(String text, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            // NO_WRAP keeps the Base64 on one line, with no newlines inside the JSON field it is
            // placed in.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String base64, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // Trimming plus the DEFAULT flag accept wrapped input or input with surrounding
        // whitespace; a wrong key typically surfaces to the caller as a padding
        // GeneralSecurityException.
        return new String(cipher.doFinal(Base64.decode(base64.trim(), Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
