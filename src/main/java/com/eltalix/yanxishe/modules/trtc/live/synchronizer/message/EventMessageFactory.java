/*
 * Empty generic base that ties a factory to its event data type.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message;

public abstract class EventMessageFactory<T extends BaseEventData> {
}
