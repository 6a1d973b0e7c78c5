package com.obdera.dllogin.helper;

import android.text.TextUtils;

/**
 * Password rules (6 to 20 letters or digits) and the ways a phone number is shown.
 */
public class PasswordValidator {
    private static final String PASSWORD_PATTERN = "^[A-Za-z0-9]{6,20}$";

    public static boolean isValidPassword(String password) {
        return password != null && password.matches(PASSWORD_PATTERN);
    }

    public static boolean isValid(String password) {
        return isValidPassword(password);
    }

    /** The old password is checked by the server; here it only must be given. */
    public static boolean isValidOldPassword(String password) {
        return !TextUtils.isEmpty(password);
    }

    /** 13800001111 -> 138 0000 1111 */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /** 13800001111 -> 138****1111 */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
