/*
 * Empty type that only implements IBaseMultiItemEntity, so it can appear as an item in a
 * multi-type list.
 */
package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class TrainStudyRank implements IBaseMultiItemEntity {
}
