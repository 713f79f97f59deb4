/*
 * Turns durations into display strings: padded minute:second clocks, compact minute and second
 * marks, and hour, minute and second strings with Chinese unit characters or colons. The
 * day-prefixed forms split off whole days and pass the remainder to the hour-level formatters.
 * Inputs are seconds, except in formatMinuteSecondMillis, which takes milliseconds.
 */
package com.eltalix.astonmartin;

public class TimeStringUtils {


    /**
     * 格式化时间，只格式化分秒
     */
    public static String formatMinuteSecond(int second){
        String time = "";
        // 分
        int hourTotalSecond = 60;
        // Minutes are not capped at 59 and there is no hour part: 125 gives "02:05", and 3725
        // gives "62:05".
        int minute = second / hourTotalSecond;
        int remainderSecond = second - minute * hourTotalSecond;
        if (minute < 10) {
            time += "0" + minute + ":";
        }else{
            time += minute + ":";
        }
        // 秒
        if (remainderSecond < 10) {
            time += "0" + remainderSecond;
        }else{
            time +=  String.valueOf(remainderSecond);
        }
        return time;
    }

    /**
     * 格式化时间，只格式化分秒
     */
    public static String formatMinuteSecondCn(int second){
        String time = "";
        // 分
        int hourTotalSecond = 60;
        int minute = second / hourTotalSecond;
        int remainderSecond = second - minute * hourTotalSecond;
        // Nothing is zero-padded, and the minute mark is left out under a minute: 65 gives "1’5”",
        // and 45 gives "45”".
        if (minute != 0) {
            time += minute + "’"+ remainderSecond + "”";
        }else{
            time += remainderSecond + "”";
        }
        return time;
    }

    public static String formatDayTime(long second) {
        String text;
        if (second <= 0) {
            // For zero or negative input the day unit is followed by no space, while the normal
            // result has one.
            text = "0天00时00分00秒";
            return text;
        }
        StringBuilder sb = new StringBuilder();
        // 天
        int dayTotalSecond = 60 * 60 * 24;
        // Whole days are split off and the rest goes to formatDuration: 90061 s is 1 day plus 3661
        // s, giving "1天 01时01分01秒".
        int day = (int) (second / (dayTotalSecond));
        sb.append(day).append("天");
        // 时分秒
        text = formatDuration(second - day * dayTotalSecond);
        text = sb.append(" ").append(text).toString();
        return text;
    }

    /**
     * 添加描述：格式化时间，只格式化时分秒
     */
    public static String formatDuration(long second) {
        return formatDurationUnits(second, false);
    }

    /**
     * 添加描述：格式化时间，只格式化时分秒
     */
    public static String formatDurationUnits(long second, boolean isCNUnit) {
        String text;
        if (second <= 0) {
            text = isCNUnit ? "0秒" : "00时00分00秒";
            return text;
        }
        StringBuilder sb = new StringBuilder();
        // 时
        int hourTotalSecond = 60*60;
        int hour = (int) (second / hourTotalSecond);
        // Hours are removed first, then minutes, which leaves seconds below 60. With 3725, the
        // hour is 1, 125 s are left, the minute is 2 and the second is 5, giving "01时02分05秒", or
        // "1时2分5秒" with isCNUnit.
        second = second - hour * hourTotalSecond;
        // 分
        int minutesTotalSecond = 60;
        int minute = (int) (second / minutesTotalSecond);
        second = (int) (second - minute * minutesTotalSecond);
        // 时
        if (hour < 10) {
            // With isCNUnit a zero hour is left out, and a zero minute is left out only when the
            // hour is also zero: 65 gives "1分5秒", but 3605 gives "1时0分5秒". Without isCNUnit every
            // part is padded to two digits.
            if(hour == 0 && isCNUnit){

            }else{
                if(!isCNUnit){
                    sb.append(0);
                }
                sb.append(hour).append("时");
            }
        }else{
            sb.append(hour).append("时");
        }
        // 分
        if (minute < 10) {
            if(hour == 0 && minute == 0 && isCNUnit){

            }else{
                if(!isCNUnit){
                    sb.append(0);
                }
                sb.append(minute).append("分");
            }
        }else{
            sb.append(minute).append("分");
        }
        // 秒
        if ((int) second < 10) {
            if(!isCNUnit){
                sb.append(0);
            }
            sb.append((int) second).append("秒");
        }else{
            sb.append((int) second).append("秒");
        }
        text = sb.toString();
        return text;
    }

    /**
     * 添加描述：格式化时间，只格式化分秒
     */
    public static String formatMinuteSecondMillis(long second) {
        String time = "";
        // Milliseconds are cut to whole seconds first and the fraction is dropped: 125999 gives
        // "02:05".
        second = second / 1000;
        // 分
        long hourTotalSecond = 60;
        int minute = (int) (second / hourTotalSecond);
        // 秒
        second = (int) (second - minute * hourTotalSecond);

        // 分
        if (minute < 10) {
            time += "0" + minute;
        }else{
            time += minute;
        }
        time += ":";
        // 秒
        if (second < 10) {
            time += "0" + second;
        }else{
            time += String.valueOf(second);
        }
        return time;
    }

    public static String formatHoursMinutesSeconds(long seconds, boolean useCnUnit){
        String result;
        // Zero or negative input returns a fixed all-zero string in the chosen style.
        if (seconds <= 0L) {
            if (useCnUnit){
                result = "00小时00分00秒";
            }else{
                result = "00:00:00";
            }

            return result;
        } else {
            // 3725 splits into 1 hour, 2 minutes and 5 seconds, giving "01:02:05" or "01小时02分05秒";
            // hours of 100 or more print all their digits.
            int hours = (int)(seconds / 3600L);
            seconds -= hours * 3600;
            int minutes = (int)seconds / 60;
            seconds -= minutes * 60;
            String hourText;
            if (hours < 10) {
                hourText = "0" + hours;
            } else{
                hourText = String.valueOf(hours);
            }

            String minuteText;
            if (minutes < 10) {
                minuteText = "0" + minutes;
            } else {
                minuteText = String.valueOf(minutes);
            }

            String secondText;
            if (seconds < 10) {
                secondText = "0" + seconds;
            } else {
                secondText = String.valueOf(seconds);
            }

            if (useCnUnit) {
                result = hourText + "小时" + minuteText + "分" + secondText + "秒";
            } else {
                result = hourText + ":" + minuteText + ":" + secondText;
            }

            return result;
        }
    }

    public static String formatDaysClock(long seconds){
        if (seconds <= 0L){
            return "0天 00:00:00";
        }else{
            // Same split as formatDayTime, but with a colon clock: 90061 gives "1天 01:01:01".
            int days = (int)(seconds / (60 * 60 * 24));
            String result = String.valueOf(days) + "天 ";
            // 时分秒
            String text = formatHoursMinutesSeconds(seconds - days * 60 * 60 * 24, false);
            result = result + text;
            return result;
        }
    }
}
