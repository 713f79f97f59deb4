/*
 * Wraps the "keywords_list" JSON array as one network result that never reports more pages.
 */
package com.eltalix.yanxishe.modules.note.entity.net

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData

data class KeyWordList(
  @SerializedName("keywords_list")
  val keywordsList: List<StrawBerryKeyword>
): BaseNetData() {
  override fun hasMoreData(): Boolean {
    return false
  }
}
