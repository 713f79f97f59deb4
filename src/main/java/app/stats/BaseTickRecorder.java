package app.stats;

import heartbeat.LoopHelper;

/**
 * 基本计时类：注册到 LoopHelper 后, 每次 onTick 计数加一.
 */
public abstract class BaseTickRecorder implements TickListener {

    protected long tickCount = 0L;

    @Override
    public void onTick(long tick) {
        // Counts the callbacks this recorder received. The tick argument is a separate global
        // count that subclasses use for interval checks.
        tickCount++;
    }

    /**
     * 注册 TickRecorder 计时器, 请与 {@link #unregister} 成对出现.
     */
    public void register() {
        LoopHelper.getInstance().register(this);
    }

    /**
     * 解除注册 TickRecorder 计时器, 请与 {@link #register} 成对出现.
     */
    public void unregister() {
        LoopHelper.getInstance().unregister(this);
    }
}
