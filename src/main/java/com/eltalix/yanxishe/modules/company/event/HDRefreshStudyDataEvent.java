/*
 * Declares no fields or methods, so only its type sets it apart from other BaseEvent instances.
 */
package com.eltalix.yanxishe.modules.company.event;

import com.eltalix.broadcast.BaseEvent;

public class HDRefreshStudyDataEvent extends BaseEvent {
}
