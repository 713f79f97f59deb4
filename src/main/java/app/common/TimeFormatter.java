/*
 * Turns durations into display strings: whole seconds, given as int or long, or milliseconds. The
 * outputs are minute-second, hour-minute-second and day-prefixed forms, using colon, quote-mark or
 * Chinese unit separators. Each method splits the value by integer division and subtraction, pads
 * parts below 10 with a leading zero where its format calls for it, and the day variants format
 * the remainder through the hour formatters. The hour and day methods return a fixed zero string
 * for input that is not positive; the minute-second methods have no such check.
 */
package app.common;

public class TimeFormatter {
    /**
     * 格式化时间，
     * @param time
     * @return 12:20 或者 02:18
     */
    public static String formatMinuteSecond(int time){
        int min = time/60;// 实例中time=160,这样得到min=2
        int second = time - 60 * min;// 由上面知道min=2，这样得出second=40。OK.得到了我们想要的2:40。

        String minText = String.valueOf(min);
        String secondText = String.valueOf(second);
        // Minutes are not capped at 59: 3725 seconds gives 62:05.
        return (min < 10 ? ("0" + minText): minText) + ":" +
                (second < 10 ? ("0" + secondText): secondText);
    }

    /**
     * 格式化时间，
     * @param time
     * @return 12’20” 或者 2’18”
     */
    public static String formatMinuteSecondQuote(int time){
        int min = time/60;// 实例中time=160,这样得到min=2
        int second = time - 60 * min;// 由上面知道min=2，这样得出second=40。OK.得到了我们想要的2:40。

        String minText = String.valueOf(min);
        String secondText = String.valueOf(second);
        StringBuilder output = new StringBuilder();
        // The minute part is dropped under one minute, and seconds are never padded: 125 gives
        // 2’5” and 45 gives 45”.
        if(min != 0){
            output.append(minText).append("’").append(secondText).append("”");
        } else {
            output.append(secondText).append("”");
        }
        return output.toString();
    }

    public static String formatDurationWithDays(long ts){
        if(ts <= 0){
            return "0天00时00分00秒";
        }

        // For 90061 seconds, days is 1 and the remaining 3661 becomes 01时01分01秒, giving 1天
        // 01时01分01秒.
        final int ONE_DAY = 60 * 60 * 24;
        StringBuilder stringBuilder = new StringBuilder();
        int days = (int) (ts/ONE_DAY);
        stringBuilder.append(days).append("天").append(" ");

        ts -= days * ONE_DAY;
        stringBuilder.append(formatDuration(ts));
        return stringBuilder.toString();
    }


    public static String formatDuration(long ts){
        // Always uses the padded form, so hours, minutes and seconds each have at least two
        // digits.
        return formatHourMinuteSecondCn(ts, false);
    }
    /**
     * 格式化剩余时间
     * @param ts 剩余时间
     * @return 时,分,秒,时分秒
     */
    public static String formatHourMinuteSecondCn(long ts, boolean needStripZero){

        if(ts <= 0){
           return (needStripZero ? "0秒" : "00时00分00秒");
        }

        final int ONE_HOUR = 60 * 60;
        final int ONE_MINUTE = 60;

        StringBuilder stringBuilder = new StringBuilder();

        // Hours are not wrapped at 24; the day methods pass in only the remainder below one day.
        int hours = (int) (ts/ONE_HOUR);
        ts -= hours * ONE_HOUR;

        int minutes = (int) (ts /ONE_MINUTE);
        ts -= minutes * ONE_MINUTE;
        int seconds = (int) ts;

        // With needStripZero, leading zero units are skipped and nothing is padded: 125 gives
        // 2分5秒, while 3605 gives 1时0分5秒 because a nonzero hour keeps the minutes. Without it, 125
        // gives 00时02分05秒.
        if(hours < 10){
            if(hours != 0 || !needStripZero){
                if(!needStripZero){
                    stringBuilder.append(0);
                }
                stringBuilder.append(hours).append("时");
            }
        } else {
            stringBuilder.append(hours).append("时");
        }

        if(minutes < 10){
            if(hours != 0 || minutes != 0 || !needStripZero){
                if(!needStripZero){
                    stringBuilder.append(0);
                }
                stringBuilder.append(minutes).append("分");
            }
        } else {
            stringBuilder.append(minutes).append("分");
        }

        if(seconds < 10) {
            if (!needStripZero) {
                stringBuilder.append(0);
            }
            stringBuilder.append(seconds).append("秒");
        } else {
            stringBuilder.append(seconds).append("秒");
        }
        return stringBuilder.toString();
    }

    public static String formatMinuteSecondMillis(long mills){
        // Milliseconds below a full second are truncated: 125999 gives 02:05.
        long seconds = mills / 1000;
        int min = (int) (seconds / 60);
        int second = (int) (seconds - 60 * min);
        String minText = String.valueOf(min);
        String secondText = String.valueOf(second);
        return (min < 10 ? ("0" + minText): minText) + ":" +
                (second < 10 ? ("0" + secondText): secondText);
    }


    public static String formatHourMinuteSecond(long ts, boolean cn){
        if(ts <= 0){
            return (cn ? "00小时00分00秒" : "00:00:00");
        }

        final int ONE_HOUR = 60 * 60;
        final int ONE_MINUTE = 60;
        StringBuilder stringBuilder = new StringBuilder();
        int hours = (int) (ts/ONE_HOUR);
        ts -= hours * ONE_HOUR;

        int minutes = (int) (ts /ONE_MINUTE);
        ts -= minutes * ONE_MINUTE;
        int seconds = (int) ts;

        String hourText = String.valueOf(hours);
        String minText = String.valueOf(minutes);
        String secondText = String.valueOf(seconds);

        // Each part below 10 gets a leading zero: 3725 gives 01:02:05, or 01小时02分05秒 when cn is
        // true.
        hourText = hours < 10 ? ("0" + hourText) : hourText;
        minText = minutes < 10? ("0" + minText) : minText;
        secondText = seconds < 10? ("0" + secondText ): secondText;

        if(cn){
            stringBuilder.append(hourText).append("小时").append(minText).append("分")
                    .append(secondText).append("秒");
        } else {
            stringBuilder.append(hourText).append(":").append(minText).append(":")
                    .append(secondText);
        }

        return stringBuilder.toString();
    }

    public static String formatDaysHourMinuteSecond(long ts){
        if(ts <= 0){
            return "0天 00:00:00";
        }

        final int ONE_DAY = 60 * 60 * 24;
        StringBuilder stringBuilder = new StringBuilder();
        // For 90061 seconds this yields 1天 01:01:01; the zero case returns 0天 00:00:00 directly
        // rather than delegating.
        int days = (int)(ts / ONE_DAY);
        stringBuilder.append(days).append("天").append(" ");
        ts -= days * ONE_DAY;

        stringBuilder.append(formatHourMinuteSecond(ts, false));
        return stringBuilder.toString();
    }
}
