// Stand-in for XUtil (com.xuexiang.xutil): date and text conversions.
package com.xuexiang.xutil.data;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static final ThreadLocal<DateFormat> yyyyMMddHHmmss =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
    public static final ThreadLocal<DateFormat> yyyyMMddHHmm =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()));

    private DateUtils() {
    }

    /** "" for a null date. */
    public static String date2String(Date date, DateFormat format) {
        return date == null ? "" : format.format(date);
    }

    /** null when the text does not parse. */
    public static Date string2Date(String source, DateFormat format) {
        try {
            return format.parse(source);
        } catch (ParseException e) {
            return null;
        }
    }
}
