/*
 * A multi-list item entity that carries one live practice answer, which stays null until a caller
 * assigns it.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.LivePracticeAnswer

class DiscussManagetPracticeAnswerItem : IBaseMultiItemEntity {
    var practiceAnswer: LivePracticeAnswer? = null
}
