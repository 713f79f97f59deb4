package com.luck.picture.lib.utils;

/**
 * Stands in for PictureSelector's value helper (its shrunk name r_2 in com.luck.picture.lib.utils; see README): g a
 * number as text, e a number as a long (an album id made from a name's hash).
 */
public final class r_2 {

    private r_2() {
    }

    public static String g(int value) {
        return String.valueOf(value);
    }

    public static long e(int value) {
        return value;
    }
}
