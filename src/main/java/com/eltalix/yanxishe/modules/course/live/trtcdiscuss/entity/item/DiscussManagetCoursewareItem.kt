/*
 * Holds one piece of courseware data as an entry that implements IBaseMultiItemEntity.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.CoursewareItemData

class DiscussManagetCoursewareItem : IBaseMultiItemEntity {

    /**
     * Stays null until a caller assigns it.
     */
    var data : CoursewareItemData ?= null

}
