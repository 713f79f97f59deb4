/*
 * Row payload for a short-video search hit. buildResults fills its link info, video and keyword,
 * while shortVideoPosition keeps its default of 0.
 */
package com.eltalix.yanxishe.modules.search.entity

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.search.entity.net.SearchLinkInfo
import com.eltalix.yanxishe.modules.search.entity.net.ShortVideo

data class ShortVideoSearchResult(
    var searchLinkInfo: SearchLinkInfo? = null,
    var shortVideo: ShortVideo? = null,
    val keyWord: String? = null,
    var shortVideoPosition:Int? = 0
) : IBaseMultiItemEntity
