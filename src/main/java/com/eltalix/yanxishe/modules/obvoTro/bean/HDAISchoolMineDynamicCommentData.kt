/*
 * Wraps one page of mine-dynamic comments for the paged list base class, exposing task_list as its
 * list.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.template.simplelist.entity.BaseNetListData

data class HDAISchoolMineDynamicCommentData(var task_list: MutableList<HDAISchoolMineDynamicComment>? = null
) : BaseNetListData<HDAISchoolMineDynamicComment>() {
  override fun getList(): MutableList<HDAISchoolMineDynamicComment>? = task_list

  /**
   * Any non-empty page counts as having more, so paging stops only when a page comes back null or
   * empty.
   */
  override fun hasMoreData(): Boolean = !(task_list.isNullOrEmpty())
}
