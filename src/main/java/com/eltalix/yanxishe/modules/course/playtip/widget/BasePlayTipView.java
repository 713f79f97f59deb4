/*
 * Floating tip panel for video playback, a text line plus a close icon, driven by a SelfTestModel
 * that subclasses create in setupModel. The model shows and dismisses tips through the inner
 * listener, which also handles clicks. The panel's View tag records which kind of tip is up, 1 for
 * a self-test and 2 for a notice, so dismissals and clicks act only on the matching kind. Each
 * shown tip schedules its own auto-hide timer, and attach and detach events are passed on to the
 * model.
 */
package com.eltalix.yanxishe.modules.course.playtip.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.playtip.model.TipListener;
import com.eltalix.yanxishe.modules.course.playtip.model.selftest.SelfTestModel;
import com.eltalix.yanxishe.modules.course.selftest.entity.SelfTestCourseInfo;

import app.common.ClickGuard;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 关于视频播放的提示的东西
 */
public abstract class BasePlayTipView extends FrameLayout {

    protected final Context context;
    private CourseDetail courseDetail;  //课程的基本信息

    protected SelfTestModel tipModel;  //具体的业务操作的实现者
    protected CallBackListener callbackListener;  //用于监听点击以及显示、取消提示的回调

    private TextView tipText;  //用于显示文案
    private ImageView closeIcon;  //关闭提示的小图标
    private Disposable tipTimer;  //用于开启延迟关闭的定时器

    //region 初始化
    public BasePlayTipView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BasePlayTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BasePlayTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        callbackListener = new CallBackListener();
        View view = LayoutInflater.from(context).inflate(R.layout.widget_self_test_tip, this, true);
        tipText = view.findViewById(R.id.tv_self_test_tip);
        closeIcon = view.findViewById(R.id.iv_close);
        tipText.setOnClickListener(callbackListener);

        closeIcon.setOnClickListener(callbackListener);

        // setupModel runs while a subclass is still inside this constructor, before its field
        // initializers, so a subclass field with an initializer would overwrite what setupModel
        // set; loadTipData then sees the new model.
        setupModel();
        loadTipData();
    }

    protected void setupModel() {

    }
    //endregion

    //region 加载提示数据
    protected void loadTipData() {
        // The model has no course info yet here, so the live model's load returns without a
        // request.
        if (tipModel != null) {
            tipModel.loadData();
        }
    }
    //endregion

    //region 与用户发生交互的地方
    protected void dismiss() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
        // Cancels any pending auto-hide so it cannot fire later against a newer tip.
        cancelTimer();
    }

    protected void dismissForTag(int tag) {
        Object temp = getTag();
        // Example: with a notice up (tag 2), dismissForTag(1) from the model leaves it visible.
        if ((temp instanceof Integer) && tag == (int) ((Integer) temp)) {   //当前展示的和要移除的一致才移除
            dismiss();
        }
    }

    /**
     * Acts both as the click listener of the text and close icon and as the TipListener handed to
     * the model.
     */
    private class CallBackListener implements OnClickListener, TipListener {

        @Override
        public void dismissTip(int tag) {
            dismissForTag(tag);
        }

        @Override
        public boolean showTipMessage(String msg, int tag, long duration) {
            return showTipByType(msg, tag, duration);
        }

        @Override
        public void onClick(View v) {
            // Clicks that ClickGuard.isFastClick rejects are dropped.
            if (ClickGuard.isFastClick()) {
                return;
            }
            int id = v.getId();
            if (id == R.id.iv_close) {    //关闭的小图标
                dismiss();
            } else if (id == R.id.tv_self_test_tip) {    //提示的文本
                onTextClicked();
            }
        }
    }

    public int getTipTag() {
        Object temp = getTag();
        if (temp instanceof Integer) {
            return (int) ((Integer) temp);
        }
        // 0 means no tip has been shown yet and matches no tip kind.
        return 0;
    }

    /**
     * 只有这几个是主动触发的，
     */
    private void onTextClicked() {
        int tag = getTipTag();
        // Only the self-test tip reacts to a text click; clicking a notice does nothing.
        switch (tag) {
            case 1:  //点击测试题
                handleTipClick();
                break;
            default:
                break;
        }
    }
    //endregion

    //region 显示测试题的提示
    public boolean showTipByType(String msg, int tag, long duration) {
        // Hides the panel first, which through the setVisibility override also hides the text; an
        // unknown tag such as 3 leaves it hidden and returns false.
        setVisibility(View.GONE);  //先设定不显示
        if (tag == 1) {
            return showTestTip(msg, duration);
        } else if (tag == 2) {
            return showNoticeTip(msg, duration);
        }
        return false;
    }

    /**
     * 显示测试题提示
     */
    public boolean showTestTip(String msg, long duration) {
        // An empty message keeps the previous text.
        if (tipText != null && !TextUtils.isEmpty(msg)) {
            tipText.setText(msg);
        }
        // showCloseIcon hides the text, so it is made visible again after the panel.
        showCloseIcon();
        setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        setTag(1);
        DebugLog.recordSimple("selftest", "显示自测题");
        //设定多久关闭
        scheduleHide(duration);
        return true;
    }

    public boolean showNoticeTip(String msg, long duration) {
        if (tipText != null && !TextUtils.isEmpty(msg)) {
            tipText.setText(msg);
        }
        showCloseIcon();
        tipText.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        setTag(2);
        scheduleHide(duration);
        return true;
    }

    private void showCloseIcon() {
        tipText.setVisibility(View.GONE);
        closeIcon.setVisibility(VISIBLE);
    }
    //endregion

    //region 处理生命周期发生变化的相关的事情-》用来处理循环器对象
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tipModel != null) {
            tipModel.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the pending auto-hide so it does not run after the view leaves the window.
        cancelTimer();
        if (tipModel != null) {
            tipModel.onDetachedFromWindow();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    //取消定时隐藏
    private void cancelTimer() {
        if ((tipTimer != null) && (!tipTimer.isDisposed())) {
            tipTimer.dispose();
            tipTimer = null;
        }
    }

    //设定提示延迟消失
    private void scheduleHide(long duration) {
        // Cancelling first keeps at most one pending hide, so a new tip restarts the countdown; a
        // duration of 5 hides the panel five seconds after it shows.
        cancelTimer();
        tipTimer = Observable.timer(duration, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Runs on the main thread through observeOn; the close icon is hidden here
                        // because dismiss leaves it alone.
                        closeIcon.setVisibility(GONE);
                        dismiss();
                    }
                }
        );
    }
    //endregion

    //region 处理测试题提示被点击之后的事情
    private void handleTipClick() {
        // The host is told first, then the model opens the dialog or hides the tip, and last the
        // self-test tip is dismissed if it is still up.
        if (screenListener != null) {
            screenListener.onTipTriggered();
        }
        if (tipModel != null) {
            tipModel.showSelfTestDialog();
        }
        dismissForTag(1);
    }
    //endregion

    //region 与对外的需要的课程信息进行交互
    public void setCourseDetail(CourseDetail courseDetail) {
        // The model gets course info only when course meta exists, with the exercise flag taken
        // from hasVideoAllAuthority; the detail is stored even when null.
        if (courseDetail != null && courseDetail.getCourse_meta() != null) {
            //课程信息带给 模型了
            SelfTestCourseInfo param = new SelfTestCourseInfo(courseDetail);
            if (tipModel != null) {
                tipModel.setCourseInfo(param, courseDetail.hasVideoAllAuthority());
            }
        }
        this.courseDetail = courseDetail;
    }
    //endregion

    //region 测试题提示被点击时通知上层
    public interface ScreenListener {
        void onTipTriggered();
    }

    private ScreenListener screenListener;

    public void setScreenListener(ScreenListener screenListener) {
        this.screenListener = screenListener;
    }
    //endregion

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Keeps the text hidden whenever the panel is not visible, so each show method must make
        // the text visible again.
        if (visibility != VISIBLE) {
            tipText.setVisibility(GONE);
        }
    }
}
