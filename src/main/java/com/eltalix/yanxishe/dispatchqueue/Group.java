/*
 * Contract for tracking a set of tasks: enter and leave mark work, and notify or setAsyncNotify
 * run a callback once everything has finished.
 */
package com.eltalix.yanxishe.dispatchqueue;

public interface Group {
    /**
     * 进入group
     * */
    Group enter();

    /**
     * 离开group
     * */
    Group leave();

    /**
     * 进入group并执行异步task
     * */
    Group async(Runnable run, Queue queue);

    /**
     * 当group的任务都执行完毕之后执行runnable
     * */
    void notify(Runnable run, Queue queue);

    /**
     * 当group的任务都执行完毕之后执行runnable，设置此方法后可以使用await方法。
     * await方法等待异步任务执行完成。
     * */
    void setAsyncNotify(Runnable run, Queue queue);

    /**
     * Waits for the group's tasks, and per its docs only after setAsyncNotify.
     */
    void await();
}
