/*
 * Supplies audio course episodes to a player listener by paging them through an AudioViewModel
 * taken from AudioViewModel.storeOwner. loadCourse registers the listener and starts a fetch.
 * VideoObserver watches the fetch's LiveData of PagingData forever and submits each value into
 * pagingDiffer on the main scope. The load-state listener then reports course info, marks the
 * first and last episodes once pagination ends, and picks the episode to play after each refresh.
 * Navigation works on the differ's snapshot, using the id recorded by selectVideo to find the
 * current position, and onDestroy detaches the observer, cancels the scope and clears the shared
 * view-model store.
 */
package com.eltalix.yanxishe.modules.course.audio.audioprovide

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.ListUpdateCallback
import app.common.CollectionUtils
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.yanxishe.entity.CourseVideo
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo
import com.eltalix.yanxishe.modules.course.audio.viewmodel.AudioPagedListDiffer
import com.eltalix.yanxishe.modules.course.audio.viewmodel.AudioViewModel
import com.eltalix.yanxishe.modules.course.audio.viewmodel.datasourse.AudioLoadNoEndException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Subclasses react to insertions through onListInserted and can read paging progress through
 * isPrependEnded, isAppendEnded, isOffline and isAutoPlay.
 */
abstract class BaseAudioDataProvide(columnId: String?, lectureId: String?, courseId: String, offline: Boolean, singleVideo: Boolean, autoPlay: Boolean) : AudioDataProvider {

    private val lectureId: String?
    private val columnId: String?
    private val courseId: String
    protected val isOffline: Boolean
    protected var listener: AudioDataProvider.AudioProviderListener? = null
        private set
    private var viewModel: AudioViewModel? = null
    private var currentVideoId: String? = null
    private var courseInfo: AudioCourseInfo? = null
    private var videoObserver: VideoObserver? = null
    private var pagingData: LiveData<PagingData<CourseVideo>>? = null
    /**
     * Set when a refresh starts or new PagingData arrives, and cleared on the next NotLoading
     * refresh, so notifyCurrentVideo runs once per completed load rather than on every load-state
     * change.
     */
    private var loading = false
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null
    private val singleVideo: Boolean
    /**
     * Set by loadCourse and cleared by resume; while false, a finished refresh still reports
     * course info but picks no episode to play.
     */
    private var started = false
    private var autoPlay: Boolean
    protected var isPrependEnded = false
    protected var isAppendEnded = false
    /**
     * Main-thread scope that runs submitData, which suspends while the paging data is collected;
     * onDestroy cancels it.
     */
    val mainScope: CoroutineScope by lazy { MainScope() }

    protected val isAutoPlay: Boolean
        get() = autoPlay

    init {
        this.courseId = courseId
        this.lectureId = lectureId
        this.columnId = columnId
        this.isOffline = offline
        this.singleVideo = singleVideo
        this.autoPlay = autoPlay
    }

    private val updateCallback = object : ListUpdateCallback {// 只监听插入的操作，其它不做
        override fun onChanged(position: Int, count: Int, payload: Any?) {
        }

        // Any non-empty insertion, whether it comes from refresh, prepend or append, reaches the
        // onListInserted hook.
        override fun onInserted(position: Int, count: Int) {
            if (count > 0) {
                onListInserted()
            }
        }

        override fun onRemoved(position: Int, count: Int) {
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {

        }
    }

    /**
     * Holds the list the provider navigates; VideoObserver feeds it, and its load states drive the
     * listener set up in loadCourse.
     */
    protected var pagingDiffer: AsyncPagingDataDiffer<CourseVideo>? = AsyncPagingDataDiffer<CourseVideo>(AudioPagedListDiffer.diffCallback, updateCallback)
        private set

    /**
     * Copies the view model's current course info, which may still be null, and hands it to the
     * listener; it also runs after prepend and append states settle.
     */
    private fun syncCourseInfo() {
        courseInfo = viewModel?.courseInfo
        listener?.let {
            it.onCourseLoaded(courseInfo)
        }
    }

    private fun notifyCurrentVideo() {
        syncCourseInfo()
        // Acts only after loadCourse has set started and the view model has course info.
        if (started && viewModel?.courseInfo != null) {
            // If lastVideoId is not among the loaded items, the first loaded item is played; an
            // empty list plays nothing.
            var currentVideo: CourseVideo? = CourseVideo.getVideoByVideoId(courseInfo?.lastVideoId, pagingDiffer?.snapshot())
            if (currentVideo == null)
                currentVideo = pagingDiffer?.snapshot()?.items?.getOrNull(0)
            if (currentVideo != null)
                listener?.onPlayVideo(currentVideo)
        }
    }

    override fun playNext() {
        // isLast is judged from currentIndex, so a video that was never selected or is not in the
        // list counts as index 0.
        if (isLast) {
            ToastUtils.showShort("已经是最后一集了")
        } else {

            pagingDiffer?.let {
                try {
                    // getItem, unlike reading the snapshot, also tells the paging library which
                    // position was accessed, which can trigger loading of further pages; an
                    // out-of-range position is swallowed and nothing plays.
                    listener?.onPlayVideo(it.getItem(currentIndex + 1))
                } catch (ignored: IndexOutOfBoundsException) {
                }
            }
        }
    }

    override fun play(courseVideo: CourseVideo) {
        listener?.onPlayVideo(courseVideo)
    }

    override fun playPrevious() {
        if (videoList == null) {
            return
        }
        if (isFirst) {
            ToastUtils.showShort("已经是第一集了")
        } else {
            pagingDiffer?.let {
                try {
                    listener?.onPlayVideo(it.getItem(currentIndex - 1))
                } catch (ignored: IndexOutOfBoundsException) {
                }
            }
        }
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    override fun pause() {
        viewModel?.clearLiveData()
    }

    override fun resume() {
        // With started cleared, the reload triggered by invalidatePagingSource reports course info
        // but does not pick an episode for the listener.
        started = false
        viewModel?.invalidatePagingSource()
    }

    /**
     * Linear search by video_id over the loaded items; an absent id, including the empty string
     * used when nothing is selected, yields 0 rather than a not-found value.
     */
    override fun indexOfVideo(currVideoId: String): Int {
        val count = videoList.size
        var i = 0
        while (i < count) {
            if (TextUtils.equals(currVideoId, videoList[i].video_id)) {
                return i
            }
            i++
        }
        return 0
    }

    override fun isFirst(): Boolean {
        val videoList = videoList ?: return true

        return currentIndex == 0
    }

    override fun isLast(): Boolean {
        val videoList = videoList ?: return true

        // For an empty list, currentIndex is 0 and size - 1 is -1, so this returns false.
        return currentIndex == videoList.size - 1
    }

    override fun loadCourse(videoId: String?, listener: AudioDataProvider.AudioProviderListener) {
        this.listener = listener
        //视频已经准备好的话，就直接通知播放

        if (!TextUtils.isEmpty(videoId) && !CollectionUtils.isEmpty(videoList)) {
            val video = CourseVideo.getVideoByVideoId(videoId, videoList)
            if (video != null) {
                this.listener?.onPlayVideo(video)
                return
            }
        }

        // The view model is created once per provider; clearing the shared store first discards
        // any AudioViewModel already kept there, so ViewModelProvider builds a new one.
        if (viewModel == null) {
            AudioViewModel.storeOwner.viewModelStore.clear()
            viewModel = ViewModelProvider(AudioViewModel.storeOwner).get(AudioViewModel::class.java)
            videoObserver = VideoObserver()
        }
        // Removes the listener added by a previous loadCourse call, so repeated loads do not stack
        // listeners on the same differ.
        loadStateListener?.let { l -> pagingDiffer?.removeLoadStateListener(l) }
        val stateListener: (CombinedLoadStates) -> Unit = {
            if (it.refresh is LoadState.Loading) {
                loading = true
            } else if (it.refresh is LoadState.Error) {
                ToastUtils.showShort(it.refresh.error.message ?: "获取数据失败，请检查网络")
            } else if (it.refresh is LoadState.NotLoading) {
                if (loading) {
                    loading = false
                    notifyCurrentVideo()
                }
            }
            if (it.prepend is LoadState.NotLoading) {
                // Reaching the start of pagination flags the first loaded episode as first; an
                // AudioLoadNoEndException on prepend is handled the same way below.
                isPrependEnded = it.prepend.endOfPaginationReached
                if (isPrependEnded)
                    if (CollectionUtils.isValidIndex(videoList, 0))
                        videoList!![0].setIsFirst(true)
                syncCourseInfo()
            } else if (it.prepend is LoadState.Error) {
                if (it.prepend.error is AudioLoadNoEndException) {
                    isPrependEnded = true
                    if (CollectionUtils.isValidIndex(videoList, 0))
                        videoList!![0].setIsFirst(true)
                } else
                    ToastUtils.showShort(it.prepend.error.message ?: "获取数据失败，请检查网络")
            }
            if (it.append is LoadState.NotLoading) {
                isAppendEnded = it.append.endOfPaginationReached
                if (isAppendEnded)
                    // The index check covers an empty list, where size - 1 would be -1.
                    if (CollectionUtils.isValidIndex(videoList, videoList.size - 1))
                        videoList!![videoList!!.size - 1].setIsLast(true)
                syncCourseInfo()
            } else if (it.append is LoadState.Error) {
                ToastUtils.showShort(it.append.error.message ?: "获取数据失败，请检查网络")
            }
        }
        loadStateListener = stateListener
        pagingDiffer?.addLoadStateListener(stateListener)
        // Set before the fetch so that the refresh that follows can pick an episode in
        // notifyCurrentVideo.
        started = true
        pagingData = viewModel?.fetchCourseVideos(columnId, lectureId, courseId, videoId, singleVideo, isOffline)
        videoObserver?.let {
            // observeForever is not tied to a lifecycle, so the observer stays attached until
            // onDestroy removes it.
            pagingData?.observeForever(it)
        }
    }

    override fun selectVideo(courseVideo: CourseVideo) {
        currentVideoId = courseVideo.video_id
    }

    /**
     * Example: with loaded items a, b and c and selected id b, this is 1; with nothing selected,
     * the empty id matches nothing and this is 0.
     */
    val currentIndex: Int
        get() = indexOfVideo(currentVideoId ?: "")

    override fun getVideoList(): List<CourseVideo> {
            // Returns only the items already loaded into the current snapshot, and an empty list
            // when the differ is null.
            return pagingDiffer?.snapshot()?.items ?: ArrayList()
    }

    inner class VideoObserver : Observer<PagingData<CourseVideo>> {
        override fun onChanged(it: PagingData<CourseVideo>) {
            // Marks a load in progress, so the next NotLoading refresh triggers notifyCurrentVideo
            // for this emission.
            loading = true
            it?.let {
                mainScope.launch {
                    pagingDiffer?.submitData(it)
                }
            }
        }
    }

    /**
     * Hook for subclasses, called from updateCallback whenever items are inserted; it does nothing
     * here.
     */
    open protected fun onListInserted() {

    }

    override fun onDestroy() {
        // Cancelling the scope stops any submitData still collecting; clearing the store also
        // clears the shared view model.
        mainScope.cancel()
        AudioViewModel.storeOwner.viewModelStore.clear()
        if (viewModel != null) {
            viewModel = null
        }
        if (videoObserver != null && pagingData != null)
            pagingData?.removeObserver(videoObserver!!)
    }
}
