/*
 * A page of appraisals from a list request, which reports more data while the returned page is
 * non-empty.
 */
package com.eltalix.yanxishe.rallalor.entity

import com.eltalix.connect.bean.BaseNetData
import app.common.CollectionUtils

data class RallaLorListNetData(val course_appraises: List<RallaLorEntity>? = null,
                                     val total: Int = 0) : BaseNetData() {

    /**
     * Only this page decides: a null or empty `course_appraises` ends paging, and `total` is not
     * consulted.
     */
    override fun hasMoreData(): Boolean {
        return CollectionUtils.isEmpty(course_appraises).not()
    }


    companion object {
        const val FILTER_TYPE_TODAY_RECOMMEND = 1  //今日推荐
        const val FILTER_TYPE_ME = 2  //我的
        const val FILTER_TYPE_STUDYING = 3  //我在学的
        const val FILTER_TYPE_HISTORY = 4  //我的个人历史评价
        const val FILTER_TYPE_RECOMMEND = 5 // 精选推荐
        const val FILTER_TYPE_MY_STUDY_ME = 8 // 我学过的评价
    }
}
