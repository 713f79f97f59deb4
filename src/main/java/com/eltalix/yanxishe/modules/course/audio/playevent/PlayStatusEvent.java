package com.eltalix.yanxishe.modules.course.audio.playevent;

/**
 * 状态事件类，播放，开始，暂停，停止
 */
public class PlayStatusEvent extends BasePlayEvent {
}
