/*
 * Post payload extending BasePost with one optional room id, null by default.
 */
package com.eltalix.yanxishe.exploreflowpage.entity.post

import com.eltalix.yanxishe.base.BasePost

data class DiscussRoomReservation(val room_id: String? = null) : BasePost()
