/*
 * Passes courseId straight to mApi.getInConnMikeList and returns its result without an apiCall
 * wrapper.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel

internal suspend fun DiscussLiveViewModel.inConnMikeListResponse(courseId: String) = mApi.getInConnMikeList(courseId)
