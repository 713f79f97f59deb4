/*
 * Base for question polling loops: holds the context, the poll interval in seconds and an enabled
 * flag, and fetches the interval from LoopApi, calling the subclass's restartLoop when the value
 * changes.
 */
package app.live.loop;

import android.content.Context;

import com.eltalix.yanxishe.modules.course.loop.entity.LoopInterval;

import callback.HttpCallback;
import com.eltalix.yanxishe.modules.course.api.LoopApi;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

/**
 * 现场答题循环请求控制器
 */
public abstract class QuestionLoopController {
    protected Context context;
    protected int interval = 3;
    protected boolean enabled = true;

    public QuestionLoopController(Context context) {
        this.context = context;
    }

    public void requestInterval() {
        HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance().createService(LoopApi.class).getLoopInterval(), new IntervalCallback());
    }

    /**
     * 重新开启循环请求
     */
    public abstract void restartLoop();

    // 请求时间间隔
    private class IntervalCallback extends HttpCallback<LoopInterval> {
        @Override
        public void onSuccess(int status, LoopInterval data) {
            // Example: with interval 3 and a server value of 5, the field becomes 5 and, if still
            // enabled, the loop restarts at the new rate; an equal value or a failed request
            // leaves the running loop untouched.
            int interval = data.getQuestion_loop_interval();
            if (interval != QuestionLoopController.this.interval) {
                QuestionLoopController.this.interval = interval;
                if (enabled) {
                    restartLoop();
                }
            }
        }

        @Override
        public void onFail(int status, Throwable t) {
        }
    }
}
