/*
 * Abbreviates counts above 10000 in units of w with one truncated decimal, capping them at 99w+;
 * 10000 or less stays plain digits.
 */
package com.eltalix.yanxishe.tools;

/**
 * 数量过多格式化工具类
 */
public class CountFormatter {

    /**
     * 返回格式：1.1w，99w+
     *
     * @param count 入参
     * @return 根据传入的count，返回上述格式的string
     */
    public static String formatCount(long count) {
        if (count > 10000L) {
            if (count > 990000L) {
                return "99w+";
            } else {
                int w = (int) (count / 10000);
                int remainder = (int) (count % 10000);
                if (remainder == 0) {
                    return w + "w";
                }

                // Truncated, not rounded: 10500 leaves remainder 500, and 500 / 1000 is 0, giving
                // 1w.
                if (remainder / 1000 == 0) {
                    return w + "w";
                }

                return w + "." + (remainder / 1000) + "w";
            }
        }

        return String.valueOf(count);
    }
}
