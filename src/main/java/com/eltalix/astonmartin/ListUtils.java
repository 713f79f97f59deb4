package com.eltalix.astonmartin;

import java.util.List;

/**
 * The list checks of {@link ArrayUtils} under the name and forms the older generation's files use.
 */
public class ListUtils extends ArrayUtils {

    public static boolean hasIndex(List list, int index) {
        return isValidIndex(list, index);
    }

    public static boolean hasItemAt(List list, int index) {
        return isValidIndex(list, index);
    }

    public static boolean isLastItem(List list, int index) {
        return isLastIndex(list, index);
    }
}
