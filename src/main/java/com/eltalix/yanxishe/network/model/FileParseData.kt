/*
 * Response model whose doc_parse_status list nests FileParseData entries, each holding its own
 * status and url.
 */
package com.eltalix.yanxishe.network.model

import com.eltalix.connect.bean.BaseNetData

data class FileParseData(
    var doc_parse_status: MutableList<FileParseData>
) : BaseNetData() {
    var status: Int = 0
    var url: String = ""

    override fun hasMoreData(): Boolean {
        return false
    }
}
