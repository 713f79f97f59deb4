/*
 * Volume overlay that moves the music stream volume by 2 percent per call and shows the result. It
 * keeps its own percent and re-reads the system volume at most every 10 seconds. It then maps the
 * percent back to a stream index, sets that volume, and switches to the muted icon at zero.
 */
package com.eltalix.yanxishe.modules.course.replay.screen.widget;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

import com.eltalix.yanxishe.medialib.R;

public class AdjustVoiceView extends AdjustView {
    /**
     * Percent added or removed per adjustVolume call.
     */
    private int volumeStep = 2;
    private int volumePercent;
    /**
     * Starts at zero, so the first call always reads the system volume.
     */
    private long lastVolumeCheckTime;

    public AdjustVoiceView(Context context) {
        super(context);
    }

    public AdjustVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        iconView.setImageResource(R.mipmap.ic_play_voice);
        progressBar.setMax(100);
    }

    /**
     * 调节音量
     *
     * @param xs 大于0增大音量，否则减小音量
     */
    public void adjustVolume(int xs) {
        setVisibility(VISIBLE);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // 每10秒根据系统当前音量重新计算一次音量百分比
        if (System.currentTimeMillis() - lastVolumeCheckTime > 10 * 1000) {
            if (max != 0) {
                // Example: current 7 of max 15 gives 700/15, which is 46 percent after truncation.
                volumePercent = (int) (current * 100 * 1.f / max);
            }
            lastVolumeCheckTime = System.currentTimeMillis();
        }

        // Zero counts as a decrease; either way the percent is clamped to 0 to 100.
        if (xs > 0) {
            volumePercent += volumeStep;
            if (volumePercent > 100) {
                volumePercent = 100;
            }
        } else {
            volumePercent -= volumeStep;
            if (volumePercent < 0) {
                volumePercent = 0;
            }
        }
        // 调节进度
        setProgress(volumePercent);
        // 设置音量
        int newVolume = (int) Math.ceil(volumePercent * max * 0.01);
        if (newVolume <= 0) {
            newVolume = 0;
        }
        if (newVolume >= max) {
            newVolume = max;
        }
        // This flag removes any sound or vibration queued for the volume change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        if (newVolume == 0) {
            iconView.setImageResource(R.mipmap.ic_play_voice_no);
        } else {
            iconView.setImageResource(R.mipmap.ic_play_voice);
        }
    }
}
