/*
 * Holds the fields of one member live course card and gives it a fixed item type, so a multi-type
 * list can place it among other discovery entries.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.JsonObject
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.member.bean.FullTextBean

/**
 * Only reserve_status, card_id, explore_icon_url and entrance_list are mutable; the data class's
 * equals and hashCode still include them, so changing one alters equality.
 */
data class HDMemberLiveCardData(
	val title: String?,
	val course_id: String?,
	val course_name: String?,
	val teacher_name: String?,
	val teacher_title: String?,
	val course_image: String?,
	val text_course_image: String?,
	val image_ratio: Float,
	val reserve_text: String?,
	var reserve_status: Int = 0,
	val reserve_param: JsonObject?,
	val recommend_text: String?,
	val head_images: List<String>?,
	val page_url: String?,
	val full_list: FullTextBean?,
	val right_top_title: String?,
	val right_top_page_url: String?,
	var card_id: String?,
	var explore_icon_url: String?,
	var entrance_list: List<EntranceObj>? = null
) : DiscoveryBaseModel(), IBaseMultiItemEntity {
	// Item type of the member live card in the multi-type list
	override fun getItemType(): Int {
		// Constant, not derived from any field, so every instance reports the same type.
		return 1019
	}
}
