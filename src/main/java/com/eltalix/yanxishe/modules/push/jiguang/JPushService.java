/*
 * An empty subclass of JCommonService, so the JPush common service runs under this app's own
 * class.
 */
package com.eltalix.yanxishe.modules.push.jiguang;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
