/*
 * Runs the single sleep timer for audio playback. It holds the menu of options (off, end of the
 * current section, 30 and 60) and the option currently chosen. selectModel builds either a fixed
 * countdown or a section timer and makes itself that timer's listener. It then fans
 * remaining-time, end and reset callbacks out to weakly held listeners through ListenerDispatcher.
 * Playback code is expected to feed it video data, progress updates and end-of-episode calls,
 * which drive the section timer.
 */
package com.eltalix.yanxishe.modules.course.audio.timedoff;

import android.content.Intent;

import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.broadcast.RxBus;
import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.audio.entity.TimeModel;
import com.eltalix.yanxishe.modules.course.replay.entity.IVideoData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import dispatch.ListenerDispatcher;

/**
 * 音频播放: 倒计时，定时关闭事件管理器
 */

public class PlayTimedOff implements IPlayTimedOffListener {


    private static class InstanceHolder{
        private static PlayTimedOff instance = new PlayTimedOff();
    }

    /**
     * Field initializers run before this body, so defaultModel already exists and sits first in
     * the option list.
     */
    private PlayTimedOff() {
        timeModels.add(defaultModel);
        timeModels.add(new TimeModel(2, "播完本节"));
        timeModels.add(new TimeModel(30));
        timeModels.add(new TimeModel(60));
    }

    public static PlayTimedOff getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The running timer, or null when the timer is off; cancelTimedOff sets it back to null.
     */
    private BaseTimedOff timedOff;

    private TimeModel defaultModel = new TimeModel(1, "不开启");

    private TimeModel selectedModel = defaultModel;
    private List<TimeModel> timeModels = new ArrayList<>();
    /**
     * Listeners are held weakly, so registering here does not keep a screen alive.
     */
    private List<WeakReference<IPlayTimedOffListener>> listeners = new ArrayList<>();
    private IVideoData videoData;


    private void refreshRemain() {
        if (timedOff != null) {
            onCountDownRemain(timedOff.getRemainSeconds());
        }
    }

    private void resetTimer() {
        cancelTimedOff();
        onReset();
    }

    /**
     * A new listener gets the current remaining time right away instead of waiting for the next
     * tick.
     */
    public void addListener(IPlayTimedOffListener listener) {
        listeners.add(new WeakReference<>(listener));
        refreshRemain();
    }

    //取消倒计时或者定时关闭
    public void cancelTimedOff() {

        // Detaching the listener first means any late callback from the old timer no longer
        // reaches this manager.
        if (timedOff != null) {
            timedOff.clearListener();
            timedOff = null;
        }
        selectedModel = defaultModel;
    }

    /**
     * 获取已选择的
     */
    public TimeModel getSelectedModel() {
        return selectedModel;
    }


    public List<TimeModel> getTimeModels() {
        return refreshTimeModels(0);
    }

    /**
     * Rewrites only the first option of type 2, rounding seconds to the nearest minute. For
     * example, 89 s gives 89/60 + 0.5 = 1.98, which truncates to 1; 90 s gives 2.0, which is 2. 29
     * s rounds to 0 and keeps the plain label. getTimeModels passes 0, which resets the label.
     */
    public List<TimeModel> refreshTimeModels(long second) {

        for (TimeModel timeModel : timeModels) {
            if (timeModel.getType() == 2) {
                int minute = (int) (second / 60f + 0.5f);
                if (minute == 0) {
                    timeModel.setTypeDes("播完本节");
                } else {
                    timeModel.setTypeDes(String.format("播完本节(%s分钟)", minute));
                }

                timeModel.setRemainSeconds(second);
                break;
            }
        }
        return timeModels;
    }

    /**
     * This also calls onFinished on any active timer, not just answers the question. For a section
     * timer that fires onCountDownEnd, which cancels the timer and clears the field. The
     * instanceof result is taken before that call.
     */
    public boolean isSectionTimedOff() {
        boolean isSectionTimedOff = false;
        if (timedOff != null) {
            isSectionTimedOff = timedOff instanceof SectionTimedOff;
            timedOff.onFinished();
        }
        return isSectionTimedOff;
    }

    public void updateProgress(long cur, long total) {
        if (timedOff != null) {
            timedOff.updateProgress(cur, total);
        }
    }

    public void selectModel(TimeModel model) {
        if (model == null) {
            return;
        }

        if (model.equals(selectedModel)) {
            return;
        }

        // Cancels the old timer and broadcasts a reset before anything new starts. This leaves
        // selectedModel at the default for a moment before it is overwritten.
        resetTimer();

        selectedModel = model;

        if (selectedModel.getType() == 3) {
            startCountDown(selectedModel.getSeconds());
        } else if (selectedModel.getType() == 2) {
            startSectionTimer();
        } else {
            // cancelTimedOff sets selectedModel back to defaultModel, so any other type ends up as
            // the "off" option rather than the model passed in.
            cancelTimedOff();
        }
    }

    public void setVideoData(IVideoData videoData) {
        this.videoData = videoData;
        if (timedOff != null) {
            timedOff.setVideoData(videoData);
        }
        refreshRemain();
    }

    private void startSectionTimer() {
        SectionTimedOff timer = new SectionTimedOff(videoData);
        runTimedOff(timer);
    }

    //倒计时
    private void startCountDown(long second) {
        TimingTimeOff countDown = new TimingTimeOff(videoData, second);
        runTimedOff(countDown);
    }

    /**
     * The listener is attached before start() so that callbacks from start are not lost. The
     * refresh comes last so that listeners see the starting value.
     */
    private void runTimedOff(BaseTimedOff timedOff) {
        this.timedOff = timedOff;
        this.timedOff.setListener(this);
        this.timedOff.start();
        refreshRemain();
    }

    @Override
    public void onCountDownEnd() {
        // Listeners hear the end before the timer is cleared. A toast and a broadcast Intent on
        // RxBus follow for whatever stops playback.
        ListenerDispatcher.dispatchCountDownEnd(listeners);
        cancelTimedOff();

        ToastUtils.showNotice(ResUtils.getString2(R.string.play_countdown_finish));
        Intent intent = new Intent("PLAYT_TIME_OFF");
        RxBus.getDefault().post(intent);
    }

    @Override
    public void onCountDownRemain(long second) {
        // The remaining time is also stored on the selected option, so a menu built from
        // getTimeModels can show it.
        TimeModel timeModel = getSelectedModel();
        if (timeModel != null) {
            timeModel.setRemainSeconds(second);
        }

        ListenerDispatcher.dispatchCountDownRemain(listeners, second);
    }

    @Override
    public void onReset() {
        ListenerDispatcher.dispatchReset(listeners);
    }

}
