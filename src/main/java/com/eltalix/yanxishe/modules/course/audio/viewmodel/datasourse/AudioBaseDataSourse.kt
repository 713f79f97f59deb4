/*
 * Base paging source for the audio player that also keeps an AudioCourseInfo summary built from
 * the response a subclass loaded. After a successful load, subclasses call
 * populateFromCourseDetail or populateFromFmColumn. getCourseInfoResult then hands that summary to
 * the ViewModel.
 */
package com.eltalix.yanxishe.modules.course.audio.viewmodel.datasourse

import androidx.paging.PagingSource

import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.entity.CourseVideo
import com.eltalix.yanxishe.entity.showDownload
import com.eltalix.yanxishe.entity.showShare
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo
import com.eltalix.yanxishe.modules.course.audio.entity.FmColumnBean
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel
import com.eltalix.yanxishe.modules.course.audio.viewmodel.AudioCourseParams

import app.common.CollectionUtils

/**
 * 播放页面数据加载基类
 */
abstract class AudioBaseDataSourse : PagingSource<String, CourseVideo>() {

    private val studyingViewModel by lazy {
        StudyingContentViewModel.instance
    }

    protected var mCourseInfo: AudioCourseInfo? = null

    /**
     * A null detail leaves any earlier summary in place. media_num is set only when the detail has
     * videos; otherwise it keeps the AudioCourseInfo default.
     */
    protected open fun populateFromCourseDetail(
        courseDetail: CourseDetail?,
        videoId: String?,
        sceneId: String?
    ) {
        if (courseDetail == null) return
        mCourseInfo = AudioCourseInfo().apply {
            skuMode = courseDetail.course_meta.sku_mode
            this.sceneId = sceneId
            companyId = courseDetail.companyId
            courseId = courseDetail.course_meta.course_id
            allow_play = courseDetail.course_meta.allow_play
            lastVideoId = videoId
            isShowDownload = courseDetail.showDownload()
            isShowShare = courseDetail.showShare()
            // Looked up in the shared StudyingContentViewModel instance, which is created lazily
            // on first use.
            nextCourse = studyingViewModel.getNextCourse(courseDetail.courseId)
            if (!CollectionUtils.isEmpty(courseDetail.gotCourseVideo())) {
                media_num = courseDetail.gotCourseVideo().size
            }
        }
    }

    /**
     * The identity fields come from the request params, not the response; only lastVideoId, the
     * column info and media_num come from the FM column. A null column leaves the earlier summary
     * in place.
     */
    protected open fun populateFromFmColumn(fmColumnBean: FmColumnBean?, courseParams: AudioCourseParams) {
        if (fmColumnBean == null) return
        mCourseInfo = AudioCourseInfo().apply {
            //fm 添加下载
            isShowDownload = true
            //fm永远可以播放
            allow_play = 1
            isFm = true
            this.sceneId = courseParams.sceneId
            this.skuMode = courseParams.skuMode
            courseId = courseParams.courseId
            lastVideoId = fmColumnBean.last_video_id
            if (fmColumnBean.column_info != null) {
                // Copies the count into the column object as well, so code that holds only
                // fmColumnInfo sees the same media_num.
                fmColumnBean.column_info.fmColumnMediaNum = fmColumnBean.media_num
            }
            fmColumnInfo = fmColumnBean.column_info
            media_num = fmColumnBean.media_num
        }
    }

    open fun getCourseInfoResult(): AudioCourseInfo? {
        return mCourseInfo
    }
}
