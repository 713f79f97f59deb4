/*
 * Spells an int as Chinese numerals. The absolute value is padded to ten digits and cut into a
 * two-digit 亿 section and two four-digit sections. Each section is spelled by convertSection with
 * its unit, and 零 is placed where a gap falls between nonzero sections. Zero gives 零, negatives
 * get a leading 负, and any throwable is logged and returns num's decimal text.
 */
package allenor;

import com.eltalix.debug.klog.DebugLog;

public class NumberToChinese {
    private static String[] digits = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static String[] units = new String[]{"", "十", "百", "千", "万"};

    public static String toChinese(int num) {
        StringBuilder builder;
        try {
            builder = new StringBuilder();
            int i;
            if (num != 0) {
                boolean negative;
                if (num < 0) {
                    negative = true;
                    num = Math.abs(num);
                } else {
                    negative = false;
                }
                String strNum = num + "";
                // pad to ten digits: 2 for 亿, 4 for 万, 4 for the rest
                int length = strNum.length();
                for (i = 0; i < 10 - length; i++) {
                    strNum = "0" + strNum;
                }
                // Ten digits cover every int magnitude, so the 亿 part never needs more than two
                // digits.
                String hundredYear = strNum.substring(0, 2);
                String tenThousand = strNum.substring(2, 6);
                String hundreds = strNum.substring(6, 10);
                builder.append(convertSection(hundredYear, "亿"));
                // Adds one 零 when a nonzero higher section is followed by a section with a leading
                // zero and a nonzero remainder, e.g. 100000001 gives 一亿零一.
                if (Integer.parseInt(hundredYear) != 0 && tenThousand.startsWith("0")
                        && Integer.parseInt(strNum.substring(2)) != 0) {
                    builder.append(digits[0]);
                }
                builder.append(convertSection(tenThousand, "万"));
                // This is the same rule one section lower: 10001 gives 一万, then 零 because 0001 has
                // a leading zero and is nonzero, then 一. The tenThousand test keeps 1 from
                // becoming 零一.
                if (Integer.parseInt(tenThousand) != 0 && hundreds.startsWith("0")
                        && Integer.parseInt(hundreds) != 0) {
                    builder.append(digits[0]);
                }
                builder.append(convertSection(hundreds, ""));
                // Drops the leading 一 of 一十 only for whole values 10 to 19, so 15 gives 十五 while
                // 115 stays 一百一十五. It runs before 负 is inserted, so -15 gives 负十五.
                if (9 < num && num < 20) {
                    builder.replace(0, 1, "");
                }
                if (negative) {
                    builder.insert(0, "负");
                }
                return builder.toString();
            } else {
                return "零";
            }
        } catch (Throwable t) {
            DebugLog.reportThrowableTagged("Num2CHS", "数字汉字转换出错", t);
            return String.valueOf(num);
        }
    }


    /**
     * Spells a section right to left, pairing each nonzero digit with its place unit. A zero emits
     * 零 only after a nonzero digit to its right, then clears the flag, so 1010 gives 一千零一十 and
     * 1001 gives 一千零一. An all-zero section returns empty, without its unit.
     */
    private static String convertSection(String section, String unit) {
        StringBuilder sb = new StringBuilder();
        int num = Integer.parseInt(section);
        if (num == 0) {
            return "";
        }
        boolean needZero = false;
        int unitIndex = 0;
        while (num > 0) {
            int lastNum = num % 10;
            if (lastNum != 0) {
                sb.insert(0, digits[lastNum] + units[unitIndex]);
                needZero = true;
            } else if (needZero) {
                sb.insert(0, digits[lastNum]);
                needZero = false;
            }
            unitIndex++;
            num /= 10;
        }
        sb.append(unit);
        return sb.toString();
    }
}
