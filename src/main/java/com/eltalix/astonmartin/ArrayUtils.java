/*
 * Checks list indexes without failing on null: a null or empty list has no valid index. The alias
 * methods delegate to isValidIndex and isLastIndex without change.
 */
package com.eltalix.astonmartin;

import java.util.List;

public class ArrayUtils {
    public static boolean isLastIndex(List list, int index) {
        // For a list of size 3, only index 2 is last; index 3 fails the validity check first.
        return isValidIndex(list, index) && index == list.size() - 1;
    }


    public static boolean isValidIndex(List list, int index) {
        return !isEmpty(list) && index >= 0 && index < list.size();
    }

    /** The older generation's names for {@link #isValidIndex} and {@link #isLastIndex}. */
    public static boolean isIndexValid(List list, int index) {
        return isValidIndex(list, index);
    }

    public static boolean hasIndex(List list, int index) {
        return isValidIndex(list, index);
    }

    public static boolean hasItemAt(List list, int index) {
        return isValidIndex(list, index);
    }

    public static boolean isLastItem(List list, int index) {
        return isLastIndex(list, index);
    }


    public static boolean isEmpty(List list) {
        return (list == null || list.size() == 0);
    }
}
