/*
 * Marker event carrying no data of its own beyond what BaseEvent provides.
 */
package com.eltalix.yanxishe.web.event;

import com.eltalix.broadcast.BaseEvent;

public class WebFinishEvent extends BaseEvent {
}
