/*
 * An empty BaseEvent subclass; it carries no fields, so its type alone is the signal.
 */
package com.eltalix.yanxishe.modules.p2plive.live.event;

import com.eltalix.broadcast.BaseEvent;

public class DLLanuchEvnet extends BaseEvent {

}
