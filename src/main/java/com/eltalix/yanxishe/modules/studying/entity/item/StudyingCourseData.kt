/*
 * Carries the studying page's response: jump URLs, a first-guidance flag and the list of study
 * items.
 */
package com.eltalix.yanxishe.modules.studying.entity.item

import com.eltalix.connect.bean.BaseNetData

import java.util.ArrayList

data class StudyingCourseData(val start_studying_jump_url: String?, val study_history_jump_url: String?,
                              val studying_remind_jump_url: String?, val first_guidance: Boolean,
                              val item_list: ArrayList<StudyItemBean>?) : BaseNetData() {


    /**
     * Always returns false, so this data never signals that another page remains to be loaded.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
