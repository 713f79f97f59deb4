package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

/**
 * The share-reward tip of a live room (nothing reads its fields).
 */
public class ShareRewardTips implements Serializable {
}
