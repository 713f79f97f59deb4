/*
 * Lifecycle states reported by getState; AbstractQueue starts every queue at NORMAL.
 */
package com.eltalix.yanxishe.dispatchqueue;

public enum  QueueState {
    /**
     * 正常状态
     * */
    NORMAL,

    /**
     * 销毁状态
     * */
    DESTROYED
}
