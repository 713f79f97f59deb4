/*
 * Reads and changes device output settings: the current music-stream volume through the
 * application's AudioManager, and an activity window's brightness, moved one fixed step per call.
 */
package com.eltalix.yanxishe.tools;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.WindowManager;

import com.eltalix.astonmartin.ApplicationContextHolder;

public class SystemUtils {

    /**
     * 获取媒体音量
     */
    public static int getMusicVolume(){
        AudioManager audioManager = (AudioManager) ApplicationContextHolder.getInstance().getApplication().getSystemService(Context.AUDIO_SERVICE);
        //获取系统媒体音量
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return currentVolume;//返回当前系统音量
    }

    public static float adjustBrightness(Activity activity,int flag) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        Float f = 0f;
        if (flag > 0) {//增加亮度
            // A negative screenBrightness means the window follows the system setting. Its
            // negation is used as the start, so -1 becomes 1, a raise gives 1.015, and that is
            // clamped to 1.
            f = params.screenBrightness < 0 ? (-params.screenBrightness + 0.015f) : (params.screenBrightness + 0.015f);
            if (f > 1f) {
                f = 1f;
            }
        } else {//减小亮度
            // Lowering from 0.5 gives 0.485, and any result at or below 0 becomes 0. Only the sign
            // of flag matters, not its size.
            f = params.screenBrightness < 0 ? (-params.screenBrightness - 0.015f) : (params.screenBrightness - 0.015f);
            if (f <= 0f) {
                f = 0f;
            }
        }
        params.screenBrightness = f;
        //设置后最新的亮度
        activity.getWindow().setAttributes(params);
        return f;
    }
}
