package com.eltalix.yanxishe.dispatchqueue;

/**
 * 队列类型
 */
public enum  QueueType {
    /**
     * 串行队列
     * */
    SERIAL,
    /**
     * 并行队列
     * */
    CONCURRENT
}
