package cdel.com.imcommonuilib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    /** A time in milliseconds as yyyy-MM-dd HH:mm; any other text as it is. */
    public static String formatDate(String time) {
        if (time == null || !time.matches("\\d{10,13}")) {
            return time == null ? "" : time;
        }
        long ms = Long.parseLong(time);
        if (time.length() == 10) {
            ms *= 1000;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }
}
