/*
 * Separate play-event stream type; all behaviour comes from the base.
 */
package com.eltalix.yanxishe.modules.course.replay.playevent;

public class HDCompanyPlaySwitchEvent extends HDCompanyBasePlayEvent {
}
