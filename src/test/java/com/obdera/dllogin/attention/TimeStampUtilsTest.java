package com.obdera.dllogin.attention;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * The SMS code's local expiry (VerifyCodeController stores getExpireTimestamp, LoginPhoneView compares it with
 * getNowTimestamp as numbers): both read the 24-hour clock and the calendar month, and the expiry is 30 minutes on.
 */
public class TimeStampUtilsTest {

    @Test
    public void stampsAreTheCalendarTimeAndTheExpiryIsThirtyMinutesOn() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        String now;
        String expire;
        long before;
        do {
            before = System.currentTimeMillis();
            now = TimeStampUtils.getNowTimestamp();
            expire = TimeStampUtils.getExpireTimestamp();
        } while (!format.format(new Date(before)).equals(format.format(new Date())));
        assertEquals(format.format(new Date(before)), now);
        assertEquals(format.format(new Date(before + 30 * 60 * 1000L)), expire);
    }
}
