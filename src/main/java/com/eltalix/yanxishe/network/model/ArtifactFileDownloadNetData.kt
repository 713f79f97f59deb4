/*
 * Status of a generated artifact file. file_status is compared against the companion constants,
 * its default 0 matches neither, and file_url defaults to null.
 */
package com.eltalix.yanxishe.network.model

import com.eltalix.connect.bean.BaseNetData

class ArtifactFileDownloadNetData(
    val file_status: Int = 0,
    val file_url: String? = null
) : BaseNetData() {
    override fun hasMoreData() = false

    companion object {
        const val FILE_STATUS_DEALING = 1 //文件生成中
        const val FILE_STATUS_OK = 2 //文件生成完成
    }
}
