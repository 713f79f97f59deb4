package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

/**
 * 发现页广告图 (DiscoveryItemData.image_data).
 */
public class DiscoveryAdv implements Serializable {
}
