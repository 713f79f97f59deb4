/*
 * Pairs a card id with nullable head and content parts, and gives each item a unique key for list
 * use.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

import listitem.core.UniqueKeyed
import listitem.core.UniqueKeys

data class HDAISchoolUserDynamicData(
        val card_id:String?,
        val head_base: HDAISchoolDynamicHeadInfo?,
        val dynamic: HDAISchoolDynamicContentInfo?
): UniqueKeyed,Serializable{
    override fun getUniqueKey(): String? {
        return UniqueKeys.keyOf(this)
    }
}
