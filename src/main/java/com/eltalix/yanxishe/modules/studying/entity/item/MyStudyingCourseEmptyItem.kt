package com.eltalix.yanxishe.modules.studying.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

/**
 * description ： 无数据的空View
 */
class MyStudyingCourseEmptyItem(var start_learning_jump_url: String? = null) : IBaseMultiItemEntity
