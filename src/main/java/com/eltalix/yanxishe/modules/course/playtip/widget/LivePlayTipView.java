/*
 * Live-course tip panel: it installs a LiveSelfTestModel and owns the one-second loop that the
 * model starts through its LoopListener. Each tick hands the current epoch second to the model's
 * loopCallBack, and detaching stops the loop.
 */
package com.eltalix.yanxishe.modules.course.playtip.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.course.playtip.model.LoopListener;
import com.eltalix.yanxishe.modules.course.playtip.model.selftest.LiveSelfTestModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 直播课提示面板
 */
public class LivePlayTipView extends BasePlayTipView {


    public LivePlayTipView(@NonNull Context context) {
        super(context);
    }

    public LivePlayTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePlayTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setupModel() {
        super.setupModel();
        // Called from the base constructor; these fields carry no initializers, which is what
        // keeps the values set here.
        loopListener = new LoopListenerImpl();
        tipModel = new LiveSelfTestModel(context);
        tipModel.setLoopListener(loopListener); //注册监听定时器
        tipModel.setOnTipListener(callbackListener);  //定义上层需要发生改变的时候

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach the loop restarts only when the model asks again, for example through
        // refreshTip once data is loaded and not complete.
        cancelLoop();
    }

    public void refreshTip() {
        if (tipModel != null) {
            tipModel.refreshExercise();
        }
    }

    //开启循环的监听对象
    private class LoopListenerImpl implements LoopListener {

        @Override
        public void onLoopTick() {
            startLoop();
        }

    }

    //region 循环定时器
    private Disposable loopTimer;
    private LoopListenerImpl loopListener;

    //开启循环
    public void startLoop() {
        // Repeated start requests while the loop is active are ignored, so only one interval runs.
        if ((loopTimer != null) && (!loopTimer.isDisposed())) {
            DebugLog.logVerbose("已经启动则不再启动");
            return;
        }
        // The interval emits first after one second, then every second.
        loopTimer = Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Whole seconds since the epoch: 123456 ms becomes 123.
                        long time = System.currentTimeMillis() / 1000;
                        //每秒把当前时间（秒）交给模型
                        if (tipModel != null) {
                            tipModel.loopCallBack(time);
                        }
                    }
                }
        );
    }

    //取消循环
    private void cancelLoop() {
        if ((loopTimer != null) && (!loopTimer.isDisposed())) {
            loopTimer.dispose();
            loopTimer = null;
        }
    }
    //endregion
}
