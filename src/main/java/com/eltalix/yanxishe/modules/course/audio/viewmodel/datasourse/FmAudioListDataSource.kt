/*
 * Pages an FM audio column into CourseVideo items, with video id strings as page keys. load checks
 * connectivity and may fill an empty videoId from cached progress. It then sends Refresh to
 * loadInit, which fetches around the current video, Append to loadAfter and Prepend to loadBefore.
 * Each loader passes the response to populateFromFmColumn, converts module_list with
 * toCourseVideos and overlays cached progress with CourseProgressCache.applyVideoProgress. Page
 * keys are the first and last video_id of the returned list. mCourseParams is shared mutable
 * state: load may write its videoId before loadInit reads it.
 */
package com.eltalix.yanxishe.modules.course.audio.viewmodel.datasourse

import android.text.TextUtils
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.common.CollectionUtils
import app.common.NetworkUtils
import app.fm.FmListApi
import app.http.HttpRestManager
import app.store.CourseProgressCache
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.entity.CourseVideo
import com.eltalix.yanxishe.modules.course.audio.entity.FmColumnBean
import com.eltalix.yanxishe.modules.course.audio.viewmodel.AudioCourseParams
import com.eltalix.yanxishe.modules.download.database.CourseDownloadInfo
import download.CourseVideoLoader

class FmAudioListDataSource(private var mCourseParams: AudioCourseParams) : AudioBaseDataSourse() {
  /**
   * The service is created on first access and then reused by all three loaders.
   */
  private val mApi by lazy { HttpRestManager.getInstance().createService(FmListApi::class.java) }

  /**
   * Builds one CourseVideo per audio, in input order, and always returns a list, empty for empty
   * input. Teacher names are joined across the whole teacher list, but avatar and position come
   * from the first teacher only. Column image, count and name are set only when fmColumn and its
   * column_info are both present. Every item is flagged as audio and FM.
   */
  fun toCourseVideos(fmColumn: FmColumnBean?, fmAudioList: List<FmColumnBean.FmAudio>): List<CourseVideo>? {
    val courseVideos = mutableListOf<CourseVideo>()
    if (CollectionUtils.isEmpty(fmAudioList)) return courseVideos
    fmAudioList.forEach {
      var video = CourseVideo()
      video.apply {
        course_id = it.column_course_id
        listened_num = it.listened_num
        online_time = it.online_time
        sku_mode = it.sku_mode
        learn_finish = it.learn_finish
        priority = it.media_id
      }
      if (!CollectionUtils.isEmpty(it.teacher_list)) {
        val teacherName =
          CourseVideoLoader.joinTeacherNames(it.teacher_list)
        val avatar = it.teacher_list[0].getTeacher_head_image()
        video.apply {
          this.teacherName = teacherName
          teacherPosition = it.teacher_list[0].getTeacher_position()
          this.avatar = avatar
        }
      }
      video.apply {
        video_id = it.video_id
        title = it.title
        setIsAudio(1)
        duration = it.duration
        watch_progress = it.watch_progress
        client_time = it.client_time

        time = it.time
        // The size is widened to Long to match audio_size.
        audio_size = it.size.toLong()
        back_image = it.back_image
        is_collected = it.is_collected
      }
      if (fmColumn != null && fmColumn.column_info != null) {
        video.apply {
          course_image = fmColumn.column_info.avatar_1x2
          video_count = fmColumn.media_num
          course_name = fmColumn.column_info.title
        }
      }
      video.is_Fm = 1
      courseVideos.add(video)
    }
    return courseVideos
  }

  /**
   * Fetches the page after params.key. prevKey is null, so this page never starts a prepend.
   */
  suspend fun loadAfter(params: PagingSource.LoadParams<String>):
  PagingSource.LoadResult<String, CourseVideo> {
    return when (val response = apiCall { mApi.fetchNextPage(courseParams.courseId, params.key) }) {
      is ApiResponse.Success -> {
        val data = response.data
        if (data != null) {
          populateFromFmColumn(data, courseParams)
          val videoList = data.module_list!!
          val videos = toCourseVideos(data, videoList)
          CourseProgressCache.applyVideoProgress(courseParams.skuMode, courseParams.courseId, videos)
          // For returned ids a, b, c the next key is "c". An empty list gives null, which ends
          // appending.
          val nextKey = if (!CollectionUtils.isEmpty(videoList))
            videoList[videoList.size - 1].video_id
          else
            null
          // itemsBefore takes the server's top_left_num, which tells the pager how many items
          // precede this page.
          PagingSource.LoadResult.Page(videos ?: mutableListOf(), null, nextKey,
              itemsBefore = data.top_left_num)
        } else {
          PagingSource.LoadResult.Error(Exception("加载失败"))
        }
      }
      is ApiResponse.Failure -> PagingSource.LoadResult.Error(
          (response.throwable ?: Exception("加载失败"))
      )
      else -> PagingSource.LoadResult.Error(Exception("加载失败"))
    }
  }

  /**
   * Fetches the page before params.key. Its first id becomes prevKey, and nextKey is left null.
   */
  suspend fun loadBefore(params: PagingSource.LoadParams<String>):
  PagingSource.LoadResult<String, CourseVideo> {
    return when (val response = apiCall { mApi.fetchPrevPage(courseParams.courseId, params.key) }) {
      is ApiResponse.Success -> {
        val data = response.data
        if (data != null) {
          populateFromFmColumn(data, courseParams)

          val videoList = data.module_list!!
          val videos = toCourseVideos(data, videoList)
          CourseProgressCache.applyVideoProgress(courseParams.skuMode, courseParams.courseId, videos)
          if (!CollectionUtils.isEmpty(videoList)) {
            val prevKey = videoList[0].video_id
            PagingSource.LoadResult.Page(
                videos ?: mutableListOf(),
                prevKey,
                null,
                itemsBefore = data.top_left_num
            )
          } else {
            // An empty list is reported as an AudioLoadNoEndException error, not as a page with a
            // null prevKey.
            PagingSource.LoadResult.Error(AudioLoadNoEndException())
          }
        } else {
          PagingSource.LoadResult.Error(Exception("加载失败"))
        }
      }
      is ApiResponse.Failure -> PagingSource.LoadResult.Error(
          response.throwable ?: Exception("加载失败")
      )

      else -> PagingSource.LoadResult.Error(Exception("加载失败"))
    }

  }

  /**
   * Reads go through to mCourseParams, so they see the videoId that load may have written.
   */
  val courseParams: AudioCourseParams
    get() = mCourseParams

  override suspend fun load(params: PagingSource.LoadParams<String>):
  PagingSource.LoadResult<String, CourseVideo> {
    // Without a network connection, every load type fails here before any request is made.
    if (!NetworkUtils.isNetworkConnected()) {
      return PagingSource.LoadResult.Error(Exception("加载失败"))
    }
    //videoId为空时，根据skuMode和courseId取该课程的播放记录
    if (TextUtils.isEmpty(courseParams.videoId)) {
      val courseProgress = CourseProgressCache.findProgressModel(courseParams.skuMode, courseParams.courseId)
      // Runs before every load type, so a Refresh centres on the last played video. If nothing is
      // cached, videoId stays empty.
      if (courseProgress != null) mCourseParams.videoId = courseProgress.videoId
    }
    return when (params) {
      is PagingSource.LoadParams.Refresh<String> -> this.loadInit(params)
      is PagingSource.LoadParams.Append<String> -> this.loadAfter(params)
      is PagingSource.LoadParams.Prepend<String> -> this.loadBefore(params)
    }
  }

  /**
   * Fetches the items around courseParams.videoId and ignores params.key. Only this path refreshes
   * the stored download info with the column info and media count.
   */
  suspend fun loadInit(params: PagingSource.LoadParams<String>):
  PagingSource.LoadResult<String, CourseVideo> {
    return when (val response = apiCall {
      mApi.fetchAroundVideo(
          courseParams.courseId, courseParams.videoId
      )
    }) {
      is ApiResponse.Success -> {
        // Null data falls through the elvis operator to an error result.
        response.data?.let { data ->
          populateFromFmColumn(data, courseParams)
          CourseDownloadInfo.updateCourseInfo(
              courseParams.courseId, data.column_info,
              data.media_num
          )

          val item = data.module_list!!
          val videos = toCourseVideos(data, item)

          CourseProgressCache.applyVideoProgress(courseParams.skuMode, courseParams.courseId, videos)

          val prevKey = if (!CollectionUtils.isEmpty(item)) item[0].video_id
          else null
          val nextKey = if (!CollectionUtils.isEmpty(item)) item[item.size - 1].video_id
          else null
          // Both keys come from the ends of the list. No itemsBefore is given, unlike the append
          // and prepend pages.
          PagingSource.LoadResult.Page(videos ?: mutableListOf(), prevKey, nextKey)
        } ?: PagingSource.LoadResult.Error(Exception("加载失败"))
      }
      is ApiResponse.Failure -> PagingSource.LoadResult.Error(
          response.throwable ?: Exception("加载失败")
      )
      else -> PagingSource.LoadResult.Error(Exception("加载失败"))
    }

  }

  /**
   * A null refresh key has no effect on the result, because loadInit positions the list by
   * courseParams.videoId.
   */
  override fun getRefreshKey(state: PagingState<String, CourseVideo>): String? {
    return null
  }
}
