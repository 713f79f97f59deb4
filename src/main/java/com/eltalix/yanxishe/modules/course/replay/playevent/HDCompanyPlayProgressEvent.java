/*
 * Separate play-event stream type that reuses the base dispatch unchanged.
 */
package com.eltalix.yanxishe.modules.course.replay.playevent;

public class HDCompanyPlayProgressEvent extends HDCompanyBasePlayEvent {

}
