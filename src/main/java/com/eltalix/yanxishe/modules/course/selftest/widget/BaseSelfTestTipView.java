/*
 * Shows a self-test prompt over a course video and controls its timing. The prompt is a text
 * bubble with an icon. Subclasses supply the exercise list through loadExercise and decide when to
 * call showTip. show makes the view visible, and through the setVisibility override that starts a
 * fold of the text after 15 s and a full dismissal after 60 s. hide cancels both timers and clears
 * mCurrentExerciseInfo, the state that clicks and RxBus hide events are checked against. A click
 * on the text or icon first leaves full screen through ScreenListener, then opens the subclass
 * dialog.
 */
package com.eltalix.yanxishe.modules.course.selftest.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.yanxishe.modules.course.selftest.SelfTestManager;
import com.eltalix.yanxishe.modules.course.selftest.api.SelfTestRequestApi;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;
import com.eltalix.yanxishe.modules.course.selftest.entity.SelfTestCourseInfo;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.nineoldandroids.animation.ValueAnimator;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseSelfTestTipView extends FrameLayout {

    /**
     * Action of the RxBus Intent that hides the tip. MyReceiver matches it together with the
     * exercise id extra below.
     */
    public final static String ACTION_HIDE_TEST_TIP = "action_hide_test_tip";

    /**
     * Int extra holding the id of the exercise whose tip should hide. When the extra is absent,
     * MyReceiver reads 0.
     */
    public static final String TEST_TIP_EXTRA_EXERCISE_ID = "test_tip_extra_exercise_id";

    /**
     * Delay before the tip text starts folding, counted from the moment the view becomes visible.
     */
    private static final long DELAY_FOLD_MILLI_SECONDS = 15000;

    /**
     * Time after becoming visible at which the whole tip is hidden, unless hide has already run.
     */
    private static final long DELAY_DISMISS_MILLI_SECONDS = 60000;

    protected final Context mContext;
    private TextView mTvTip;
    private ImageView mIvTip;
    /**
     * Set from the course's full video authority or by refreshExercise. The subclasses show
     * nothing while it is false.
     */
    public boolean isCanExercise = false;
    protected SelfTestManager mSelfTestManager;
    protected SelfTestCourseInfo mSelfTestCourseInfo;
    protected ExerciseInfoBean mExerciseInfoBean;
    protected List<ExerciseInfo> mExerciseInfos;
    /**
     * Exercise the visible tip refers to. hide sets it to null, so clicks and hide events that
     * come after a dismissal find nothing.
     */
    protected ExerciseInfo mCurrentExerciseInfo;
    private ScreenListener mScreenListener;
    private CallBackListener mCallBackListener;
    private ValueAnimator mScaleValueAnimator;
    protected SelfTestRequestApi mSelfTestRequestApi;
    /**
     * Pending 60 s dismissal timer. Each show replaces it, and hide and detach dispose it.
     */
    private Disposable mDisposable;
    private MyReceiver mReceiver;

    public BaseSelfTestTipView(@NonNull Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public BaseSelfTestTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public BaseSelfTestTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseSelfTestTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    /**
     * Every constructor funnels here. It inflates the layout into this frame, wires both the text
     * and the icon to one click listener, then loads data.
     */
    private void initView() {
        mCallBackListener = new CallBackListener();
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_self_test_tip, this, true);
        mTvTip = view.findViewById(R.id.tv_tip);
        mIvTip = view.findViewById(R.id.iv_tip);
        mTvTip.setOnClickListener(mCallBackListener);
        mIvTip.setOnClickListener(mCallBackListener);
        // At construction mSelfTestCourseInfo is still null, so the subclasses' loadExercise
        // returns at once. The real request follows setCourseDetail.
        loadData();
    }

    private void loadData() {
        mSelfTestRequestApi = HttpRestManager.getInstance().create(SelfTestRequestApi.class);
        mSelfTestManager = new SelfTestManager();
        loadExercise();
    }

    // Requests the exercise list for the current course.
    protected abstract void loadExercise();

    public abstract void refreshExercise();

    /**
     * Entry point for course data. A null course, or one without meta, is ignored and earlier
     * state stays untouched. Otherwise the permission flag and course info are replaced and the
     * exercise list is requested again.
     */
    public void setCourseDetail(CourseDetail mCourseDetail) {
        if (mCourseDetail == null || mCourseDetail.getCourse_meta() == null) {
            return;
        }
        isCanExercise = mCourseDetail.hasVideoAllAuthority();
        mSelfTestCourseInfo = new SelfTestCourseInfo(mCourseDetail);
        loadExercise();
    }

    /**
     * Exercises already done are never shown. The wording may be empty, and then only the icon
     * appears.
     */
    protected void showTip(ExerciseInfo exerciseInfo) {
        if (exerciseInfo != null && !exerciseInfo.hadDone()) {
            show(exerciseInfo.getWording());
        }
    }

    /**
     * Does nothing while already visible, so a second call cannot restart the fold and dismissal
     * timers or swap the text. An empty tip hides the text view before the view turns visible,
     * which also makes startScanAnim skip the fold.
     */
    protected void show(String tip) {
        if (getVisibility() != VISIBLE){
            if (mTvTip != null) {
                if (!TextUtils.isEmpty(tip)) {
                    mTvTip.setText(tip);
                    mTvTip.setVisibility(VISIBLE);
                } else {
                    mTvTip.setVisibility(GONE);
                }
            }
            setVisibility(VISIBLE);
        }
    }

    /**
     * Can run when the view is already hidden. Each step checks its own state, so repeated calls
     * only cancel what is still pending.
     */
    protected void hide() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
        if (mCurrentExerciseInfo != null) {
            mCurrentExerciseInfo = null;
        }
        cancelScaleValueAnimator();
        cancleDismissDisposable();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Shifts the tip vertically by the visibility of the view it sits above. rules[2] is the
     * RelativeLayout.ABOVE anchor. A visible anchor leaves the tip in place and a gone anchor
     * lifts it 15 dp. If no view with that id is found, the translation is left as it is.
     * getParent is cast to RelativeLayout, so the parent must be one.
     */
    @Deprecated
    protected void onLayoutChange() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            int[] rules = ((RelativeLayout.LayoutParams) layoutParams).getRules();
            if (rules != null && rules.length > 2) {
                int viewid = rules[2];
                RelativeLayout relativeLayout = (RelativeLayout) getParent();
                View ruleView = relativeLayout.findViewById(viewid);
                if (ruleView != null && ruleView.getVisibility() != GONE) {
                    setTranslationY(0);
                    KLog.i("显示");
                } else if (ruleView != null && ruleView.getVisibility() == GONE) {
                    setTranslationY(-DisplayUtil.instance().dip2px(15));
                    KLog.i("隐藏");
                }
            }
        }
    }

    /**
     * Every route to VISIBLE, including show, starts the fold animation and the dismissal timer.
     * Other values only change visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            startScanAnim();
            delayDismiss();
        }
    }

    // Folds the tip text away after a delay, leaving only the icon.
    private void startScanAnim() {
        // A gone text view means the tip is icon-only, so there is nothing to fold.
        if (mTvTip == null || mTvTip.getVisibility() == GONE) {
            return;
        }
        if (mTvTip != null) {
            ViewGroup.LayoutParams layoutParams = mTvTip.getLayoutParams();
            // Width is reset to wrap content first, because an earlier fold leaves a shrunken
            // fixed width.
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            mTvTip.setLayoutParams(layoutParams);
            mTvTip.setVisibility(VISIBLE);
        }
        // Runs from 1 to 0 over one second, after the 15 s start delay.
        mScaleValueAnimator = ValueAnimator.ofFloat(1, 0);
        mScaleValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mTvTip == null) {
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                // Value 0 is the final frame, and the text is removed instead of being given zero
                // width.
                if (value == 0) {
                    mTvTip.setVisibility(GONE);
                } else {
                    ViewGroup.LayoutParams layoutParams = mTvTip.getLayoutParams();
                    // The factor is applied to the width measured at this frame, not to the
                    // starting width, so the reduction compounds from frame to frame.
                    layoutParams.width = (int) (mTvTip.getWidth() * value);
                    mTvTip.setLayoutParams(layoutParams);
                }
            }
        });
        mScaleValueAnimator.setDuration(1000);
        mScaleValueAnimator.setStartDelay(DELAY_FOLD_MILLI_SECONDS);
        mScaleValueAnimator.start();
    }

    private void delayDismiss() {
        // Emits once after 60 s. The hide is observed on the main thread because it changes view
        // state.
        mDisposable = Observable.timer(DELAY_DISMISS_MILLI_SECONDS, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        hide();
                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mContext != null && mReceiver == null) {
            // The receiver is bound to the context, not to this view, and is added once, on the
            // first attach.
            mReceiver = new MyReceiver();
            RxBus.getDefault().subscribe(mReceiver.bindComponent(mContext));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the fold and dismissal timers so they no longer act after detach. The RxBus
        // receiver stays subscribed.
        super.onDetachedFromWindow();
        cancelScaleValueAnimator();
        cancleDismissDisposable();
    }

    private void cancelScaleValueAnimator() {
        if (mScaleValueAnimator != null) {
            mScaleValueAnimator.cancel();
            mScaleValueAnimator = null;
        }
    }

    private void cancleDismissDisposable() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * Opens the dialog only when a manager, a context, a current exercise and a non-empty list are
     * all present. Otherwise the tip is hidden instead.
     */
    private void showSelfTestDialog() {
        if (mSelfTestManager == null || mContext == null) {
            hide();
            return;
        }
        if (mCurrentExerciseInfo == null || ArrayUtils.isListEmpty(mExerciseInfos)) {
            hide();
            return;
        }
        showSelfTestDialogImp();
    }


    // Opens the question dialog for the current exercise.
    protected abstract void showSelfTestDialogImp();

    public void setScreenListener(ScreenListener screenListener) {
        mScreenListener = screenListener;
    }

    /**
     * Called on each tip click, before the self-test dialog is opened.
     */
    public interface ScreenListener {
        void onExitFullScreen();
    }

    private class CallBackListener implements OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The text and the icon act alike: leave full screen first, then try to open the
            // dialog.
            switch (v.getId()) {
                case R.id.tv_tip:
                case R.id.iv_tip:
                    if (mScreenListener != null) {
                        mScreenListener.onExitFullScreen();
                    }
                    showSelfTestDialog();
                    break;
                default:
                    break;
            }

        }
    }

    private class MyReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent intent) {
            if (intent != null && TextUtils.equals(intent.getAction(), ACTION_HIDE_TEST_TIP)) {
                // A missing extra reads as 0, which hides the tip only if the current exercise id
                // is also 0. Events for other exercises are ignored.
                int exercise_id = intent.getIntExtra(TEST_TIP_EXTRA_EXERCISE_ID, 0);
                if (mCurrentExerciseInfo != null && exercise_id == mCurrentExerciseInfo.getExercise_id()) {
                    hide();
                }
            }
        }
    }
}
