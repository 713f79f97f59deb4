/*
 * Separate play-event stream type with base dispatch and no added members.
 */
package com.eltalix.yanxishe.modules.course.replay.playevent;

public class HDCompanyPlayStatusEvent extends HDCompanyBasePlayEvent {
}
