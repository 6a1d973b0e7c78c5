/*
 * Computes a file's MD5 as lower-case hex so downloads can be compared with the server's hash; any
 * failure yields an empty string.
 */
package com.obdera.dlupdate.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * The MD5 of a downloaded file, as lower-case hex ("" when it cannot be read).
 */
public class FileUtils {

    public static String getMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps leading zeros, e.g. a byte 0x0a becomes "0a", so a computed hash is
                // always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // An empty string never equals a non-empty expected hash, so an unreadable file fails
            // the MD5 comparison.
            return "";
        }
    }
}
