package com.eltalix.yanxishe.modules.studying.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta

/**
 * description ： 学习中的课程Item
 */
open class MyStudyingCourseItem(var course: SurfaceMeta) : IBaseMultiItemEntity
