/*
 * Response holding the hope list, read through Gson from the JSON key hope_list; it always reports
 * that no further data follows.
 */
package com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData

data class HopeListNetData(@SerializedName("hope_list") var hopeLst: MutableList<String>?) : BaseNetData() {
    override fun hasMoreData(): Boolean = false

}
