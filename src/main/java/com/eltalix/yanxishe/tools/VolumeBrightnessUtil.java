/*
 * Reads the music stream volume from the application's AudioManager. It also nudges an activity
 * window's brightness by 0.015 per call and returns the new value, clamped to 0..1.
 */
package com.eltalix.yanxishe.tools;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.WindowManager;

import app.common.AppContextHolder;

public class VolumeBrightnessUtil {

    // 获取音量
    public static int getVolume() {
        AudioManager audioManager = (AudioManager) AppContextHolder.getInstance().getApplication().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    // 调节window的亮度
    public static float adjustBrightness(Activity activity, int direction) {
        WindowManager.LayoutParams mWindowParams = activity.getWindow().getAttributes();
        float mAlpha = 0.015f;
        // A direction of zero counts as a decrease.
        if (direction > 0) {
            // A negative value means the window follows the system brightness. Taking its
            // magnitude turns -1 into 1, so a first increase clamps to 1 and a first decrease
            // gives 0.985.
            float brightness = mWindowParams.screenBrightness < 0 ? -mWindowParams.screenBrightness : mWindowParams.screenBrightness;
            brightness += mAlpha;
            mWindowParams.screenBrightness = brightness > 1 ? 1 : brightness;
        } else {
            float brightness = mWindowParams.screenBrightness < 0 ? -mWindowParams.screenBrightness : mWindowParams.screenBrightness;
            brightness -= mAlpha;
            mWindowParams.screenBrightness = brightness <= 0 ? 0 : brightness;
        }
        activity.getWindow().setAttributes(mWindowParams);
        return mWindowParams.screenBrightness;
    }
}
