/*
 * Holds one survey question with an id, title, subtitle, icon and its list of Choice answers.
 */
package com.eltalix.yanxishe.modules.main.entity

import java.io.Serializable

data class NewUserSurvey(val q_id:String, val q_title:String?, val q_sub_title:String?, val q_icon:String?, val choices:List<Choice>?):Serializable
