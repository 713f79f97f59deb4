package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel

import com.eltalix.connect.kotlinex.apiCall

// The first parameter of apiCall keeps its default value.
internal suspend fun DiscussLiveViewModel.pptDataSyn(courseId: String) = apiCall(showError = true) {
    // 1: ppt courseware files
    mApi.getPlayCoursewareFileList(courseId, 1)
}
