package com.luck.picture.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stands in for PictureSelector's date helper, under the shrunk name the app calls: c names a new
 * file as the prefix followed by the time to the millisecond.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static String c(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
