/*
 * Specializes the base play-tip view for replayed courses by installing replay versions of the
 * self-test and pop-node models and feeding playback progress to them. initModels runs the base
 * setup first, then creates both models and gives each the inherited onTipListener.
 * updateVideoProgress and refreshExercise forward to whichever models are set, and the null checks
 * skip any model that is not set.
 */
package com.eltalix.yanxishe.modules.course.playtip.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.playtip.model.note.ReplayPopNodeModel;
import com.eltalix.yanxishe.modules.course.playtip.model.selftest.ReplaySelfTestModel;

/**
 * <pre>
 *     desc   : 回播的tip
 * </pre>
 */
public class ReplayTipView extends BasePlayTipView {
    public ReplayTipView(@NonNull Context context) {
        super(context);
    }

    public ReplayTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplayTipView(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReplayTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initModels() {
        super.initModels();
        // Both models get the same onTipListener, so tips from self-tests and from pop nodes reach
        // one receiver.
        selfTestModel = new ReplaySelfTestModel(context);
        selfTestModel.setOnTipListener(onTipListener);
        popNodeModel = new ReplayPopNodeModel(context);
        popNodeModel.setOnTipListener(onTipListener);
    }

    /**
     * Only the self-test model has exercises to refresh; the pop-node model is left alone.
     */
    public void refreshExercise() {
        if (selfTestModel != null) {
            selfTestModel.refreshExercise();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Each progress tick goes to both models with identical arguments, the self-test model first
     * and then the pop-node model, so each model decides on its own whether the position triggers
     * a tip.
     */
    public void updateVideoProgress(CourseVideo video, long totalDuration, long currentDuration) {
        if (selfTestModel != null) {
            selfTestModel.videoProgressCallBack(video, totalDuration, currentDuration);
        }
        if (popNodeModel != null) {
            popNodeModel.videoProgressCallBack(video, totalDuration, currentDuration);
        }
    }
}
