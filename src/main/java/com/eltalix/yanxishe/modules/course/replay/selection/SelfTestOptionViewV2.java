/*
 * A tappable answer option for a replay quiz that inflates its own layout, shows the option's
 * description and reports taps to an OptionSelectListener. The static factories build a view from
 * an ExerciseOption and give null instead when the activity, option or description is missing. The
 * view does not judge answers itself: a caller reads isCorrect, then calls updateStatus with a
 * background and a status code. A correct status with isFirst set also plays one of three Lottie
 * animations chosen at random.
 */
package com.eltalix.yanxishe.modules.course.replay.selection;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import app.common.ScreenUtils;

import java.util.Random;

public class SelfTestOptionViewV2 extends FrameLayout {

    private ViewGroup optionLayout;
    private AppCompatTextView optionTextView;
    private ImageView statusIcon;
    private LottieAnimationView greatAnimation;
    private CallBackListener clickListener;

    private OptionSelectListener selectListener;
    /**
     * Lottie asset names indexed by playGreatAnimation; its random bound of 3 must stay equal to
     * this array's length, or the lookup goes out of range.
     */
    private String[] animationFiles = {
            "lottie_res_replay_selection_great.json",
            "lottie_res_replay_selection_amazing.json",
            "lottie_res_replay_selection_beautiful.json",
    };

    /**
     * Kept so the text survives until the text view exists; setTextSafely applies it whenever the
     * view is present.
     */
    private String optionText;
    private ExerciseInfo.ExerciseOption exerciseOption;

    /**
     * Stored so initView can inflate the layout with the same context the view was built with.
     */
    private final Context context;

    public SelfTestOptionViewV2(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SelfTestOptionViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SelfTestOptionViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Builds the view with no select listener, so taps do nothing until setOptionSelectListener is
     * called.
     */
    public static SelfTestOptionViewV2 create(Activity activity, ExerciseInfo.ExerciseOption option) {
        return createWithListener(activity, option, null);
    }

    public static SelfTestOptionViewV2 createWithListener(Activity activity, ExerciseInfo.ExerciseOption option, OptionSelectListener listener) {
        // TextUtils.isEmpty treats a null and an empty description alike, so both make this method
        // return null, and callers must check the result before adding it.
        if (activity != null && option != null && !TextUtils.isEmpty(option.getOption_desc())) {
            ScreenUtils screenUtils = ScreenUtils.getInstance();
            SelfTestOptionViewV2 selfTestOptionView = new SelfTestOptionViewV2(activity);
            selfTestOptionView.setOptionText(option.getOption_desc());
            selfTestOptionView.setOptionSelectListener(listener);
            selfTestOptionView.setExerciseOption(option);

            // The params are LinearLayout ones, filling the parent's width and wrapping the
            // content's height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A top margin of 0 dp converts to 0 px, so the view sits flush with the sibling
            // above.
            layoutParams.setMargins(0, screenUtils.dpToPx(0f), 0, 0);
            selfTestOptionView.setLayoutParams(layoutParams);
            return selfTestOptionView;
        }
        return null;
    }

    private void initView() {
        // Inflating with attachToRoot true adds the layout under this FrameLayout and returns this
        // view, so the lookups below search its new children.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.widget_self_test_option_v2, this, true);

        optionLayout = view.findViewById(R.id.layout_option);
        optionTextView = view.findViewById(R.id.tv_option);
        statusIcon = view.findViewById(R.id.iv_status);
        greatAnimation = view.findViewById(R.id.iv_great);

        clickListener = new CallBackListener();
        
        // During construction optionText is still null, so this only clears the text;
        // setOptionText later fills it in.
        setTextSafely(optionTextView, optionText);
        // Only the inner option layout listens for clicks, so taps elsewhere on the frame are not
        // reported.
        optionLayout.setOnClickListener(clickListener);
    }

    private void playGreatAnimation() {
        // nextInt(3) yields 0, 1 or 2, e.g. 1 selects the second animation file.
        int index = new Random().nextInt(3);
        greatAnimation.setVisibility(VISIBLE);
        greatAnimation.setAnimation(animationFiles[index]);
        // Rewinding to the start makes a repeated call replay the animation from its first frame.
        greatAnimation.setProgress(0);
        greatAnimation.playAnimation();
    }

    private void setTextSafely(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Returns false while no option has been set.
     */
    public boolean isCorrect() {
        if (exerciseOption != null) {
            return exerciseOption.isCorrect();
        }
        return false;
    }

    // status: 1 = correct, 2 = error, anything else hides the icon
    public void updateStatus(Drawable bg, int status, boolean isFirst) {
        // A null background keeps the current one, and the icon step is skipped when the icon view
        // is null.
        if (bg != null && optionLayout != null) {
            optionLayout.setBackground(bg);
        }

        if (statusIcon != null) {
            if (status == 1) {
                statusIcon.setVisibility(VISIBLE);
                statusIcon.setImageResource(R.mipmap.icon_replay_selection_correct);

                // The icon is shown on every correct status, but the animation plays only when
                // isFirst is true.
                if (isFirst) {
                    playGreatAnimation();
                }
            } else if (status == 2) {
                statusIcon.setVisibility(VISIBLE);
                statusIcon.setImageResource(R.mipmap.icon_replay_selection_error);
            } else {
                statusIcon.setVisibility(GONE);
            }
        }
    }

    public ExerciseInfo.ExerciseOption getExerciseOption() {
        return exerciseOption;
    }

    public void setExerciseOption(ExerciseInfo.ExerciseOption exerciseOption) {
        this.exerciseOption = exerciseOption;
    }

    public void setOptionSelectListener(OptionSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOptionText(String text) {
        this.optionText = text;

        setTextSafely(optionTextView, this.optionText);
    }

    private class CallBackListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The id check limits forwarding to taps on the option layout.
            if (v.getId() == R.id.layout_option) {
                // With no listener set, the tap is dropped.
                if (SelfTestOptionViewV2.this.selectListener != null) {
                    SelfTestOptionViewV2.this.selectListener.onOptionSelected(SelfTestOptionViewV2.this);
                }
            }
        }
    }

    /**
     * Receives the tapped view, from which the listener can read the option and call updateStatus.
     */
    public interface OptionSelectListener {
        void onOptionSelected(SelfTestOptionViewV2 view);
    }
}
