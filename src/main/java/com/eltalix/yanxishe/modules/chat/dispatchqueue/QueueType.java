/*
 * The two dispatch queue kinds, SERIAL and CONCURRENT, with no data attached.
 */
package com.eltalix.yanxishe.modules.chat.dispatchqueue;

public enum QueueType {
    SERIAL,
    CONCURRENT
}
