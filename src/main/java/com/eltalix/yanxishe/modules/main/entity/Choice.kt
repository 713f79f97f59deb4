/*
 * Holds one survey answer: a career label, optional normal and selected icons, and nested
 * sub-questions.
 */
package com.eltalix.yanxishe.modules.main.entity

import java.io.Serializable

data class Choice (val career:String,val career_icon:String?,val career_icon_selected:String?,val sub_q_list: List<SubChoice>?):Serializable
