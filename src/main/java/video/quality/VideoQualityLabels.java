/*
 * Maps quality codes to display names and resolution labels, and returns an empty string for
 * unknown codes.
 */
package video.quality;

public final class VideoQualityLabels {

    public static String getQualityName(Integer num) {
        // num is unboxed on each comparison, so null throws NullPointerException; code 10 has a
        // name but no resolution.
        if (num == 1) return "标清";
        else if (num == 0) return "高清";
        else if (num == 3) return "超清";
        else if (num == 4) return "原画";
        else if (num == 10) return "本地";
        return "";
    }

    public static String getResolution(Integer num) {
        if (num == 1) return "360P";
        else if (num == 0) return "720P";
        else if (num == 3) return "1080P";
        else if (num == 4) return "1080P";//原画也用1080P
        return "";
    }
}
