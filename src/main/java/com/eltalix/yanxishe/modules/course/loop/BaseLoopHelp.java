/*
 * Base for polling helpers. It holds the poll interval in seconds, which starts at 3, and a flag
 * that turns polling off. requestLoopInterval fetches the server's interval asynchronously, and a
 * changed value is passed to the subclass through onIntervalChanged, but only while polling is
 * still enabled.
 */
package com.eltalix.yanxishe.modules.course.loop;

import android.content.Context;

import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.course.api.LoopApi;
import com.eltalix.yanxishe.modules.course.loop.entity.LoopInterval;

public abstract class BaseLoopHelp {
    protected Context context;
    protected int loopInterval = 3;
    protected boolean loopEnabled = true;

    public BaseLoopHelp(Context context) {
        this.context = context;
    }

    public void requestLoopInterval() {
        LoopApi api = HttpRestManager.getInstance().createService(LoopApi.class);
        HttpRxCom.subscribeWithCallback(api.getLoopInterval(), new IntervalCallback());
    }

    private class IntervalCallback extends CallBackBinder<LoopInterval> {

        @Override
        public void onSuccess(int i, LoopInterval loopInterval) {
            int intervalTmp = loopInterval.getQuestion_loop_interval();
            // An equal value triggers nothing, so a first response of 3 starts no timer; the
            // subclass is called only on a real change.
            if (intervalTmp != BaseLoopHelp.this.loopInterval) {
                BaseLoopHelp.this.loopInterval = intervalTmp;
                if (loopEnabled) {
                    BaseLoopHelp.this.onIntervalChanged();
                }
            }
        }

        @Override
        public void onFail(int i, Throwable throwable) {
        }
    }

    public abstract void onIntervalChanged();

}
