/*
 * Pairs a dynamic's head info with one comment and a page URL, as a serializable list item with a
 * unique key.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

import listitem.core.UniqueKeyed
import listitem.core.UniqueKeys

data class HDAISchoolMineDynamicComment(
        val head_base: HDAISchoolDynamicHeadInfo?,
        val huying: HDAISchoolDynamicComment?,
        val page_url: String?
): UniqueKeyed, Serializable {
  /**
   * Key derivation for this item is delegated to UniqueKeys.keyOf.
   */
  override fun getUniqueKey(): String? = UniqueKeys.keyOf(this)
}
