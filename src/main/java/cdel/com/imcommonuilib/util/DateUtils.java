/*
 * Formats the current moment in the device's default time zone; Locale.CHINA fixes the form of the
 * digits.
 */
package cdel.com.imcommonuilib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** today as yyyy-MM-dd */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
