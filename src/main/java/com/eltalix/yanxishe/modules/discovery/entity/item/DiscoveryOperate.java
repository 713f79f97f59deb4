package com.eltalix.yanxishe.modules.discovery.entity.item;

import java.io.Serializable;

/**
 * 发现页换一换等操作按钮 (DiscoveryItemData.operate_btn).
 */
public class DiscoveryOperate implements Serializable {
}
