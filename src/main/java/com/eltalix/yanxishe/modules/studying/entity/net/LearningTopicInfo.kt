/*
 * Describes one learning topic as a Serializable data class; every property has a default, so it
 * can be built without arguments, and text fields accept null.
 */
package com.eltalix.yanxishe.modules.studying.entity.net

import java.io.Serializable

data class LearningTopicInfo(var id:Long = 0,
                             var has_finished:Int = 0,
                             var cover_image:String? = "",
                             var name:String? = "",
                             var package_task_desc:String? = "",
                             var desc:String? = "",
                             var page_url:String? = ""):Serializable
