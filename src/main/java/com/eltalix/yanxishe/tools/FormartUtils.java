/*
 * Shortens a count for display using "w" (units of 10,000) with one truncated decimal, capping at
 * "99w+"; counts up to 10,000 come back as plain digits.
 */
package com.eltalix.yanxishe.tools;

public class FormartUtils {
    /** 处理数字  格式10.4w，10w
     * @param count
     * @return
     */
    public static String formatCount(long count) {
        StringBuilder format = new StringBuilder();
        if (count > 10000) {
            // Anything above 990,000 is capped, so 995,000 shows "99w+" rather than "99.5w".
            if (count > 990000) {
                return "99w+";
            } else {
                // Example: 104,500 gives top 10 and less 4,500, so scale 4 and "10.4w"; 100,900
                // gives scale 0 and "10w", because the digit is truncated, not rounded.
                int top = (int) (count / 10000L);
                int less = (int) (count % 10000L);
                if (less == 0) {
                    format.append(top).append("w");
                    return format.toString();
                } else {
                    int scale = (less / 1000);
                    if (scale == 0) {//小数点后一位为0，去除
                        format.append(top).append("w");
                    } else {
                        format.append(top).append(".").append(scale).append("w");
                    }
                    return format.toString();
                }
            }
        } else {
            return String.valueOf(count);
        }
    }

}
