/*
 * Separate play-event stream type that inherits the base dispatch as is.
 */
package com.eltalix.yanxishe.modules.course.replay.playevent;

public class HDCompanyPlayUpdateEvent extends HDCompanyBasePlayEvent {

}
