/*
 * Shows this week's study credit and study duration as two numbers in a custom font, each inside
 * its own tappable area. setStudyInfo fills both numbers, or resets them to "0" when given null.
 * It makes the areas clickable only when the account has a non-empty user id. A tap logs an
 * analytics event and routes to the same rank screen, passing page index 1 for credit and 0 for
 * time.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.PersonalStudy;
import com.eltalix.yanxishe.modules.analytics.track.AnalyticsTracker;
import account.AccountManager;

public class StudyProgressView extends FrameLayout implements View.OnClickListener{

    private TextView learnTimeText;
    private TextView learnCreditText;

    private View learnTimeLayout;
    private View learnCreditLayout;

    public StudyProgressView(Context context) {
        this(context, null);
    }

    public StudyProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudyProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated into this view itself, so findViewById below searches the
        // inflated children.
        inflate(context, R.layout.view_study_progress, this);
        learnTimeText = findViewById(R.id.tv_learn_time);
        learnCreditText = findViewById(R.id.tv_learn_credit);

        learnTimeLayout = findViewById(R.id.v_learn_time);
        learnCreditLayout = findViewById(R.id.v_learn_credit);

        // Setting a click listener also marks a view clickable, so both areas respond to taps
        // until setStudyInfo changes that.
        learnCreditLayout.setOnClickListener(this);
        learnTimeLayout.setOnClickListener(this);

        // The font file is loaded from the app assets on every construction and shared by both
        // numbers.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/DINCondensedC-2.ttf");
        learnCreditText.setTypeface(typeface);
        learnTimeText.setTypeface(typeface);

        // Both numbers start at "0" until data arrives.
        resetProgress();
    }

    public void setStudyInfo(PersonalStudy.StudyInfo simpleStudyInfo) {
        // Null data resets the numbers but leaves clickability as it was.
        if(simpleStudyInfo == null) {
            resetProgress();
            return;
        }
        learnCreditText.setText(String.valueOf(simpleStudyInfo.getWeek_study_credit()));
        learnTimeText.setText(String.valueOf(simpleStudyInfo.getWeek_study_duration()));
        // With an empty user id, for example when logged out, taps on either area are disabled.
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            learnCreditLayout.setClickable(false);
            learnTimeLayout.setClickable(false);
        } else {
            learnCreditLayout.setClickable(true);
            learnTimeLayout.setClickable(true);
        }
    }

    private void resetProgress() {
        learnTimeText.setText("0");
        learnCreditText.setText("0");
    }

    @Override
    public void onClick(View v) {
        KLog.debug("StudyProgressView", new Object[]{"onClick() called with: v = [" + v + "]"});
        String routerLink = null;
        Bundle bundle = new Bundle();
        switch (v.getId()) {

            case R.id.v_learn_credit:
                AnalyticsTracker.trackLearnCreditClick();
                // The index 1 is stored under "viewpager_select" and picks which page the rank
                // screen opens on.
                bundle.putInt("viewpager_select", 1);
                routerLink = "/purchased/rank";
                break;

            case R.id.v_learn_time:
                AnalyticsTracker.trackLearnTimeClick();
                bundle.putInt("viewpager_select", 0);
                routerLink = "/purchased/rank";
                break;

        }

        // Both areas navigate to the same route; only the bundle differs.
        ARouter.getInstance().build(routerLink).with(bundle).navigation(getContext());
    }

}
