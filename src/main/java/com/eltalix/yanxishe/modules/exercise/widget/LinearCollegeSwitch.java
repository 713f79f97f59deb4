/*
 * Shows a two-option switch between the YXS and CXY values of College, styling the chosen option
 * as checked and the other as unchecked. The views are inflated from a layout and bound by
 * ButterKnife. Taps arrive in onViewClicked, which restyles through setFilterType, notifies the
 * registered CollegeSwitchListener and logs a tracking event through UAUtils. mCollege holds the
 * current choice and starts at YXS, so the inflated layout supplies the initial look until the
 * first change.
 */
package com.eltalix.yanxishe.modules.exercise.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.widget.Dot;

public class LinearCollegeSwitch extends LinearLayout {

    public enum College {
        YXS, CXY
    }

    public interface CollegeSwitchListener{
        void onSwitch(College college);
    }

    @BindView(R.id.tv_yxs)
    TextView tvYXS;
    @BindView(R.id.tv_cxy)
    TextView tvCXY;
    @BindView(R.id.dot_layout_college_switch)
    Dot mDot;
    /**
     * Current selection; setFilterType compares against it and skips restyling when nothing
     * changes.
     */
    College mCollege = College.YXS;
    CollegeSwitchListener collegeSwitchListener;

    public LinearCollegeSwitch(Context context) {
        super(context);
        initView(context);
    }

    public LinearCollegeSwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LinearCollegeSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_college_switch, this);
        // Binding is skipped in the layout editor, so the bound fields stay null there.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    /**
     * Restyles only on an actual change, so a call with the value already held, including YXS
     * before any switch, leaves colours and backgrounds untouched. It does not notify the
     * listener, so callers can set the state from code without a callback.
     */
    public void setFilterType(College college) {
        if (mCollege != college) {
            mCollege = college;
            if (mCollege == College.CXY) {
                tvCXY.setTextColor(getContext().getResources().getColor(R.color.white));
                tvCXY.setBackgroundResource(R.drawable.shape_bg_switch_college_right_checked);
                tvYXS.setTextColor(getContext().getResources().getColor(R.color.c04_themes_color));
                tvYXS.setBackgroundResource(R.drawable.shape_bg_switch_college_left_unchecked);
            } else {
                tvYXS.setTextColor(getContext().getResources().getColor(R.color.white));
                tvYXS.setBackgroundResource(R.drawable.shape_bg_switch_college_left_checked);
                tvCXY.setTextColor(getContext().getResources().getColor(R.color.c04_themes_color));
                tvCXY.setBackgroundResource(R.drawable.shape_bg_switch_college_right_unchecked);
            }
        }
    }

    public void setDotVisibility(int visibility){
        mDot.setVisibility(visibility);
    }

    public void setCollegeSwitchListener(CollegeSwitchListener collegeSwitchListener) {
        this.collegeSwitchListener = collegeSwitchListener;
    }

    /**
     * Handles both options. The listener is notified on every tap, even when that option is
     * already selected, and a tracking event is logged each time.
     */
    @OnClick({R.id.tv_yxs, R.id.tv_cxy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_yxs:
                if (mCollege != College.YXS) {
                    setFilterType(College.YXS);
                }
                if (collegeSwitchListener != null) {
                    collegeSwitchListener.onSwitch(College.YXS);
                }
                UAUtils.learnMainNaviChangeYxs();
                break;
            case R.id.tv_cxy:
                if (mCollege != College.CXY) {
                    setFilterType(College.CXY);
                }
                if (collegeSwitchListener != null) {
                    collegeSwitchListener.onSwitch(College.CXY);
                }
                // Tapping CXY also hides the dot; tapping YXS leaves the dot as it was.
                mDot.setVisibility(GONE);
                UAUtils.learnMainNaviChangeCxy();
                break;
        }
    }
}
