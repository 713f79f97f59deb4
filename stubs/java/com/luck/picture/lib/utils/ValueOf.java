package com.luck.picture.lib.utils;

/**
 * Stands in for PictureSelector's value helper ValueOf (see README): toString a number as text, toLong a number as a
 * long (an album id made from a name's hash).
 */
public final class ValueOf {

    private ValueOf() {
    }

    public static String toString(int value) {
        return String.valueOf(value);
    }

    public static long toLong(int value) {
        return value;
    }
}
