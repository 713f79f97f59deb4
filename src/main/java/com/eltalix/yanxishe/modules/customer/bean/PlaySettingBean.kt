/*
 * Holds a user's playback preferences as one Serializable value; user_id may be null.
 */
package com.eltalix.yanxishe.modules.customer.bean

import java.io.Serializable

/**
 * Only first_auto_add_alert has a default (false), so it may be omitted when constructing.
 */
data class PlaySettingBean(val user_id : String?,//用户 ID
                           val auto_add_studying : Boolean,//是否自动添加正在学习的课程
                           val continue_play : Boolean,//是否继续上次播放
                           val first_auto_add_alert : Boolean = false
                            ) : Serializable
