/*
 * Wraps one LearningTopicInfo; its data class equals ignores the inherited package fields.
 */
package com.eltalix.yanxishe.modules.studying.entity.item

import com.eltalix.yanxishe.modules.studying.entity.net.LearningTopicInfo

data class CardCpgHomeworkItem(
    var homework: LearningTopicInfo
) : CardCpgBaseData()
