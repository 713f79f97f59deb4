package com.eltalix.yanxishe.database.helper;

import android.text.TextUtils;

import app.common.PreferenceUtils;

/**
 * The play speed chosen for each course video, kept across runs; 1.0 where none was saved.
 */
public class DatabaseUtils {
    private static final String KEY_VIDEO_SPEED = "video_speed_";

    public static float getVideoSpeed(String videoId) {
        String speed = PreferenceUtils.getString3(KEY_VIDEO_SPEED + videoId);
        if (TextUtils.isEmpty(speed)) {
            return 1.0f;
        }
        return Float.parseFloat(speed);
    }

    public static void saveVideoSpeed(String videoId, float speed) {
        PreferenceUtils.commitString(KEY_VIDEO_SPEED + videoId, String.valueOf(speed));
    }
}
