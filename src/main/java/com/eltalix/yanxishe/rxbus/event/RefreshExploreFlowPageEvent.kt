/*
 * Event carrying a nullable room id; as a data class, it compares by value.
 */
package com.eltalix.yanxishe.rxbus.event

import com.eltalix.broadcast.BaseEvent

data class RefreshExploreFlowPageEvent(val roomId: String?) : BaseEvent()
