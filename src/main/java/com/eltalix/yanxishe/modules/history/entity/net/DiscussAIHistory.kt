/*
 * Holds one page of AI discussion history from the network for a paging list base class. getList
 * hands back a new mutable copy of the items, or null when there are none.
 */
package com.eltalix.yanxishe.modules.history.entity.net

import com.eltalix.template.simplelist.entity.BaseNetListData
import com.eltalix.yanxishe.entity.BtnList
import listitem.core.UniqueKeyed
import listitem.core.UniqueKeys
import java.io.Serializable

data class DiscussAIHistory(
    val item_list: List<Item>?
):BaseNetListData<DiscussAIHistory.Item>(){
    override fun getList(): List<Item>? = item_list?.toMutableList()

    override fun hasMoreData(): Boolean {
        // A null or empty page ends paging. Any non-empty page reports more data, even when it
        // holds fewer items than a full page.
        return item_list != null && item_list.isNotEmpty()
    }

    data class Item(
        val btn_list: List<BtnList>?,
        val create_time: String,
        val title: String
    ):Serializable,UniqueKeyed{
        override fun getUniqueKey(): String? = UniqueKeys.keyOf(this)
    }
}
