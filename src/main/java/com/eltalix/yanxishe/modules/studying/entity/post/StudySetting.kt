/*
 * Serializable study-setting payload with a user id, WeChat and app notification flags, an
 * optional schedule and a nullable reminder type; its schedule type is itself Serializable.
 */
package com.eltalix.yanxishe.modules.studying.entity.post

import java.io.Serializable

data class StudySetting(val user_id: String?,
                        val wechat_notify: Boolean,
                        val app_notify: Boolean,
                        val schedule: StudySettingSchedule?,
                        val reminder_type: Int?): Serializable
