package com.eltalix.yanxishe.modules.account2.event;

import com.eltalix.broadcast.BaseEvent;

/**
 * 登录流程结束
 */
public class LoginFlowEndEvent extends BaseEvent {
}
