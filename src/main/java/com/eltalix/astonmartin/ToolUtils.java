package com.eltalix.astonmartin;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.modules.course.tool.CourseSkipHelper;

import router.Router;

/**
 * Small value conversions.
 */
public class ToolUtils {

    /**
     * The value as an int: a number is cut to int, anything else is parsed from its text; what
     * does not parse (or null) gives 0.
     */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The array's items as a list, in order.
     */
    public static java.util.ArrayList<String> stringArray2ArrayList(String[] array) {
        return new java.util.ArrayList<>(java.util.Arrays.asList(array));
    }

    /**
     * Seconds as "mm:ss"; the minutes are not wrapped at an hour.
     */
    public static String intTime2StringTime(int time) {
        return String.format(java.util.Locale.US, "%02d:%02d", time / 60, time % 60);
    }

    /**
     * Seconds as the six digits "hhmmss" of a countdown, one character a digit (0 or less gives
     * "000000").
     */
    public static char[] longTime2charArryTime(long time) {
        long seconds = Math.max(time, 0L);
        return String.format(java.util.Locale.US, "%02d%02d%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60).toCharArray();
    }

    /**
     * Text with its backslash-u escapes (four hex digits each) turned into the characters they
     * name, as a patch's packed log is written; null stays null.
     */
    public static String unicodeToString(String text) {
        if (text == null) {
            return null;
        }
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(
                    String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Whether the text holds only spaces and line breaks (the forms call such text empty).
     */
    public static boolean isSpaceAndFeed(String text) {
        return text.matches("[ \\r\\n]*");
    }

    /**
     * Whether the name holds only Chinese characters or Latin letters (the register form's rule:
     * "用户名只能含有汉字或英文字母").
     */
    public static boolean isLegalName(String name) {
        return name.matches("[\\u4e00-\\u9fa5a-zA-Z]+");
    }

    /**
     * An amount in fen as yuan (fen / 100).
     */
    public static double int2Double(int fen) {
        return fen / 100.0;
    }

    /**
     * Seconds as {days, hours, minutes, seconds}; hours, minutes and seconds in two digits.
     */
    public static String[] secToDhms(long sec) {
        return new String[]{String.valueOf(sec / 86400), String.format("%02d", sec % 86400 / 3600),
                String.format("%02d", sec % 3600 / 60), String.format("%02d", sec % 60)};
    }

    /**
     * Whether the text is a reward amount: a number above zero with at most two decimals.
     */
    public static boolean isRightReward(String money) {
        if (money == null || !money.matches("\\d+(\\.\\d{1,2})?")) {
            return false;
        }
        return Double.parseDouble(money) > 0;
    }

    /**
     * Where a clicked course of the older lists leads: 1 live, 2 replay, 3 the course's detail
     * (apply), 0 nowhere, as the built course route (CourseSkipHelper.getSkipTypeByCourseMeta).
     * The older callers also open 5/6 as 1/2 and 4 as 3; those codes are not given.
     */
    public static int onCourseListClicked(BDCourse course, String userId) {
        return CourseSkipHelper.getSkipTypeByCourseMeta(course);
    }

    /**
     * Opens a clicked course of the older lists as the built course route does: the live, replay
     * or apply page by {@link #onCourseListClicked(BDCourse, String)}, with the caller's bundle and
     * the course id under "course_id".
     */
    public static void onCourseListClicked(BDCourse course, Context context, Bundle bundle) {
        String path;
        switch (CourseSkipHelper.getSkipTypeByCourseMeta(course)) {
            case 1:
                path = "/course/live";
                break;
            case 2:
                path = "/course/replay";
                break;
            case 3:
                path = "/course/apply";
                break;
            default:
                return;
        }
        bundle.putString("course_id", course.getCourse_id());
        Router.getInstance().build(path).with(bundle).navigation(context);
    }

    public static void onCourseListClicked(BDCourse course, Fragment fragment, Bundle bundle) {
        onCourseListClicked(course, fragment.getActivity(), bundle);
    }
}
