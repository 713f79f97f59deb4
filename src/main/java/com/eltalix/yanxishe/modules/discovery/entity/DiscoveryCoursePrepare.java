package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

/**
 * 发现页课程预告 (DiscoveryItemData.prepare).
 */
public class DiscoveryCoursePrepare implements Serializable {
}
