/*
 * Wraps courseId and the text in an ExtractKeywordPost, with 1 as its first argument, and sends it
 * through mApi.extractKeywords.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel

import com.eltalix.yanxishe.entity.ExtractKeywordPost

internal suspend fun DiscussLiveViewModel.extractKeywordPostResponse(
    courseId: String,
    extractContent: String
) = mApi.extractKeywords(ExtractKeywordPost(1, courseId, extractContent))
