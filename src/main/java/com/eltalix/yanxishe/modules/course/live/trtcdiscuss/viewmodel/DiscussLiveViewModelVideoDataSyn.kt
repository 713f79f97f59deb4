package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel

import com.eltalix.connect.kotlinex.apiCall

// The first parameter of apiCall keeps its default value.
internal suspend fun DiscussLiveViewModel.videoDataSyn(courseId: String) = apiCall(showError = true) {
    // 30: video courseware files
    mApi.getPlayCoursewareFileList(courseId, 30)
}
