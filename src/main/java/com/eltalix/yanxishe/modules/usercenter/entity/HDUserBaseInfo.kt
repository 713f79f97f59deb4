/*
 * Serializable user profile record in which every field may be null; nameplate_list and
 * pendant_url can be reassigned, and pendant_url defaults to null when omitted.
 */
package com.eltalix.yanxishe.modules.usercenter.entity

import java.io.Serializable

data class HDUserBaseInfo(val user_id:String?, val name:String?,
						   val head_img:String?,
						   val level_icon:String?,
						   val flow_status:Int?,
						   val position:String?,
						   val bio:String?,
						   val back_img:String?,
						   val intro:String?,
						   var nameplate_list:List<Nameplate?>?,
	var pendant_url: String? = null
):Serializable{
}
