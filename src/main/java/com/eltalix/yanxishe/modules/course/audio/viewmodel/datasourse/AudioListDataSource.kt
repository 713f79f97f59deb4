/*
 * Loads one course's audio list for the player in a single request. It checks the network, fetches
 * the course detail, marks the first and last items and records a course summary through the base
 * class. The result is one page with no keys, so Paging never asks for more pages.
 */
package com.eltalix.yanxishe.modules.course.audio.viewmodel.datasourse

import android.text.TextUtils

import androidx.paging.PagingState

import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.entity.CourseVideo
import com.eltalix.yanxishe.modules.course.audio.viewmodel.AudioCourseParams

import com.eltalix.yanxishe.modules.course.api.CourseRequestApiKt
import app.http.HttpRestManager
import app.store.CourseProgressCache
import app.common.NetworkUtils
import download.CourseVideoLoader

/**
 * 课程视频数据分页加载,音频页面
 */
class AudioListDataSource(private val mCourseParams: AudioCourseParams) :
    AudioBaseDataSourse() {

    private val api by lazy {
        HttpRestManager.getInstance()
            .createService(CourseRequestApiKt::class.java)
    }

    val courseParams: AudioCourseParams
        get() = mCourseParams

    override suspend fun load(params: LoadParams<String>): LoadResult<String, CourseVideo> {

        // When offline, fails at once with a generic error instead of attempting the request.
        if (!NetworkUtils.isNetworkConnected()) {
            return LoadResult.Error(Exception("加载失败"))
        }

        val courseDetailResult = apiCall {
            api.getCourseDetail(
                courseParams.skuMode,
                courseParams.sceneId,
                courseParams.courseId
            )
        }

        if (courseDetailResult is ApiResponse.Success) {
            val courseDetail = courseDetailResult.data
            // A null detail and a null or empty video list both end in the same Error.
            return courseDetail?.gotCourseVideo()?.let { gotCourseVideo ->
                if (courseDetail == null || gotCourseVideo.isEmpty()) {
                    LoadResult.Error(
                        Exception("加载失败,视频数据不存在")
                    )
                } else {
                    CourseVideoLoader.fillVideos(courseDetail, courseParams.sceneId, 1)
                    with(gotCourseVideo) {
                        get(0)?.setIsFirst(true)
                        last()?.setIsLast(true)
                    }
                    // The starting item is chosen in this order: the requested videoId, then the
                    // cached resume id, then the first video. Example: an empty videoId and no
                    // cached id give gotCourseVideo[0].video_id.
                    var firstVideoId: String? = CourseProgressCache.getDetailResumeVideoId(courseDetail)
                    if (!TextUtils.isEmpty(courseParams.videoId)) {
                        firstVideoId = courseParams.videoId
                    }
                    populateFromCourseDetail(
                        courseDetail,
                        if (TextUtils.isEmpty(firstVideoId)) gotCourseVideo[0].video_id else firstVideoId,
                        courseParams.sceneId
                    )
                    // Null previous and next keys end paging after this one load.
                    LoadResult.Page(
                        gotCourseVideo,
                        null,
                        null
                    )
                }
            } ?: LoadResult.Error(
                Exception("加载失败,视频数据不存在")
            )
        } else if (courseDetailResult is ApiResponse.Failure) {
            // Uses the failure's own throwable when present, so callers see the real cause.
            return LoadResult.Error(
                courseDetailResult.throwable ?: Exception("加载失败")
            )
        } else {
            return LoadResult.Error(Exception("加载失败"))
        }

    }

    /**
     * With no refresh key, every invalidation reloads the whole list from the start.
     */
    override fun getRefreshKey(state: PagingState<String, CourseVideo>): String? {
        return null
    }
}
