package com.eltalix.yanxishe.modules.chatold.dispatchqueue;

/**
 * 类型
 *
 */
public enum QueueType {
    /**
     * SERIAL runs tasks one at a time, while CONCURRENT lets them overlap.
     */
    SERIAL,          // 串行
    CONCURRENT,      // 并行
}
