/*
 * Holds a user's discussion-group settings, defaulting to random grouping (1) with group choice
 * hidden (0).
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity

import com.eltalix.connect.bean.BaseNetData

/**
 * 用户讨论组信息
 */
data class UserDiscussInfoNetData(

    /**
     * 1：随机分组，10001：按照班级分组
     */
    var discuss_user_group_type: Int = 1,

    /**
     * 参与讨论意愿
     */
    var discuss_wish_is: Int = 1,

    /**
     * 展示分组选择
     */
    var show_group_choice: Int = 0,

    ) : BaseNetData() {

    /**
     * Declared outside the constructor, so it takes no part in equals, hashCode, copy or toString.
     */
    var mCourseId: String? = null

    /**
     * Always reports that no further pages exist.
     */
    override fun hasMoreData(): Boolean {
        return false
    }

    companion object {

        /**
         * 随机组队
         */
        const val GROUP_TYPE_BY_RANDOM = 1

        /**
         * 班级分组
         */
        const val GROUP_TYPE_BY_GROUP = 10001

    }
}
