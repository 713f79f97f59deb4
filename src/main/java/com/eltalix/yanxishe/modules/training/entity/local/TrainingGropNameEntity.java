package com.eltalix.yanxishe.modules.training.entity.local;

import java.io.Serializable;

/**
 * 讨论群小组成员
 */
public class TrainingGropNameEntity implements Serializable {
}
