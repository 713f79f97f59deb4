/*
 * Carries no data; its instance is what CourseEvaluateModel returns for TYPE_EMPTY.
 */
package com.eltalix.yanxishe.modules.comment.entity;

import com.eltalix.yanxishe.base.multilist.interfaces.IBaseMultiItemEntity;

public class CourseEvaluateEmpty implements IBaseMultiItemEntity {
}
