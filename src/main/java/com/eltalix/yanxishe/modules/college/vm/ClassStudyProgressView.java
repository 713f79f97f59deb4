/*
 * Drives a study-progress panel inside a supplied RelativeLayout. bind fills the total-time and
 * rank texts at once, then after short posted delays animates a horizontal progress bar, two hour
 * marks above it and a counting weekly-hours number. Hour values are multiplied by ten, so the
 * integer progress bar and animators work in tenths of an hour. Mark positions depend on measured
 * widths, so they are computed in one-shot global layout listeners. The progressFinished flag, set
 * when the bar animation ends, makes later binds update views without animation, and endAnimations
 * runs before each bind to finish older animators.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.ClassStudyProgress;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import java.math.BigDecimal;

public class ClassStudyProgressView {

    /**
     * Slide time in ms of the first mark; the second mark slides for twice this, 600 ms.
     */
    final int animDuration = 300;
    /**
     * bindProgress and bindWeekStudyTime pass the negation of this flag as their animated
     * argument, so once it is true every later bind updates the views immediately.
     */
    boolean progressFinished = false;
    Context context;
    RelativeLayout rootLayout;
    ProgressBar progressBar;
    View mark1Layout;
    View mark2Layout;
    TextView mark1Time;
    TextView mark2Time;
    View timeMarkLayout;
    TextView timeNumber;
    TextView classRankDec;
    TextView classRankNumber;
    TextView classRankUnit;
    TextView weekStudyTimeDec;
    TextView weekStudyTimeNumber;
    TextView weekStudyTimeHours;
    LinearLayout weekTimeLayout;
    ValueAnimator progressAnimator;
    ValueAnimator mark1Animator;
    ValueAnimator mark2Animator;
    ValueAnimator timeAnimator;
    Typeface typeface;
    /**
     * These hold the last setProgress input in tenths of an hour; currentStudyTime is also clamped
     * there to the bar maximum and is the progress target.
     */
    float maxValue;
    float firstValue;
    float secondValue;
    float currentStudyTime;

    public ClassStudyProgressView(Context context, RelativeLayout rootLayout) {
        this.context = context;
        this.rootLayout = rootLayout;
        // initViews must run before the typeface and listener lines below, because they use the
        // fields it fills.
        initViews();

        typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/DINCondensedC-2.ttf");
        timeNumber.setTypeface(typeface);
        weekStudyTimeNumber.setTypeface(typeface);
        classRankNumber.setTypeface(typeface);
        mark1Time.setTypeface(typeface);
        mark2Time.setTypeface(typeface);

        // 监听显示时长的Layout是否有两行。如果有两行就改字体大小
        ViewTreeObserver vto = weekTimeLayout.getViewTreeObserver();
        // On the first layout pass of the weekly-time row, if any of its three texts wrapped onto
        // a second line, the panel numbers and labels are all shrunk (labels to 11, numbers to 15
        // and 17, in the sp units setTextSize takes) so they fit on one line.
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean tvChange = false;
                if (1 < weekStudyTimeDec.getLineCount() || 1 < weekStudyTimeNumber.getLineCount()
                        || 1 < weekStudyTimeHours.getLineCount()) {
                    tvChange = true;
                }
                if (tvChange) {
                    // The size change is posted rather than applied inside the callback, so it
                    // takes effect after the current layout pass and causes a fresh one.
                    weekTimeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            weekStudyTimeDec.setTextSize(11);
                            weekStudyTimeNumber.setTextSize(15);
                            weekStudyTimeHours.setTextSize(11);

                            classRankDec.setTextSize(11);
                            classRankNumber.setTextSize(15);
                            classRankUnit.setTextSize(11);

                            timeNumber.setTextSize(17);
                        }
                    });
                }

                // Removing the listener after its first call makes the wrap check run once instead
                // of on every layout.
                weekTimeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };

        vto.addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Shows the weekly study hours, counting up from "0.0" when animated.
     */
    private void updateWeekStudyTime(final boolean animated, final float _time) {
        float time = _time;
        weekStudyTimeNumber.setText("0.0");
        weekStudyTimeNumber.setVisibility(View.VISIBLE);
        if (animated) {
            // The animator counts tenths, e.g. time 2.5 gives ofInt(0, 25) with duration min(1250,
            // 3000) = 1250 ms; any time above 6 hours takes the 3000 ms cap, and 0 gives a zero
            // duration.
            timeAnimator = ValueAnimator.ofInt(0, (int) ((time) * 10));
            timeAnimator.setDuration((long) Math.min(500 * time, 3000f));
            timeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    // Converts tenths back to hours rounded half-up to one decimal, e.g. 17
                    // becomes 1.7.
                    float _value = value / 10.0f;
                    BigDecimal bigDecimal = new BigDecimal(_value);
                    float newValue = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    weekStudyTimeNumber.setText(String.valueOf(newValue));
                }
            });
            timeAnimator.setStartDelay(100);
            timeAnimator.start();
        } else {
            // Without animation the float is shown directly, e.g. "2.5", with no rounding step.
            weekStudyTimeNumber.setText(String.valueOf(time));
        }
    }

    /**
     * @param animated 是否需要使用动画
     * @param mark1    第一个标记
     * @param mark1M   第一个标记的最终位置
     * @param mark2    第二个标记
     * @param mark2M   第二个标记的最终位置
     */
    private void animateMarkMargins(boolean animated, final View mark1, final int mark1M, final View mark2,
                                    final int mark2M) {
        // A margin of 0 hides the mark. When mark1 is hidden, mark2 is placed on its own.
        if (mark1M == 0) {
            mark1.setVisibility(View.GONE);
            if (mark2M != 0) {
                // The roles swap here: mark2 is placed as the first mark, and with a 0 second
                // margin the already hidden mark1 is set GONE again when that placement ends.
                animateMarkMargins(animated, mark2, mark2M, mark1, 0);
            } else {
                mark2.setVisibility(View.GONE);
            }
            return;
        }
        if (animated) {
            mark1.setVisibility(View.VISIBLE);
            // Alpha starts at 0 so the mark does not appear at its old margin before the first
            // update.
            mark1.setAlpha(0);

            mark1Animator = ValueAnimator.ofInt(0, mark1M);
            mark1Animator.setDuration(animDuration);
            mark1Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer value = (Integer) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) mark1.getLayoutParams();
                    //设置LayoutParams
                    layoutParams.leftMargin = value;
                    mark1.setLayoutParams(layoutParams);
                    // Alpha follows the margin, so the mark fades in as it slides from the left
                    // edge; mark1M is non-zero on this path, so the division is defined.
                    float percent = value / (mark1M * 1.0f);
                    mark1.setAlpha(percent);
                    mark1.requestLayout();
                }
            });

            mark1Animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // The second mark starts only after the first finishes, so it appears to come
                    // out of the first mark's final position.
                    if (mark2M == 0) {
                        mark2.setVisibility(View.GONE);
                        return;
                    }

                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) mark2.getLayoutParams();
                    //设置LayoutParams
                    layoutParams.leftMargin = mark1M;
                    mark2.setLayoutParams(layoutParams);

                    mark2.setVisibility(View.VISIBLE);
                    mark2.setAlpha(0);
                    mark2Animator = ValueAnimator.ofInt(mark1M, mark2M);
                    mark2Animator.setDuration(animDuration * 2);
                    mark2Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Integer value = (Integer) animation.getAnimatedValue();

                            RelativeLayout.LayoutParams layoutParams =
                                    (RelativeLayout.LayoutParams) mark2.getLayoutParams();
                            //设置LayoutParams
                            layoutParams.leftMargin = value;
                            mark2.setLayoutParams(layoutParams);

                            // Alpha starts at mark1M / mark2M, e.g. 100 / 300 gives 0.33 on the
                            // first frame, and reaches 1 at the end.
                            float percent = value / (mark2M * 1.0f);
                            mark2.setAlpha(percent);

                            mark2.requestLayout();
                        }
                    });
                    mark2Animator.start();
                }
            });
            mark1Animator.start();
        } else {
            // Without animation both margins are set to their final values in one step.
            mark1.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) mark1.getLayoutParams();
            //设置LayoutParams
            layoutParams.leftMargin = mark1M;
            mark1.setLayoutParams(layoutParams);
            mark1.requestLayout();

            if (mark2M == 0) {
                mark2.setVisibility(View.GONE);
                return;
            }

            mark2.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams2 =
                    (RelativeLayout.LayoutParams) mark2.getLayoutParams();
            //设置LayoutParams
            layoutParams2.leftMargin = mark2M;
            mark2.setLayoutParams(layoutParams2);
            mark2.requestLayout();
        }
    }

    private void initViews() {
        // Every view is looked up inside rootLayout; the casts rely on each id having that view
        // type in the layout.
        progressBar = (ProgressBar) rootLayout.findViewById(R.id.progress_horizontal);
        mark1Layout = rootLayout.findViewById(R.id.ll_mark1);
        mark2Layout = rootLayout.findViewById(R.id.ll_mark2);
        mark1Time = (TextView) rootLayout.findViewById(R.id.tv_mark1_time);
        mark2Time = (TextView) rootLayout.findViewById(R.id.tv_mark2_time);
        timeMarkLayout = rootLayout.findViewById(R.id.rl_time_mark);
        timeNumber = (TextView) rootLayout.findViewById(R.id.tv_time_number);
        classRankDec = (TextView) rootLayout.findViewById(R.id.tv_class_rank_dec);
        classRankNumber = (TextView) rootLayout.findViewById(R.id.tv_class_rank_number);
        classRankUnit = (TextView) rootLayout.findViewById(R.id.tv_class_rank_unit);
        weekStudyTimeDec = (TextView) rootLayout.findViewById(R.id.tv_week_study_time_dec);
        weekStudyTimeNumber = (TextView) rootLayout.findViewById(R.id.tv_week_study_time_number);
        weekStudyTimeHours = (TextView) rootLayout.findViewById(R.id.tv_week_study_time_hours);
        weekTimeLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_the_week_time);
    }

    private void bindProgress(ClassStudyProgress studyProgress) {
        // Animates only until the first progress animation has ended.
        setProgress(!progressFinished, studyProgress.getMax(), studyProgress.getFirst(),
                studyProgress.getSecond(), studyProgress.getCurrent_week_study_time());
    }

    public void setProgress(final boolean animated, float max, float first, float second, float current_week_study_time) {
        // Scaling by ten keeps one decimal in integer progress, e.g. max 8, first 5, second 2.5
        // become 80, 50, 25.
        maxValue = max * 10;
        float maxNum = maxValue;
        firstValue = first * 10;
        float firstNum = firstValue;
        secondValue = second * 10;
        float secondNum = secondValue;
        currentStudyTime = current_week_study_time * 10;
        float currentTime = currentStudyTime;

        // After the swap firstNum is never smaller than secondNum, e.g. 25 and 50 become 50 and
        // 25; firstNum then feeds the farther mark2 and secondNum feeds mark1.
        if (!(firstNum > secondNum)) {
            float tempNum = firstNum;
            firstNum = secondNum;
            secondNum = tempNum;
        }

        // 最大进度值大于0则正常,否则根据标志位计算比例
        if (maxNum > 0) {
            // A mark beyond a positive maximum is set to 0, which hides it further down.
            if (firstNum > maxNum) {
                firstNum = 0;
            }
            if (secondNum > maxNum) {
                secondNum = 0;
            }
        } else {
            // Without a positive maximum the scale ends one hour (10 tenths) past the larger mark,
            // e.g. firstNum 50 gives 60.
            maxNum = firstNum + 10;
        }

        // 当前时间超过最大进度时取最大进度
        if (currentTime > maxNum) {
            // The field is clamped because it is the progress target, e.g. 9 hours is 90 against a
            // max of 80 and becomes 80, a full bar.
            currentStudyTime = maxNum;
        }

        progressBar.setMax((int) maxNum);

        if (animated) {
            // The bar fills from 0 over 1500 ms after a 50 ms delay; its end listener sets
            // progressFinished.
            progressAnimator = ValueAnimator.ofInt(0, (int) (currentStudyTime));
            progressAnimator.setDuration(1500);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer value = (Integer) animation.getAnimatedValue();
                    progressBar.setProgress(value);
                }
            });

            progressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressFinished = true;
                }
            });
            progressAnimator.setStartDelay(50);
            progressAnimator.start();
        } else {
            progressBar.setProgress((int) currentStudyTime);
        }

        if (0 != secondNum) {
            mark1Layout.setVisibility(View.VISIBLE);
            // The label shows whole hours, truncated, e.g. 25 tenths gives "2hour".
            mark1Time.setText(String.format("%dhour", (int) (secondNum / 10)));
        } else {
            mark1Layout.setVisibility(View.GONE);
        }
        if (0 != firstNum) {
            // INVISIBLE keeps the view measured, so mark2Time has a width in the layout pass
            // below; animateMarkMargins makes it visible.
            mark2Layout.setVisibility(View.INVISIBLE);
            mark2Time.setText(String.format("%dhour", (int) (firstNum / 10)));
        } else {
            mark2Layout.setVisibility(View.GONE);
        }

        final float mark1Value = secondNum;
        final float mark2Value = firstNum;
        final float timeValue = maxNum;

        // The listener removes itself on its first call, so each setProgress call positions the
        // marks once, after the next layout.
        timeMarkLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        timeMarkLayout.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);

                        int mark1Length = 0;
                        int mark2Length = 0;
                        int allLength = timeMarkLayout.getWidth();
                        int mark1W = mark1Time.getWidth();
                        if (0 != mark1Value) {
                            // The label is centred on its value's position, e.g. row 600, value 20
                            // of 80, label 40 gives 600 * 0.25 - 20 = 130, then adjustMarkOffset
                            // keeps it in bounds.
                            mark1Length = (int) (allLength * (mark1Value / timeValue) - mark1W / 2);
                            mark1Length = adjustMarkOffset(mark1Length, allLength, mark1W);
                        }

                        if (0 != mark2Value) {
                            int mark2W = mark2Time.getWidth();
                            mark2Length =
                                    (int) (allLength * (mark2Value / timeValue) - mark2W / 2);
                            mark2Length = adjustMarkOffset(mark2Length, allLength, mark2W);
                        }

                        // 如果两个标记的距离已经小于标记的宽度了,就略过第二个标记
                        if (mark2Length - mark1Length < mark1W) {
                            // For example, offsets 130 and 160 with a 40-wide label are only 30
                            // apart, so mark2 gets 0 and is hidden.
                            mark2Length = 0;
                        }

                        // The smaller mark goes to mark1Layout and the larger to mark2Layout,
                        // matching the labels set above.
                        animateMarkMargins(animated, mark1Layout, mark1Length, mark2Layout, mark2Length);
                    }

                });

    }

    public void cancelAnimations() {
        // Stops each started animator, including one still in its start delay, leaving views
        // wherever the animation had reached.
        if (null != progressAnimator && progressAnimator.isStarted()) {
            progressAnimator.cancel();
        }

        if (null != timeAnimator && timeAnimator.isStarted()) {
            timeAnimator.cancel();
        }

        if (null != mark1Animator && mark1Animator.isStarted()) {
            mark1Animator.cancel();
        }

        if (null != mark2Animator && mark2Animator.isStarted()) {
            mark2Animator.cancel();
        }
    }

    /**
     * The body is empty, so calling it changes nothing.
     */
    public void reset() {

    }

    public void endAnimations() {
        // end jumps a running animator to its final value and runs its end listeners, so ending
        // progressAnimator sets progressFinished and ending mark1Animator starts mark2Animator.
        if (null != progressAnimator && progressAnimator.isRunning()) {
            progressAnimator.end();
        }

        if (null != timeAnimator && timeAnimator.isRunning()) {
            timeAnimator.end();
        }

        if (null != mark1Animator && mark1Animator.isRunning()) {
            mark1Animator.end();
        }

        if (null != mark2Animator && mark2Animator.isRunning()) {
            mark2Animator.end();
        }
    }

    public void bind(final ClassStudyProgress studyProgress) {
        // A null argument leaves the panel unchanged.
        if (null == studyProgress) {
            return;
        }
        // Ending earlier animators first makes their final frames and listeners run now, not over
        // the new data.
        endAnimations();
        rootLayout.setVisibility(View.VISIBLE);
        timeNumber.setText(String.format("%s", studyProgress.getTotal_study_time()));
        classRankNumber.setText(String.format("%d", studyProgress.getRanking()));
        classRankNumber.setVisibility(View.VISIBLE);

        // The bar runs at 50 ms and the weekly counter at 80 ms; each reads progressFinished when
        // it runs.
        rootLayout.postDelayed(() -> bindProgress(studyProgress), 50);

        weekStudyTimeNumber.postDelayed(() -> bindWeekStudyTime(studyProgress), 80);
    }

    private void bindWeekStudyTime(ClassStudyProgress studyProgress) {
        // Uses the same flag as the bar; the bar's own start delay means it has not finished by
        // this point on a first bind.
        updateWeekStudyTime(!progressFinished, studyProgress.getCurrent_week_study_time());
    }

    /**
     * 对标记偏移进行调整，避免超出左右边界
     */
    private int adjustMarkOffset(int mark1Length, int allLength, int mark1W) {
        // Keeps a label inside the row: a negative offset becomes 5, and a right edge past
        // allLength - 5 is pulled back, e.g. row 600, label 40, offset 580: 620 - 595 = 25, so 555
        // is returned.
        mark1Length = mark1Length < 0 ? 5 : mark1Length;
        int minimum = mark1Length + mark1W; //标记右端的位置
        int dc = 5; //最少不能少于5
        minimum -= (allLength - dc); //当前的位移距离与右边界的距离
        mark1Length = minimum >= 0 ? mark1Length - minimum : mark1Length; //如果超边界，再减去超边界的差值
        return mark1Length;
    }
}
