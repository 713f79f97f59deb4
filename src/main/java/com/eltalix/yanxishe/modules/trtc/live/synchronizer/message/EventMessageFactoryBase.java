/*
 * Empty generic base that ties a factory to a BaseEventData subtype.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message;

public abstract class EventMessageFactoryBase<T extends BaseEventData> {
}
