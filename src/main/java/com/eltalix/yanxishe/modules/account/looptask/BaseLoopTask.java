/*
 * Base for tasks driven by LoopHelper: each onTick bumps a tick counter, and register/unregister
 * add or remove this task from the LoopHelper singleton.
 */
package com.eltalix.yanxishe.modules.account.looptask;

import com.eltalix.yanxishe.modules.account.LoopHelper;

/**
 * 循环任务
 */

public abstract class BaseLoopTask implements ILoopTask {
    protected long tickCount = 0;

    @Override
    public void onTick(long second) {
        tickCount++;
    }

    public void register() {
        LoopHelper.getInstance().registerTask(this);
    }

    public void unregister() {
        LoopHelper.getInstance().unregisterTask(this);
    }
}
