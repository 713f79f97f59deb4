/*
 * Empty type that joins BaseCourseItemEntity's fields with the multi-list item marker interface.
 */
package com.eltalix.yanxishe.modules.innovation.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;

public class ElectiveCourseReplay extends BaseCourseItemEntity implements IBaseMultiItemEntity {
}
