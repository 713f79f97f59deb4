package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

/**
 * 发现页线下课 (DiscoveryItemData.offline_sku).
 */
public class DiscoveryOfflineSku implements Serializable {
}
