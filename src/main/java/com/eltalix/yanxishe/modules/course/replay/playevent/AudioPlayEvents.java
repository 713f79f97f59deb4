package com.eltalix.yanxishe.modules.course.replay.playevent;

/**
 * Audio play events of a company lesson: the same events as VideoPlayEvents.
 */
public class AudioPlayEvents extends VideoPlayEvents {
}
