package com.eltalix.yanxishe.modules.chat.dispatchqueue.queue;

/**
 * 优先级 由大到小
 */
public enum GlobalQueuePriority {
    /* 高优先级 */
    HIGH,
    /* 默认优先级 */
    DEFAULT,
    /* 低优先级 */
    LOW,
    /* 后台线程 */
    BACK_GROUND
}
