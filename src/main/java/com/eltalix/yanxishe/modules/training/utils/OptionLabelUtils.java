package com.eltalix.yanxishe.modules.training.utils;

/**
 * The letter shown for a choice option: index 0 is "A", 1 is "B", and so on.
 */
public class OptionLabelUtils {

    public static String getLabel(int index) {
        return String.valueOf((char) ('A' + index));
    }
}
