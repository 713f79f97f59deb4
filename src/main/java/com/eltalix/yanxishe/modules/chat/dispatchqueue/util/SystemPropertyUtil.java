/*
 * Reads Java system properties and falls back to the caller's default when the key is null or
 * empty, when the lookup throws, or when the property is unset. getIntProperty builds on
 * getProperty and also falls back when the trimmed text is not a plain signed integer or does not
 * fit in an int.
 */
package com.eltalix.yanxishe.modules.chat.dispatchqueue.util;

import java.util.regex.Pattern;

/**
 * A collection of utility methods to retrieve and parse the values of the Java system properties.
 */
public final class SystemPropertyUtil {

    /**
     * The pattern is matched against trimmed text, so " 42 " and "-7" are accepted, but "+42" or
     * "4.2" give the default.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("-?[0-9]+");

    public static String getProperty(final String key) {
        return getPropertyOrDefault(key, null);
    }

    /**
     * An empty key skips System.getProperty and returns the default.
     */
    public static String getPropertyOrDefault(String key, String defaultValue) {
        if (key != null) {
            if (key.isEmpty()) {
                return defaultValue;
            }

            String value = null;
            try {
                // Any Throwable from the lookup leaves value null, so the default is returned.
                value = System.getProperty(key);
            } catch (Throwable ignored) {
            }

            if (value != null) {
                return value;
            }

        }
        return defaultValue;
    }

    public static int getIntProperty(final String key, final int defaultValue) {
        String property = getProperty(key);

        if (property == null) {
            return defaultValue;
        } else {
            property = property.trim().toLowerCase();
            // A value such as "99999999999" passes the pattern but overflows parseInt; the catch
            // below turns that into the default.
            if (NUMBER_PATTERN.matcher(property).matches()) {
                try {
                    return Integer.parseInt(property);
                } catch (Throwable t) {
                    return defaultValue;
                }
            } else {
                return defaultValue;
            }
        }
    }

}
