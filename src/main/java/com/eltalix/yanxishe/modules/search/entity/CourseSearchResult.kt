/*
 * Holds one course search hit: link info, the CourseSummary and the searched keyword, each null by
 * default. It extends BaseCourseItemEntity and is also a multi-item list entity. Only
 * searchLinkInfo can be reassigned.
 */
package com.eltalix.yanxishe.modules.search.entity

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity
import com.eltalix.yanxishe.modules.search.entity.net.CourseSummary
import com.eltalix.yanxishe.modules.search.entity.net.SearchLinkInfo

data class CourseSearchResult(
        var searchLinkInfo: SearchLinkInfo? = null,
        val courseSummary: CourseSummary? = null,
        val keyWord: String? = null) : BaseCourseItemEntity(), IBaseMultiItemEntity
