/*
 * Marker event with no fields of its own, built on BaseEvent.
 */
package com.eltalix.yanxishe.modules.account2.event;

import com.eltalix.broadcast.BaseEvent;

public class WelcomeEndEvent extends BaseEvent {
}
