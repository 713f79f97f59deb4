/*
 * Holds one course package search hit as a multi-item list entity: link info, the CoursePackage
 * and the searched keyword, each null by default.
 */
package com.eltalix.yanxishe.modules.search.entity

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.search.entity.net.CoursePackage
import com.eltalix.yanxishe.modules.search.entity.net.SearchLinkInfo

data class CoursePkgSearchResult(var searchLinkInfo: SearchLinkInfo? = null, var coursePackage: CoursePackage? = null, val keyWord: String? = null) : IBaseMultiItemEntity
