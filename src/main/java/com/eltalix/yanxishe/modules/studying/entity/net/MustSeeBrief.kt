/*
 * Holds a must-see task summary and maps its integer flags to booleans.
 */
package com.eltalix.yanxishe.modules.studying.entity.net

import java.io.Serializable

/**
 * 必学简介
 */
data class MustSeeBrief(var has_must_see:Int = 0,
                        var notice_state:Int = 0,
                        var jump_url:String? = null,
                        var task_title:String? = null,
                        var back_ground_img:String? = null,
                        var content_no:String? = null,
                        var content_type:String? = null):Serializable{
    /**
     * Only 1 counts; the default 0 and any other value give false.
     */
    fun hasMustSee(): Boolean {
        return has_must_see == 1
    }

    /**
     * Only state 2 means a notice; the default 0 gives false.
     */
    fun hasNotice():Boolean{
        return  notice_state == 2
    }
}
