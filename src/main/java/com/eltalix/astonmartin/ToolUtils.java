package com.eltalix.astonmartin;

/**
 * Small value conversions.
 */
public class ToolUtils {

    /**
     * The value as an int: a number is cut to int, anything else is parsed from its text; what
     * does not parse (or null) gives 0.
     */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
