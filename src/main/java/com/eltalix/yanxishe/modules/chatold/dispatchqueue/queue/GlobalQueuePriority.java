package com.eltalix.yanxishe.modules.chatold.dispatchqueue.queue;

/**
 * 优先级
 *
 */
public enum GlobalQueuePriority {
    /**
     * Declared from highest to lowest, so ordinal() grows as priority falls. Reordering the
     * constants changes that.
     */
    HIGH,       // 高
    DEFAULT,    // 默认
    LOW,        // 低
    BACK_GROUND // 后台
}
