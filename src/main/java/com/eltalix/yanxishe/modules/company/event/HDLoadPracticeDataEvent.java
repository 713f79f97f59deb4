package com.eltalix.yanxishe.modules.company.event;

import com.eltalix.broadcast.BaseEvent;

/**
 * 加载练习数据
 */
public class HDLoadPracticeDataEvent extends BaseEvent {
}
