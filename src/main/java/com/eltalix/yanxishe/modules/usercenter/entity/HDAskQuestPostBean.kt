/*
 * Post body with target user, full text, and is_open defaulting to 0.
 */
package com.eltalix.yanxishe.modules.usercenter.entity

import com.eltalix.template.BasePostEntity

data class HDAskQuestPostBean(
        val target_user_id:String?,
        val full_content:String,
        val is_open:Int?=0):BasePostEntity(){
}
