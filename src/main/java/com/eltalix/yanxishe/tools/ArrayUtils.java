package com.eltalix.yanxishe.tools;

import java.util.List;

/**
 * The list checks of {@link com.eltalix.astonmartin.ArrayUtils} under the package and names the
 * older generation's files use.
 */
public class ArrayUtils extends com.eltalix.astonmartin.ArrayUtils {

    public static boolean isListEmpty(List list) {
        return isEmpty(list);
    }

    public static boolean isLegal(List list, int index) {
        return isValidIndex(list, index);
    }
}
