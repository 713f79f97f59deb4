package com.eltalix.yanxishe.modules.share.entity;

import java.io.Serializable;

/**
 * The toast part of a share reward (ShareReward.toast). Nothing reads its fields yet.
 */
public class RewardToastInfo implements Serializable {
}
