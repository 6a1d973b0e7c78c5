package com.obdera.webcast.md5;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text as lower-case hex: length 16 gives the middle 16 characters, anything else all 32.
 */
public class MD5 {
    public static String Md5(String text, int length) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            String hex = sb.toString();
            return length == 16 ? hex.substring(8, 24) : hex;
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
