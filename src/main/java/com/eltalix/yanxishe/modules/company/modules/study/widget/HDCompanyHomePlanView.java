/*
 * Shows one company study plan as a card. setData binds the plan's title, status, time range,
 * avatars, images and button text, and makes the whole card open the plan's page through ARouter.
 * It then either starts a per-second countdown or shows the plan's result text. The countdown is
 * an RxJava interval that reads and decrements the countdown stored in the plan bean itself, so
 * the bean holds the remaining seconds between ticks and across detach and reattach. Detaching
 * disposes the ticker, attaching restarts it while time remains, and running out posts a refresh
 * event on RxBus.
 */
package com.eltalix.yanxishe.modules.company.modules.study.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.event.HDRefreshStudyDataEvent;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;

import app.span.DrawableSpan;
import app.span.VerticalAlignTextSpan;

import app.common.ScreenUtils;

import app.event.RxBus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

public class HDCompanyHomePlanView extends FrameLayout {

    private TextView nameText;
    private TextView statusText;
    private TextView planTimeText;
    private TextView limitText;
    private TextView learnButton;
    private SDAvatarListLayout avatarList;
    private TextView learnTogetherText;
    private WebImageView planStatusIcon;
    private WebImageView timeIcon;
    private View detailContent;
    private View togetherContent;
    private RoundWebImageView planBgImage;

    /**
     * Plan shown by the card; the ticker reads and decrements its countdown field, so it must be
     * set before startCountdown runs.
     */
    private CompanyStudyPlanBean plan;
    /**
     * Handle of the running ticker, at most one at a time; null until the first start, and
     * disposed on detach, for a finished plan and when the count reaches zero.
     */
    private Disposable countdownDisposable;

    public HDCompanyHomePlanView(@NonNull Context context) {
        this(context, null);
    }

    public HDCompanyHomePlanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDCompanyHomePlanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before findViews looks up the children, or
        // every lookup returns null.
        inflate(context, R.layout.view_company_home_plan, this);
        findViews();
    }

    private void disposeCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Builds the text used when at least one day remains. Days are whole days by integer division,
     * padded to two digits: 259200 seconds gives 3 and shows "03", while 100 or more days keep all
     * their digits. Every span range comes from the first and last space, which in the template
     * sit just around the number.
     */
    private SpannableString buildDaysLeftSpan(int remainSeconds) {
        int days = remainSeconds / (24 * 60 * 60);
        DecimalFormat df = new DecimalFormat("00");
        String timeStr = df.format(days);
        String targetStr = String.format("距离任务结束还有 %s 天", timeStr);
        SpannableString spannableString = new SpannableString(targetStr);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtils.getInstance().sp2px(20));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // The rounded background covers only the digits, from after the first space up to the last
        // space.
        spannableString.setSpan(new DrawableSpan(getContext().getDrawable(R.drawable.bg_light_gray_color_with_four_radius),
                        ScreenUtils.getInstance().dp2px(8), ScreenUtils.getInstance().dp2px(10)),
                targetStr.indexOf(" ") + 1,
                targetStr.lastIndexOf(" "),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Size and bold start at the first space, so the space before the number is enlarged too;
        // the prefix and suffix get the smaller vertically aligned span instead.
        spannableString.setSpan(sizeSpan, targetStr.indexOf(" "), targetStr.lastIndexOf(" "), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(boldSpan, targetStr.indexOf(" "), targetStr.lastIndexOf(" "), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new VerticalAlignTextSpan(ScreenUtils.getInstance().sp2px(12)), 0, targetStr.indexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new VerticalAlignTextSpan(ScreenUtils.getInstance().sp2px(12)), targetStr.lastIndexOf(" "), targetStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds the hours, minutes and seconds text used when less than a day remains. Hours are not
     * wrapped at 24, but startCountdown only calls this below one day. Example: 3725 seconds gives
     * 1 hour, 2 minutes and 5 seconds, so the text begins "01 : 02 : 05" followed by two spaces
     * and the suffix.
     */
    private SpannableString buildCountdownSpan(int remainSeconds) {
        int hour = remainSeconds / 3600;
        int minute = (remainSeconds % 3600) / 60;
        int second = remainSeconds % 60;
        DecimalFormat df = new DecimalFormat("00");
        String hourText = df.format(hour);
        String minuteText = df.format(minute);
        String secondsText = df.format(second);
        String targetStr = String.format("%s : %s : %s  后结束", hourText, minuteText, secondsText);
        SpannableString spannableString = new SpannableString(targetStr);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtils.getInstance().sp2px(20));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // lastIndexOf(" ") is the second of the two spaces before the suffix (index 13 in the
        // example), so the digits, the colons and the first of those spaces are enlarged and bold.
        spannableString.setSpan(sizeSpan, 0, targetStr.lastIndexOf(" "), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(boldSpan, 0, targetStr.lastIndexOf(" "), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Each of hours, minutes and seconds gets its own rounded background
        spannableString.setSpan(new DrawableSpan(getResources().getDrawable(R.drawable.bg_light_gray_color_with_four_radius),
                        ScreenUtils.getInstance().dp2px(8), ScreenUtils.getInstance().dp2px(10)),
                0,
                targetStr.indexOf(" : "),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Minutes: starts two characters past the first colon, skipping the colon and its space,
        // and ends at the second " : " (5 to 7 in the example).
        spannableString.setSpan(new DrawableSpan(getContext().getDrawable(R.drawable.bg_light_gray_color_with_four_radius),
                        ScreenUtils.getInstance().dp2px(8), ScreenUtils.getInstance().dp2px(10)),
                targetStr.indexOf(":") + 2,
                targetStr.lastIndexOf(" : "),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Seconds: runs from two past the second colon to the double space (10 to 12 in the
        // example).
        spannableString.setSpan(new DrawableSpan(getContext().getDrawable(R.drawable.bg_light_gray_color_with_four_radius),
                        ScreenUtils.getInstance().dp2px(8), ScreenUtils.getInstance().dp2px(10)),
                targetStr.lastIndexOf(":") + 2,
                targetStr.lastIndexOf("  "),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Colons are set back to normal weight and the smaller aligned size, so only the numbers
        // stand out.
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), targetStr.indexOf(":"), targetStr.indexOf(":") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new VerticalAlignTextSpan(ScreenUtils.getInstance().sp2px(12)), targetStr.indexOf(":"), targetStr.indexOf(":") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), targetStr.lastIndexOf(":"), targetStr.lastIndexOf(":") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new VerticalAlignTextSpan(ScreenUtils.getInstance().sp2px(12)), targetStr.lastIndexOf(":"), targetStr.lastIndexOf(":") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The suffix after the last space gets the smaller aligned size.
        spannableString.setSpan(new VerticalAlignTextSpan(ScreenUtils.getInstance().sp2px(12)), targetStr.lastIndexOf(" "), targetStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    private void findViews() {
        planBgImage = findViewById(R.id.iv_plan_bg);
        planTimeText = findViewById(R.id.tv_plan_time);
        detailContent = findViewById(R.id.v_plan_detail_content);
        planStatusIcon = findViewById(R.id.iv_plan_status);
        nameText = findViewById(R.id.tv_plan_name);
        togetherContent = findViewById(R.id.v_together_content);
        avatarList = findViewById(R.id.cv_avatar_list);
        learnTogetherText = findViewById(R.id.tv_learn_together_dec);
        limitText = findViewById(R.id.tv_plan_limit);
        planStatusIcon = findViewById(R.id.iv_plan_status);
        statusText = findViewById(R.id.tv_plan_status);
        timeIcon = findViewById(R.id.iv_time_icon);
        learnButton = findViewById(R.id.btn_learn);
    }

    // Ticks once per second; when the countdown runs out the study data is refreshed
    private void startCountdown() {
        disposeCountdown();
        // interval emits its first tick at once, so the text appears without a one-second delay.
        // Ticks arrive off the main thread, and observeOn moves them there before the views are
        // touched.
        countdownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The day text is used while at least 86400 seconds remain: 90000 shows
                        // "01" days, and 3600 switches to the clock text. The value shown is the
                        // one from before this tick's decrement.
                        limitText.setText(plan.getCountdown() / (24 * 60 * 60) >= 1 ? buildDaysLeftSpan(plan.getCountdown()) : buildCountdownSpan(plan.getCountdown()));
                        plan.setCountdown(plan.getCountdown() - 1);
                        // Reaching zero or below posts the refresh and stops the ticker; the bean
                        // now holds zero or less, so onAttachedToWindow will not restart it.
                        if (plan.getCountdown() <= 0) {
                            postRefreshEvent();
                            disposeCountdown();
                        }
                    }
                }).subscribe();
    }

    private void postRefreshEvent() {
        RxBus.getInstance().post(new HDRefreshStudyDataEvent());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only while the plan is in progress, time remains and no ticker is live, since
        // onDetachedFromWindow disposed it. The count resumes from the value left in the bean.
        if (plan != null && plan.isPlanInProgress() && plan.getCountdown() > 0
                && (countdownDisposable == null || countdownDisposable.isDisposed())) {
            startCountdown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        disposeCountdown();
        super.onDetachedFromWindow();
    }

    /**
     * Null input leaves the card unchanged. Calling it again replaces the plan and restarts or
     * stops the ticker, because startCountdown disposes any earlier one first.
     */
    public void setData(CompanyStudyPlanBean plan) {
        if (plan == null) {
            return;
        }
        this.plan = plan;
        nameText.setText(plan.getStudy_plan_title());
        learnTogetherText.setText(plan.getFinish_str());
        avatarList.setAvatarListUrl(plan.getHead_img_list());
        planTimeText.setText(plan.getRange_time());

        planStatusIcon.setImageUrl(plan.getPlan_state_icon());
        statusText.setText(plan.getProcess_str());

        planBgImage.setImageUrl(plan.getPlan_back_img());
        timeIcon.setImageUrl(plan.getRange_time_icon());

        learnButton.setText(plan.getButton_title());
        // The listener is on the whole card and captures this call's plan, so each setData
        // installs a listener for the newest plan.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build(Uri.parse(plan.getPage_url()))
                        .navigation(getContext());
            }
        });

        // A finished plan stops any ticker left from an earlier plan before the result text
        // replaces the countdown.
        if (plan.isPlanInProgress() ) {
            startCountdown();
        } else {
            disposeCountdown();
            limitText.setText(plan.getResult_str());
        }
    }
}
