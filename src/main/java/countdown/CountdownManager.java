package countdown;

import android.content.Intent;

import app.common.ResourceUtils;
import app.course.replay.CourseVideoItem;
import app.event.RxBus;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.audio.entity.TimeModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 倒计时管理类
 */
public class CountdownManager implements CountdownListener {

    /**
     * Process-wide manager that owns the single active mode. It is that mode's listener and
     * forwards every callback to its own weakly held listeners.
     */
    private CountdownMode mode;
    private List<WeakReference<CountdownListener>> listeners = new ArrayList<>();

    /**
     * Holder idiom: the instance is created on the first getInstance call, made thread-safe by
     * class initialization.
     */
    private static class InstanceHolder {
        private static CountdownManager instance = new CountdownManager();
    }

    public static CountdownManager getInstance() {
        return InstanceHolder.instance;
    }

    private List<TimeModel> timeModels = new ArrayList<>();
    private TimeModel offModel = new TimeModel(TimeModel.TYPE_CLOSE, "不开启");
    /**
     * offModel means "no countdown". clearMode always resets the selection back to it.
     */
    private TimeModel selectedModel = offModel;

    private CourseVideoItem player;

    private CountdownManager() {
        timeModels.add(offModel);
        timeModels.add(new TimeModel(TimeModel.TYPE_SECTION, "播完本节"));
        timeModels.add(new TimeModel(TimeModel.TIMING_MINUTE_30));
        timeModels.add(new TimeModel(TimeModel.TIMING_MINUTE_60));
    }

    /**
     * 更新剩余时间
     */
    private void syncRemain() {
        if (mode != null) {
            onRemainChanged(mode.getRemainSeconds());
        }
    }

    /**
     * 重置，移除当前模式并通知变化
     */
    private void reset() {
        clearMode();
        onChanged();
    }

    /**
     * 启动定时倒计时
     */
    private void startTimed(long seconds) {
        switchMode(new TimedMode(player, seconds));
    }

    /**
     * The listener is attached before start so anything reported during start reaches the manager.
     * syncRemain then pushes the initial remaining time to everyone.
     */
    private void switchMode(CountdownMode countdownMode) {
        this.mode = countdownMode;
        this.mode.setListener(this);
        this.mode.start();
        syncRemain();
    }

    /**
     * 播完本节时停止
     */
    private void startEndOfLesson() {
        switchMode(new EndOfLessonMode(player));
    }

    @Override
    public void onChanged() {
        CountdownListeners.notifyChanged(listeners);
    }

    public void addListener(CountdownListener listener) {
        // Duplicates are not filtered, and only a weak reference is kept. The caller must hold the
        // listener strongly or it is dropped on a later notify. A new listener immediately
        // receives the current remaining time if a mode is active.
        listeners.add(new WeakReference<>(listener));
        syncRemain();
    }

    public void clearMode() {
        if (this.mode != null) {
            // The old mode is detached first, so late callbacks from it no longer reach this
            // manager.
            this.mode.clearListener();
            this.mode = null;
        }
        this.selectedModel = offModel;
    }

    @Override
    public void onFinish() {
        // Listeners hear about the finish while the mode is still set. The selection then returns
        // to off, and a broadcast intent is posted on RxBus.
        CountdownListeners.notifyFinished(listeners);
        clearMode();
        ToastUtils.showLong(ResourceUtils.getString2(R.string.play_countdown_finish));

        Intent intent = new Intent("PLAYT_TIME_OFF");
        RxBus.getInstance().post(intent);

    }

    public TimeModel getSelected() {
        return selectedModel;
    }

    public List<TimeModel> getTimeModels() {
        return updateTimeModels(0);
    }

    public List<TimeModel> updateTimeModels(long remainSeconds) {
        for (TimeModel timeModel : timeModels) {
            // 播完本节
            if (timeModel.getType() == TimeModel.TYPE_SECTION) {
                // Rounded to the nearest minute: 89 s gives 1, 90 s gives 2, and under 30 s gives
                // 0 with the plain label.
                int minute = (int) (remainSeconds / 60f + 0.5f);
                if (minute == 0) {
                    timeModel.setTypeDes("播完本节");
                } else {
                    timeModel.setTypeDes(String.format("播完本节(%s分钟)", minute));
                }

                timeModel.setRemainSeconds(remainSeconds);
                // Only the first type-2 entry is updated.
                break;
            }
        }
        return timeModels;
    }

    /**
     * 是否停止播放
     */
    public boolean isEndOfLessonActive() {
        // Besides answering, this calls complete() on the active mode. For EndOfLessonMode that
        // fires onFinish, which clears the mode. The instanceof check therefore runs before that
        // call.
        boolean stop = false;

        if (mode != null) {
            if (mode instanceof EndOfLessonMode) {
                stop = true;
            }
            mode.complete();
        }

        return stop;
    }

    public void reportProgress(long time, long duration) {
        if (mode != null) {
            mode.onProgress(time, duration);
        }

    }

    /**
     * @param timeModel 选择的时间
     */
    public void selectTime(TimeModel timeModel) {
        if (timeModel == null) {
            return;
        }
        // Re-selecting the current choice does nothing and does not restart the countdown.
        if (timeModel.equals(this.selectedModel)) {
            return;
        }

        // reset puts the selection back to off and fires onChanged before the new choice is
        // assigned.
        this.reset();
        this.selectedModel = timeModel;

        if (this.selectedModel.getType() == TimeModel.TYPE_TIMING) {
            startTimed(this.selectedModel.getSeconds());
        } else if (this.selectedModel.getType() == TimeModel.TYPE_SECTION) {
            startEndOfLesson();
        } else {
            // Any other type, including off, leaves no mode. Because clearMode resets the
            // selection, an unknown type ends up selecting offModel.
            clearMode();
        }

    }

    @Override
    public void onRemainChanged(long remain) {

        TimeModel timeModel = getSelected();

        if (timeModel != null) {
            // Stored on the selected model so readers of getSelected see the latest value.
            timeModel.setRemainSeconds(remain);
        }


        CountdownListeners.notifyRemain(listeners, remain);
    }

    public void setPlayer(CourseVideoItem player) {
        this.player = player;
        // The active mode follows player changes, and the new remaining time is pushed right away.
        if (this.mode != null) {
            this.mode.setPlayer(player);
        }
        syncRemain();
    }
}
