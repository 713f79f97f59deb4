package com.eltalix.yanxishe.modules.me.entity.net;

import java.io.Serializable;

/**
 * One reminder of the user's notify list (NotifyItemsNet.notify_list).
 */
public class NotifyItemNet implements Serializable {
}
