package com.eltalix.yanxishe.modules.chatold.dispatchqueue;

/**
 * 状态
 *
 */
public enum QueueState {
    /**
     * A queue is either usable or destroyed. There is no state in between.
     */
    NORMAL,        // 正常状态
    DESTROYED,     // 被销毁
}
