/*
 * Shows an on/off switch for bullet comments next to an input label and a divider, and animates
 * the label's width when the switch flips. refreshUi applies the horizontal or vertical style and
 * sets the label's full width to 150 dp or 52 dp. It also syncs the switch and the label's
 * visibility from AppPrefs, and it runs from setupViews, on every configuration change and when
 * the placement is switched. Toggling the switch saves the new state and starts a 100 ms
 * ValueAnimator, whose ToggleAnimatorListener drives updateWidth and the label's visibility; the
 * change is then reported to the LiveRoomView listener. The animator is cancelled when the view is
 * detached from its window.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout;
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper;

import ui.animation.WeakAnimatorListener;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.liveroom.listener.LiveRoomView;
import app.settings2.AppPrefs;

public class DanMuInputView extends FrameLayout implements ComponentLayout, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox switchBox;
    private TextView inputText;
    private View divider;
    private LiveRoomView listener;
    private ViewGroup rootView;

    /**
     * The animator most recently started by animateInput, kept so that onDetachedFromWindow can
     * cancel it.
     */
    private ValueAnimator animator;
    /**
     * Label width in pixels at animation progress 1. refreshUi sets it, and updateWidth scales it
     * on each frame.
     */
    private int fullWidth;

    /**
     * When true, refreshUi uses the light-on-dark style and a 150 dp label; when false, the grey
     * style and a 52 dp label.
     */
    boolean showInHorizontalScreen = true;


    public DanMuInputView(@NonNull Context context) {
        super(context);
        initView(context, this);
    }

    /**
     * The field is nulled after cancel, so a second call does nothing.
     */
    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void refreshUi() {
        if (showInHorizontalScreen) {
            fullWidth = ScreenUtils.getInstance().dpToPx(150.0F);
            inputText.setTextColor(0xFFF8F8F8);

            rootView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_cr_33000000_r14));
            switchBox.setBackground(ResourceUtils.getDrawable(R.drawable.selector_danmu_white_switch));
        } else {
            fullWidth = ScreenUtils.getInstance().dpToPx(52.0F);
            inputText.setTextColor(0xFF999999);

            rootView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_cr_f8f8f8_r14));
            switchBox.setBackground(ResourceUtils.getDrawable(R.drawable.selector_danmu_gary_switch));
        }
        
        // Sets the full width directly, without animation, so the label snaps to the width of the
        // current placement.
        ViewGroup.LayoutParams params = inputText.getLayoutParams();
        params.width = fullWidth;
        inputText.setLayoutParams(params);

        divider.setVisibility(AppPrefs.getInstance().isDanMuSwitch() ? VISIBLE: GONE);
        inputText.setVisibility(AppPrefs.getInstance().isDanMuSwitch() ? VISIBLE: GONE);
        // setChecked fires onCheckedChanged only when the state actually changes and the listener
        // is already attached. In that case setSwitchChecked also runs, which starts the animation
        // and reports updateLayout(true, ...).
        switchBox.setChecked(AppPrefs.getInstance().isDanMuSwitch());
        
        // Reports with false as the first argument; a switch toggle in setSwitchChecked reports
        // true instead.
        if (this.listener != null) {
            this.listener.updateLayout(false, AppPrefs.getInstance().isDanMuSwitch());
        }
    }
    
    /**
     * Progress runs from 0 to 1. For example, with fullWidth at 450 px, progress 0.5 gives 225 px.
     * Progress 0.002 gives 0.9, which truncates to 0 and hides both the label and the divider.
     */
    private void updateWidth(float progress) {
        if (inputText != null) {
            ViewGroup.LayoutParams lp = inputText.getLayoutParams();
            int width = (int) (fullWidth * progress);
            if (width == 0) {
                setInputHidden(true);
            } else {
                setInputHidden(false);
            }
            lp.width = width;
            inputText.setLayoutParams(lp);
        }
    }

    /**
     * Switching on animates the label open and switching off animates it closed. The new state is
     * saved to AppPrefs before the listener is told.
     */
    private void setSwitchChecked(boolean on) {
        if (on) {
            animateInput(false);
        } else {
            animateInput(true);
        }
        AppPrefs.getInstance().setDanMuSwitch(on);

        if (this.listener != null) {
            this.listener.updateLayout(true, on);
        }
    }

    /**
     * The divider always takes the same visibility as the label.
     */
    private void setInputHidden(boolean hidden) {
        inputText.setVisibility(hidden ? GONE: VISIBLE);
        divider.setVisibility(hidden ? GONE: VISIBLE);
    }


    @Override
    public void bindContext(Context context) {
        // Must run before setupViews, setupListeners or any refreshUi call, since all of them use
        // these views.
        rootView = findViewById(R.id.danmu_root_view);
        inputText = (TextView) findViewById(R.id.tv_danmu_input);
        divider = findViewById(R.id.divide);
        switchBox = (CheckBox) findViewById(R.id.cb_danmu_switch);
    }

    @Override
    public void setupViews() {
         refreshUi();

    }

    @Override
    public void setupListeners() {
        this.inputText.setOnClickListener(this);
        this.divider.setOnClickListener(this);
        // The switch reports through onCheckedChanged, while the label and divider use the click
        // handler.
        this.switchBox.setOnCheckedChangeListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_replay_danmu_input_view;
    }

    /**
     * Hiding runs the value from 1 to 0 and showing runs it from 0 to 1. One listener object
     * receives every frame as well as the start and end events. With AccelerateInterpolator the
     * width changes slowly at first and fastest near the end.
     */
    public void animateInput(boolean hide) {
        if (hide) {
            animator = ValueAnimator.ofFloat(1, 0);
        } else {
            animator = ValueAnimator.ofFloat(0, 1);
        }
        animator.setInterpolator(new AccelerateInterpolator());
        // The new animator replaces the field's reference before it starts, so cancelAnimator
        // stops this one.
        ToggleAnimatorListener listener = new ToggleAnimatorListener(hide, this);
        animator.addUpdateListener(listener);
        animator.addListener(listener);
        animator.setDuration(100).start();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setSwitchChecked(isChecked);
    }

    @Override
    public void onClick(View v) {
        // Only a click on the label calls hideAll, and nothing happens when no listener is set.
        int id = v.getId();
        if (id == R.id.tv_danmu_input) {
            if (this.listener != null) {
                this.listener.hideAll();
            }
        }
    }



    /**
     * Re-runs refreshUi on every configuration change. That resets the label to full width for the
     * current placement and reports updateLayout(false, ...) again.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        refreshUi();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops a running width animation once the view has left the window.
        cancelAnimator();
    }

    public void setOnDanMuSettingListener(LiveRoomView liveRoomView) {
        this.listener = liveRoomView;
    }



    /**
     * Being static, it holds no implicit reference to the enclosing view. The base class passes
     * the view to each callback, possibly as null, so every callback checks it.
     */
    public static class ToggleAnimatorListener extends WeakAnimatorListener<DanMuInputView> {

        boolean hide;

        public ToggleAnimatorListener(boolean hide, DanMuInputView weakObject) {
            super(weakObject);
            this.hide = hide;
        }

        /**
         * Applies the target visibility at start. onUpdate then recomputes visibility from the
         * width on every frame, so this value holds only until the first frame.
         */
        @Override
        protected void onStart(DanMuInputView weakObj, Animator animation) {
            super.onStart(weakObj, animation);

            if (weakObj != null) {
                weakObj.setInputHidden(hide);
            }
        }

        /**
         * Applies the target visibility again at the end, so the final state follows hide even if
         * the last frame's width said otherwise.
         */
        @Override
        protected void onEnd(DanMuInputView weakObj, Animator animation) {
            super.onEnd(weakObj, animation);

            if (weakObj != null) {
                weakObj.setInputHidden(hide);
            }
        }

        @Override
        protected void onUpdate(DanMuInputView weakObj, ValueAnimator animation) {
            super.onUpdate(weakObj, animation);

            if (weakObj != null) {
                // ValueAnimator.ofFloat yields Float values, and the instanceof check skips
                // anything else.
                Object value = animation.getAnimatedValue();
                if (value instanceof Float) {
                    weakObj.updateWidth((Float) value);
                }
            }
        }
    }

    /**
     * 切换展示位置 水平/垂直
     */
    public void setShowInHorizontalScreen(boolean horizontal) {
        // refreshUi must follow, because it reads this flag to choose the width, text color and
        // backgrounds.
        showInHorizontalScreen = horizontal;
        refreshUi();
    }

    public DanMuInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, this);
    }

    public DanMuInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, this);
    }

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        ViewHelper.ignoreAttributes(this, context, attrs);
    }

    @Override
    public void initWithAttributes(Context context, AttributeSet attrs, ViewGroup viewGroup) {
        ViewHelper.initView(this, context, attrs, viewGroup);
    }

    @Override
    public void inflateLayout(Context context, ViewGroup viewGroup) {
        ViewHelper.inflateLayout(this, context, viewGroup);
    }

    /**
     * All three constructors call this, and ViewHelper.attachView carries out the rest of the
     * setup.
     */
    public void initView(Context context, ViewGroup viewGroup) {
        ViewHelper.attachView(this, context, viewGroup);
    }

}
