/*
 * Holds up to four list items for the discussion manager screen, one nullable field for each, and
 * returns them through getData by type code.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.model

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.item.DiscussManagetCoursewareItem
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.item.DiscussManagetLianMaiItem
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.item.DiscussManagetPracticeAnswerItem
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.item.DiscussManagetTitleItem

class DiscussManagerModel : AbsBaseMultiItemModel() {

    var lianMaiItem: DiscussManagetLianMaiItem? = null
    var coursewareItem: DiscussManagetCoursewareItem? = null
    var titleItem: DiscussManagetTitleItem? = null
    var h5FileItem: DiscussManagetPracticeAnswerItem? = null

    companion object {
        const val TYPE_LIAN_MAI = 10
        const val TYPE_COURSE_WARE = 20
        const val TYPE_TITLE = 1
        const val TYPE_H5_FILE = 30
    }

    /**
     * Each type code maps to one field, so getData(TYPE_COURSE_WARE) returns coursewareItem. Any
     * code other than the four constants, or a field that is still unset, gives null, so callers
     * must handle a missing item.
     */
    override fun getData(type: Int): IBaseMultiItemEntity? {
        return when (type) {
            TYPE_LIAN_MAI -> lianMaiItem
            TYPE_COURSE_WARE -> coursewareItem
            TYPE_TITLE -> titleItem
            TYPE_H5_FILE -> h5FileItem
            else -> null
        }
    }
}
