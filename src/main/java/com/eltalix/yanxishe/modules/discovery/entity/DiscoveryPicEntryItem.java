package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

/**
 * 发现页图片入口中的一项 (DiscoveryPicEntry.entry_list).
 */
public class DiscoveryPicEntryItem implements Serializable {
}
