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

    /**
     * The array's items as a list, in order.
     */
    public static java.util.ArrayList<String> stringArray2ArrayList(String[] array) {
        return new java.util.ArrayList<>(java.util.Arrays.asList(array));
    }

    /**
     * Seconds as "mm:ss"; the minutes are not wrapped at an hour.
     */
    public static String intTime2StringTime(int time) {
        return String.format(java.util.Locale.US, "%02d:%02d", time / 60, time % 60);
    }

    /**
     * An amount in fen as yuan (fen / 100).
     */
    public static double int2Double(int fen) {
        return fen / 100.0;
    }

    /**
     * Whether the text is a reward amount: a number above zero with at most two decimals.
     */
    public static boolean isRightReward(String money) {
        if (money == null || !money.matches("\\d+(\\.\\d{1,2})?")) {
            return false;
        }
        return Double.parseDouble(money) > 0;
    }
}
