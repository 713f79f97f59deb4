/*
 * Serves a course's downloaded videos from the local download store as a single Paging page with
 * no previous or next key, so the whole list arrives in one load. load reads the download records,
 * converts them to CourseVideo items and stores an AudioCourseInfo in the inherited mCourseInfo.
 * It then either suspends until the course directory loader reports back (not fm, network up) or
 * fills finish state and watch progress from the local progress model. The load key is never read.
 */
package com.eltalix.yanxishe.modules.course.audio.viewmodel.datasourse

import androidx.paging.PagingState

import account.AccountManager

import app.common.CollectionUtils
import app.common.NetworkUtils

import com.eltalix.debug.klog.EltaLixLog
import com.eltalix.yanxishe.database.model.CourseVideoProgressModel
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.entity.CourseVideo
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo
import com.eltalix.yanxishe.modules.course.audio.entity.FmColumnBean
import com.eltalix.yanxishe.modules.course.audio.viewmodel.AudioCourseParams
import com.eltalix.yanxishe.modules.download.database.CourseDownloadInfo
import com.eltalix.yanxishe.modules.download.database.DownloadDaoHelper
import com.eltalix.yanxishe.modules.download.database.VideoDownloadInfo

import course.playback.CourseDirectoryUtils

import download.CourseVideoConverter

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class OfflineAudioDataSourseNew(private var mCourseParams: AudioCourseParams, private var fm: Boolean) :
    AudioBaseDataSourse() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, CourseVideo> {
        // For ToB sku modes the account's skuQuota serves as the company filter, otherwise 0;
        // buildCourseInfo applies the same rule to companyId.
        val quick = if (CourseDetail.skuIsTob(mCourseParams.skuMode)) AccountManager.getInstance().skuQuota else 0
        val videoInfos: List<VideoDownloadInfo> = DownloadDaoHelper.getVideosByCourse(mCourseParams.courseId, quick, 1, fm)
        if (CollectionUtils.isEmpty(videoInfos)) {
            // An empty page with both keys null ends paging; mCourseInfo is not set on this path
            // and keeps any earlier value.
            return LoadResult.Page(arrayListOf(), null, null)
        }
        val videos = CourseVideoConverter.toCourseVideos(videoInfos)
        // Set before the page is returned, and only when at least one video exists.
        mCourseInfo = (buildCourseInfo(mCourseParams.videoId,videos.size))

        if (!fm && NetworkUtils.isNetworkConnected()) {
            //非fm模式下 需要更新视频列表，等更新完成之后才能返回
            awaitVideoUpdate(videos)
        } else {
            // Runs only in fm mode or when offline, so progress comes from locally stored state.
            videos.forEachIndexed { index, element ->
                videos[index].learn_finish = CourseVideoProgressModel.getCourseVideoFinishState(element.sku_mode, element.course_id, element.video_id)
                videos[index].watch_progress = CourseVideoProgressModel.getCourseVideoWatchProgress(element.sku_mode, element.course_id, element.video_id)
            }
        }
        // Null keys on both sides mean Paging never asks for another page.
        return LoadResult.Page(videos, null, null)
    }


    override fun getRefreshKey(state: PagingState<String, CourseVideo>): String? {
        // With no refresh key a refresh calls load again, which rebuilds the full list.
        return null
    }

    /**
     * media_num is the converted list size, and the last video id comes from the params. Column
     * title, icon and count are filled only when a download record exists for the course.
     */
    private fun buildCourseInfo(videoId: String,size : Int): AudioCourseInfo {
        val courseDownloadInfo = CourseDownloadInfo.findCourseByCourseId(mCourseParams.courseId)
        val courseInfo = AudioCourseInfo()
        courseInfo.courseId = mCourseParams.courseId
        courseInfo.skuMode = mCourseParams.skuMode
        courseInfo.sceneId = mCourseParams.sceneId
        courseInfo.companyId = if (CourseDetail.skuIsTob(mCourseParams.skuMode)) {
            AccountManager.getInstance().skuQuota
        } else 0
        courseInfo.isFm = fm
        courseInfo.setAllow_play(1)
        courseInfo.isOffline = true
        courseInfo.media_num = size
        courseInfo.setLastVideoId(videoId)
        if (courseDownloadInfo != null) {
            val columnInfo = FmColumnBean.FmColumnInfo()
            columnInfo.avatar = courseDownloadInfo.courseIcon
            columnInfo.title = courseDownloadInfo.courseName
            columnInfo.setFmColumnMediaNum(courseDownloadInfo.videoCount)
            courseInfo.setFmColumnInfo(columnInfo)
        }
        return courseInfo
    }

    /**
     * Suspends the caller until ResumeListener.onLoaded resumes the continuation; if the loader
     * never calls back, load never returns.
     */
    suspend fun  awaitVideoUpdate(videos: ArrayList<CourseVideo>) = suspendCoroutine<Unit>{
        CourseDirectoryUtils.loadDirectoryWithTimeout(videos,ResumeListener(continuation = it))
    }

    /**
     * Bridges the directory loader's callback to the suspended coroutine, resuming it with Unit.
     */
    private class ResumeListener constructor(private val continuation: Continuation<Unit>): CourseDirectoryUtils.DirectoryLoadListener {
        override fun onLoaded() {
            EltaLixLog.logDebug(Thread.currentThread().name)
            continuation.resume(Unit)
        }
    }
}
