package com.eltalix.astonmartin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.AppContextHolder;
import app.common.ResourceUtils;

public class StringUtils {
    /**
     * Created by the first formatDecimal call and reused by every later call.
     */
    private static DecimalFormat decimalFormat;


    public static void copyText(String content) {
        copyToClipboard("simple text", content);
    }

    public static void copyToClipboard(String title, String content) {
        // Null content copies nothing and shows no toast, but empty content is still copied.
        if (content != null) {
            ClipboardManager cm = (ClipboardManager) AppContextHolder.getInstance().getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clip = ClipData.newPlainText(title, content);
            cm.setPrimaryClip(clip);
            ToastUtils.showShort(ResourceUtils.getString2(R.string.copy_success));
        }
    }

    /**
     * 保留两位小数 直接截断
     */
    private static String formatTwoDecimals(double data) {
        // new BigDecimal(double) takes the exact binary value and ROUND_DOWN cuts toward zero, so
        // 1.239 gives "1.23" and -1.239 gives "-1.23".
        return new BigDecimal(data).setScale(2, BigDecimal.ROUND_DOWN).toString();
    }

    @NonNull
    public static String formatSpeed(float speed) {
        // Below 1000 the value is shown in K/s; from 1000 up it is divided by 1024, so 1500 gives
        // "1.46 M/s". NaN fails both tests and returns "".
        if (speed < 1000) {
            return formatTwoDecimals(speed) + " K/s";
        } else if (speed >= 1000) {
            return formatTwoDecimals(speed / 1024) + " M/s";
        }
        return "";
    }

    public static String getFileName(String url) {
        // Returns the text after the last '/', so "a/b.png" gives "b.png". With no '/',
        // lastIndexOf gives -1 and the whole url is copied; a trailing '/' gives "".
        int start = url.lastIndexOf("/");
        char[] s = url.toCharArray();
        return String.copyValueOf(s, start + 1, s.length - start - 1);
    }



    /**
     * @param s
     * @return 获取字符串中最后一个数字，失败返回 -1
     */
    public static int parseLastNumber(String s) {
        String num = "-1";
        int ret = -1;
        try {
            // Each find moves forward, so num ends as the last run of digits: "ab12c345" gives
            // 345. With no digits "-1" remains. A null input, or a run larger than 2147483647,
            // throws inside the try and returns -1.
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(s);
            while (m.find()) {
                num = m.group(0);
            }
            ret = Integer.parseInt(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String formatFloat(float f) {
        // Rounds in DecimalFormat's default HALF_EVEN mode, unlike formatTwoDecimals, and uses the
        // default locale's decimal separator.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(f);
    }

    public static boolean isYes(String record) {
        // Case-sensitive and null-tolerant: only the exact "yes" matches.
        return TextUtils.equals("yes", record);
    }


    public static String ellipsize(String text, int max) {

        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {

            double res=0;
            for (int index = 0; index < text.length(); index++) {
                String s=text.substring(index,index+1);
                if (s.matches("[\u4e00-\u9fa5]")) {
                    res+=1;
                } else {
                    res+=0.5;
                }
                if (Math.ceil(res) >= max) {
                    text = text.substring(0, index + 1) + "...";
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }


    public static String formatDecimal(double decimal) {
        if (decimalFormat == null) {
            // At least one integer digit and exactly one decimal: 3.16 gives "3.2" and 0 gives
            // "0.0".
            decimalFormat = new DecimalFormat("#######0.0");
        }

        return decimalFormat.format(decimal);
    }


    /**
     * @param sIn 输入字符串
     * @return 返回掩码后的字符串，输入为null或空则原样返回， 如果字符串长度小于7，则返回原字符串
     * @scene 用于各个手机掩码显示
     * <p>
     * 保留后4位，其前的4位替换为 *
     */
    public static String maskText(String sIn) {
        // Walks from the end: the last four chars are copied, the four before them become '*', the
        // rest are copied, and reversing the builder restores the order. "13812345678" gives
        // "138****5678"; a seven-char "1234567" gives "***4567".
        if (TextUtils.isEmpty(sIn) || sIn.length() <= 6) {
            return sIn;
        }
        int modifyLength = 4;
        StringBuilder sOut = new StringBuilder();
        for (int i = sIn.length() - 1, j = 0; i >= 0; --i) {
            char c = sIn.charAt(i);
            if (i < sIn.length() - 4) { //后4位不转换
                if (j < modifyLength) {
                    sOut.append('*');
                    ++j;
                } else {
                    sOut.append(c);
                }
                continue;
            } else {
                sOut.append(c);
            }
        }
        return sOut.reverse().toString();
    }

    public static String trimTrailingWhitespace(String s) {
        if (s == null) return null;
        // Only trailing whitespace, line breaks included, is removed: "ab \n" gives "ab", and
        // leading spaces stay.
        return s.replaceAll("\\s+$", "");
    }

    public static String formatFileSize(long fileSize) {
        // Zero or negative sizes give "0MB". Bytes become KB, and each value strictly above 1024
        // is divided again: 1536 gives "1.50KB" and 3145728 gives "3.00MB", while 1048576 stays
        // "1024.00KB". The largest unit is written "G".
        if (fileSize <= 0) return "0MB";
        double data = (fileSize * 1.0 / 1024);
        String unit = "KB";
        if (data > 1024) {
            data = data / 1024;
            unit = "MB";
        }
        if (data > 1024) {
            data = data / 1024;
            unit = "G";
        }
        return formatTwoDecimals(data) + unit;
    }

    /**
     * Turns the \\uXXXX escapes of a text (as a patch's package config keeps non-ASCII text) back
     * into their characters; null stays null.
     */
    public static String convert(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(result, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
