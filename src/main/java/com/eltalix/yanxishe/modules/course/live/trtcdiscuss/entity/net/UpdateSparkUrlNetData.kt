/*
 * Holds the response to updating the spark URL, carrying the new URL and never reporting more
 * data.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net

import com.eltalix.connect.bean.BaseNetData

data class UpdateSparkUrlNetData(val spark_url: String) : BaseNetData() {

    override fun hasMoreData(): Boolean {
        return false
    }
}
