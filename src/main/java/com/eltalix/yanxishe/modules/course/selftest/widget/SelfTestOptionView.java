/*
 * Shows one answer option: an inflated layout holding the option text and a percentage label,
 * whose background drawable level is animated as a fill bar. The static factories build it from an
 * ExerciseInfo.ExerciseOption with full-width LinearLayout params. Clicks on the option layout go
 * to the OptionSelectListener, and animateFill later shows the share given as a fraction.
 * isCorrect reads directly from the stored option and is false when none is set.
 */
package com.eltalix.yanxishe.modules.course.selftest.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.selftest.BaseSelfTestQuestionDialogFragment;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.nineoldandroids.animation.ValueAnimator;

import app.common.ScreenUtils;

/**
 * Module: 答案选项
 * <p>
 */

public class SelfTestOptionView extends FrameLayout {


    /**
     * Receives the clicked view itself, so the handler can call getExerciseOption, isCorrect or
     * animateFill on it.
     */
    public interface OptionSelectListener {
        void onOptionSelected(SelfTestOptionView optionView);
    }

    private final Context context;

    private ExerciseInfo.ExerciseOption exerciseOption;
    private ViewGroup optionLayout;
    private AppCompatTextView optionTextView;
    private TextView percentageView;
    private CallBackListener clickListener;
    private OptionSelectListener selectListener;

    /**
     * percentageText holds the latest label written by animateFill.
     */
    private String optionText;
    private String percentageText;

    /**
     * Drawable levels run from 0 to 10000, so a percent of 1.0 fills the background completely.
     */
    private static int maxLevel = 10000;

    public SelfTestOptionView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SelfTestOptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SelfTestOptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public static SelfTestOptionView create(Activity activity,
                                            ExerciseInfo.ExerciseOption option) {
        return createWithListener(activity, option, null);
    }

    public static SelfTestOptionView createWithListener(Activity activity,
                                                        ExerciseInfo.ExerciseOption option,
                                                        BaseSelfTestQuestionDialogFragment.CallBackListener listener) {
        // Returns null for a missing activity or option or an empty description, so callers must
        // check the result before adding it.
        if (activity == null || option == null || TextUtils.isEmpty(option.getOption_desc())) {
            return null;
        }

            final ScreenUtils screenUtils = ScreenUtils.getInstance();

            SelfTestOptionView optionView = new SelfTestOptionView(activity);
            optionView.setOptionText(option.getOption_desc());
            optionView.setOptionSelectListener(listener);
            optionView.setExerciseOption(option);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                    (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Leaves a 15 dp top gap between options, converted to pixels.
            layoutParams.setMargins(0, screenUtils.dp2px(15.0F), 0, 0);
            optionView.setLayoutParams(layoutParams);

            return optionView;
    }

    private void initViews() {

        // With attachToRoot true, the returned view is this FrameLayout, so the lookups below
        // search its newly added children.
        View optionContentView = LayoutInflater.from(context)
                .inflate(R.layout.widget_self_test_option,this, true);

        optionLayout = optionContentView.findViewById(R.id.layout_option);
        optionTextView = optionContentView.findViewById(R.id.tv_option);
        percentageView = optionContentView.findViewById(R.id.tv_percentage);

        clickListener = new CallBackListener();

        // Both strings are still null here because the setters run after construction; later
        // setters update the views directly.
        setTextIfPresent(optionTextView, optionText);

        setTextIfPresent(percentageView, percentageText);

        // The listener sits on the inner layout, so CallBackListener checks that id.
        optionLayout.setOnClickListener(clickListener);
    }

    private String formatPercent(float percent) {
        // Truncates rather than rounds: 0.359 becomes 35% and 1.0 becomes 100%.
        return (int) (percent * 100) + "%";
    }

    private void setTextIfPresent(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public ExerciseInfo.ExerciseOption getExerciseOption() {
        return exerciseOption;
    }

    public boolean isCorrect() {
        if (exerciseOption != null) {
            return exerciseOption.isCorrect();
        }
        return false;
    }

    /**
     * percent is a fraction from 0 to 1. For 0.35 the target level is 3500, animated up from 0
     * over 0.35 * 2000 = 700 ms; halfway through, the value 1750 shows 17%.
     */
    public void animateFill(float percent) {
        final float totalLevel = percent * maxLevel;
        final Drawable background = optionLayout.getBackground();
        // mutate keeps the level change from reaching other views that share the same drawable
        // state.
        background.mutate();

        // A target below level 1 (percent under 0.0001, including 0) skips the animation and sets
        // the level and the label at once.
        if (totalLevel < 1.0F) {
            background.setLevel((int)totalLevel);
            setTextIfPresent(percentageView, formatPercent(percent));
        } else {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, totalLevel);

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    if (background != null) {
                        background.setLevel((int)value);
                    }
                    percentageText = formatPercent(value /maxLevel);
                    setTextIfPresent(percentageView, percentageText);
                }
            });

            valueAnimator.setDuration((long)(percent * 2*1000));
            valueAnimator.start();
        }
    }

    private class CallBackListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Forwards only clicks from the option layout, passing this option view to the select
            // listener.
            if (v.getId() == R.id.layout_option) {
                if (selectListener != null) {
                    selectListener.onOptionSelected(SelfTestOptionView.this);
                }
            }
        }
    }


    public void setExerciseOption(ExerciseInfo.ExerciseOption exerciseOption) {
        this.exerciseOption = exerciseOption;
    }

    public void setOptionSelectListener(OptionSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOptionText(String text) {
        this.optionText =text;
        setTextIfPresent(optionTextView, text);
    }

    public void setOptionViewBackground(Drawable drawable) {
        if (drawable != null && optionLayout != null) {
            optionLayout.setBackground(drawable);
        }
    }
}
