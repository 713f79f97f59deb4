package com.eltalix.yanxishe.tools;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.live.entity.LiveUrl;
import com.eltalix.yanxishe.modules.course.live.entity.StreamInfo;

/**
 * 视频相关的工具类 主要创建视频宽高比一致的LayoutParams
 */

public class VideoUtils {

    public static ConstraintLayout.LayoutParams createVideoLayoutParams(Context context) {
        // Full width, with height 0.5625 of screen width (16:9). The cast truncates: a 1080 px
        // width gives 607.
        return new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) (DisplayUtil.getInstance().getScreenWidth(context) * 0.5625));
    }

    /**
     * 创建填满ConstraintLayout的LayoutParams
     */
    public static ConstraintLayout.LayoutParams createMatchParentConstraintParams() {
        return new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
    }

    public static RelativeLayout.LayoutParams createMatchParentRelativeParams() {
        // RelativeLayout accepts these constants because both layouts inherit MATCH_PARENT from
        // ViewGroup.LayoutParams.
        return new RelativeLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
    }

    public static RelativeLayout.LayoutParams createVideoRelativeParams(Context context) {
        return new RelativeLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, (int) (DisplayUtil.getInstance().getScreenWidth(context) * 0.5625));
    }

    /**
     * The same full-width 16:9 params for a LinearLayout. The older callers pass no context, so the
     * application's is used.
     */
    public static LinearLayout.LayoutParams getLinearLayoutParams() {
        Context context = ApplicationContextHolder.getInstance().getApplication();
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (DisplayUtil.getInstance().getScreenWidth(context) * 0.5625));
    }

    /**
     * The older players' brightness drag: a positive distance brightens the window one step, any
     * other dims it (see {@link SystemUtils#adjustBrightness}). Returns the new brightness, 0 to 1.
     */
    public static float setLightValue(Activity activity, int distance) {
        return SystemUtils.adjustBrightness(activity, distance);
    }

    /**
     * The older players' volume drag: a positive distance raises the music volume one step, any
     * other lowers it. Returns the new volume index (see {@link SystemUtils#getMusicVolume}).
     */
    public static int setAudioValue(Context context, int distance) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                distance > 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Only the first address is checked, and it needs both a non-empty audio URL and a non-empty
     * video URL. A null detail, null stream info or an empty list gives false.
     */
    public static boolean hasPlayableStream(CourseDetail courseDetail) {
        LiveUrl liveUrl = firstAddress(courseDetail);
        return liveUrl != null && !TextUtils.isEmpty(liveUrl.getAudio_url()) && !TextUtils.isEmpty(liveUrl.getVideo_url());
    }

    private static LiveUrl firstAddress(CourseDetail courseDetail) {
        if (courseDetail == null || courseDetail.getStream_address_info() == null) {
            return null;
        }
        StreamInfo streamInfo = courseDetail.getStream_address_info();
        if (streamInfo.getAddress_list() == null || streamInfo.getAddress_list().size() <= 0) {
            return null;
        }
        return streamInfo.getAddress_list().get(0);
    }

    /**
     * Whether the older live controller offers the language switch: the first address also carries
     * a Chinese video stream. A null detail, null stream info or an empty list gives false.
     */
    public static boolean isSwitch(CourseDetail courseDetail) {
        LiveUrl liveUrl = firstAddress(courseDetail);
        return liveUrl != null && !TextUtils.isEmpty(liveUrl.getVideo_ch_url());
    }
}
