/*
 * Contract for work run by a periodic tick, given the tick's second value.
 */
package com.eltalix.yanxishe.modules.account.looptask;

/**
 * 循环任务
 */

public interface ILoopTask {

    void onTick(long second);
}
