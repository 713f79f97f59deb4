/*
 * Describes one mic-link user, turning integer codes into boolean checks; isTalking is declared in
 * the class body, so it is left out of equals, hashCode, copy and toString and always starts
 * false.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net

import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean
import java.io.Serializable

/**
 * 申请连麦的用户信息
 */
data class ConnMikeUserInfo(
        //用户基本信息
        var user_basic_info: UserBaseInfoBean.UserBaseInfo? = null,
        // 当前连麦状态 0:无连麦 1:在连麦
        var current_conn_mike_is: Int = 0,
        // 当前分享状态
        var current_share_is: Int = 0,
        // 用户身份类型（嘉宾 2）
        var user_identity_type: Int = 0,
        // 用户的身份类型
        var user_identity_type_name: String? = null
) : Serializable {
        /**
         * 是否在连麦中
         */
        fun isCurrentConnMike(): Boolean {
                // Any value other than 1, including the default 0, counts as not linked.
                return current_conn_mike_is == 1
        }

        fun userIdentityIsGuest(): Boolean {
                // Only code 2 means a guest; the default 0 does not.
                return user_identity_type == 2
        }
        // 自定义 --- 是否在说话
        var isTalking: Boolean = false
}
