/*
 * Lanes of the global processor. The processor polls HIGH, DEFAULT and LOW in that order, then
 * runs one BACK_GROUND task at a time.
 */
package com.eltalix.yanxishe.dispatchqueue.queue;

public enum GlobalQueuePriority {

    HIGH,
    DEFAULT,
    LOW,
    BACK_GROUND
}
