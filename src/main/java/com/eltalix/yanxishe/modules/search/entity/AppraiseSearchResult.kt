/*
 * Holds one appraise search hit as a multi-item list entity: link info, the RallaLor data and the
 * searched keyword, each null by default.
 */
package com.eltalix.yanxishe.modules.search.entity

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.search.entity.net.RallaLor
import com.eltalix.yanxishe.modules.search.entity.net.SearchLinkInfo

data class AppraiseSearchResult(var searchLinkInfo: SearchLinkInfo? = null, var rallaLor: RallaLor? = null, val keyWord: String? = null) : IBaseMultiItemEntity
