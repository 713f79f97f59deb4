/*
 * Supplies the paged list of course audio items to the UI as LiveData and keeps one Pager alive
 * across repeated fetch calls. The first fetchCourseVideos call builds the Pager and stores the
 * request in courseParams. Later calls only replace courseParams and invalidate the current
 * source, so the Pager's factory builds a new source from the new values and the same LiveData
 * emits the new list. clearLiveData makes the next fetch build a fresh Pager.
 */
package com.eltalix.yanxishe.modules.course.audio.viewmodel

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.eltalix.yanxishe.entity.CourseVideo
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo
import com.eltalix.yanxishe.modules.course.audio.viewmodel.datasourse.AudioBaseDataSourse
import com.eltalix.yanxishe.modules.course.audio.viewmodel.datasourse.AudioListDataSource
import com.eltalix.yanxishe.modules.course.audio.viewmodel.datasourse.FmAudioListDataSource
import com.eltalix.yanxishe.modules.course.audio.viewmodel.datasourse.OfflineAudioDataSourseNew

/**
 * 课程集合的数据
 */
class AudioViewModel : ViewModel() {

    /**
     * Non-null once built; fetchCourseVideos returns this same instance until clearLiveData resets
     * it.
     */
    private var pagingLiveData: LiveData<PagingData<CourseVideo>>? = null
    private lateinit var pagingSource: AudioBaseDataSourse
    /**
     * The pager factory reads this on every refresh, so replacing it changes what the next source
     * loads.
     */
    private var courseParams: AudioCourseParams? = null

    //创建数据源
    private fun createCourseVideoLiveData(
        skuMode: String?,
        sceneId: String?,
        courseId: String?,
        videoId: String?,
        isFm: Boolean,
        isOffline: Boolean
    ): LiveData<PagingData<CourseVideo>> {
        courseParams = AudioCourseParams(skuMode, sceneId, courseId, videoId, 1)
        // With AudioListDataSource, which returns the whole list in one page with no next key,
        // these sizes never split the list.
        val config = PagingConfig(
            pageSize = 5,
            prefetchDistance = 3,
            enablePlaceholders = false,
            initialLoadSize = 5
        )

        // Each refresh builds a new source and stores it in pagingSource. getCourseInfo and
        // invalidatePagingSource read that lateinit field, so they must not run before the first
        // load has created a source; invalidatePagingSource skips the call until then.
        return Pager(
            config = config,
            pagingSourceFactory = {
                // 使用最新的参数创建数据源，刷新后才会加载新的课程
                pagingSource = createDataSource(isFm, isOffline, courseParams!!)
                pagingSource
            }
        )
            .flow
            .cachedIn(viewModelScope)
            .asLiveData(viewModelScope.coroutineContext)
    }

    /**
     * Only drops the reference, so the next fetch builds a new Pager. This is the only way to
     * switch isFm or isOffline, because the factory lambda keeps the values from the first build.
     */
    fun clearLiveData() {
        pagingLiveData = null
    }

    fun createDataSource(
        isFm: Boolean,
        isOffline: Boolean,
        courseParam: AudioCourseParams
    ): AudioBaseDataSourse {
        // Offline takes precedence over FM: isOffline true with isFm true gives
        // OfflineAudioDataSourseNew, which still receives isFm.
        return if (isOffline) {
            OfflineAudioDataSourseNew(courseParam, isFm)
        } else if (isFm) {
            FmAudioListDataSource(courseParam)
        } else {
            AudioListDataSource(courseParam)
        }
    }

    /**
     * Comes from the source created by the latest refresh and is filled only after that source's
     * load succeeds, so it can be null between a refresh and its result.
     */
    val courseInfo: AudioCourseInfo?
        get() = pagingSource.getCourseInfoResult()

    /**
     * courseId不一样或者videoId变换了需要进行数据刷新。
     * videoId为空的情况下不需要刷新
     */
    fun fetchCourseVideos(
        skuMode: String?,
        sceneId: String?,
        courseId: String,
        videoId: String?,
        isFm: Boolean,
        isOffline: Boolean
    ): LiveData<PagingData<CourseVideo>>? {
        // A reload happens only when courseId changes, or when videoId is non-empty and differs
        // from the stored one; a change to skuMode or sceneId alone does not reload. Example:
        // stored course A with video v1; a call with A and an empty videoId keeps the list, and a
        // call with A and v2 reloads.
        if (pagingLiveData == null) {
            pagingLiveData =
                createCourseVideoLiveData(skuMode, sceneId, courseId, videoId, isFm, isOffline)
        } else {
            courseParams?.let {
                if (!TextUtils.equals(
                        it.courseId,
                        courseId
                    ) || (!TextUtils.isEmpty(videoId) && !TextUtils.equals(
                        it.videoId,
                        videoId
                    ))
                ) {
                    courseParams = AudioCourseParams(skuMode, sceneId, courseId, videoId, 1)
                    // Invalidation makes the Pager call its factory, which reads the courseParams
                    // set just above.
                    invalidatePagingSource()
                }
            }
        }
        return pagingLiveData
    }

    fun fetchCourseVideosDefault(
        skuMode: String?,
        sceneId: String?,
        courseId: String,
        isFm: Boolean,
        isOffline: Boolean
    ): LiveData<PagingData<CourseVideo>>? {
        // The empty videoId means only a courseId change can trigger a reload.
        return fetchCourseVideos(skuMode, sceneId, courseId, "", isFm, isOffline)
    }

    fun invalidatePagingSource() {
        if (::pagingSource.isInitialized) {
            pagingSource.invalidate()
        }
    }

    companion object {

        /**
         * A single, lazily created ViewModelStore held in the companion. ViewModels obtained
         * through this owner are shared by every caller in the process rather than scoped to one
         * screen.
         */
        val storeOwner: ViewModelStoreOwner = object : ViewModelStoreOwner {
            private val sharedStore: ViewModelStore by lazy {
                ViewModelStore()
            }

            override val viewModelStore: ViewModelStore
                get() = sharedStore
        }
    }
}
