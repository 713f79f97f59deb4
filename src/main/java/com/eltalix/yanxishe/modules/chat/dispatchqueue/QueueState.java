/*
 * Marks whether a dispatch queue is in service or destroyed.
 */
package com.eltalix.yanxishe.modules.chat.dispatchqueue;

public enum QueueState {
    /* 正常 */
    NORMAL,
    /* 已被销毁 */
    DESTROYED
}
