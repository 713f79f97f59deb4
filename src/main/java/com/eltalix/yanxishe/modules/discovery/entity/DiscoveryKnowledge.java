package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

/**
 * 发现页知识点 (DiscoveryItemData.svideo_list).
 */
public class DiscoveryKnowledge implements Serializable {
}
