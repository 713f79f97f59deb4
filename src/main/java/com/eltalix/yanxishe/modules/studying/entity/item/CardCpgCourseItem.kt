/*
 * Wraps one LearningCoursePackageItem; as a data class, its equals compares only course and
 * ignores the inherited fields.
 */
package com.eltalix.yanxishe.modules.studying.entity.item

import com.eltalix.yanxishe.modules.studying.entity.net.LearningCoursePackageItem

data class CardCpgCourseItem(
    var course: LearningCoursePackageItem
) : CardCpgBaseData()
