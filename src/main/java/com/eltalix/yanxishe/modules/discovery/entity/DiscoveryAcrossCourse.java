package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;

/**
 * 发现页横滑课程卡里的一门课 (DiscoveryItemData.across_course_list).
 */
public class DiscoveryAcrossCourse implements Serializable {
}
