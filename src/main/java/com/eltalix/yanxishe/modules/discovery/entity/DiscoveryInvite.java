package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

/**
 * 发现页邀请信息 (DiscoveryItemData.invite_info).
 */
public class DiscoveryInvite implements Serializable {
}
