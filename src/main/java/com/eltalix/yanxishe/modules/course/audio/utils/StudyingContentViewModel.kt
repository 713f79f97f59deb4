/*
 * Keeps one process-wide view model, held in a store tied to no screen, for the course list being
 * studied and the "continue playing" launcher shortcut. loadStudyingList fetches the list from
 * StudyApi2 and applyStudyingData caches it, saves it locally and posts it. getNextCourse and
 * getCurrentCourse read that cached data. updateShortcut records the playing course's id and sku
 * mode, which refreshStudyingList and getNextCourse then reuse, builds a deep link and loads an
 * avatar bitmap whose callback pushes the shortcut. setActive(false) and an unbuildable link both
 * remove the shortcut.
 */
package com.eltalix.yanxishe.modules.course.audio.utils

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import app.common.AppContextHolder
import app.course.api.StudyApi2
import app.http.HttpRestManager
import app.permission.ImageLoader2
import app.settings2.AppPrefs
import app.sku.SkuHelper
import com.eltalix.astonmartin.StringUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.debug.klog.KLog
import com.eltalix.template.paging.LoadStatus
import com.eltalix.template.paging.LoadStatusLiveData
import com.eltalix.yanxishe.comdata.BDCourseVideo
import com.eltalix.yanxishe.common.R
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.course.audio.entity.CourseStudyingData
import com.eltalix.yanxishe.modules.course.audio.entity.StudyingCourseMeta
import com.eltalix.yanxishe.modules.course.entity.NextCourse
import com.eltalix.yanxishe.modules.course.tool.CourseLocalHelper
import kotlinx.coroutines.launch

class StudyingContentViewModel : ViewModel() {
    companion object {
        // Store that is not bound to any activity or fragment
        private val storeOwner = object : ViewModelStoreOwner {
            // Created on first access and then reused, so every caller of instance shares one
            // store until clearViewModelStore.
            private var store: ViewModelStore? = null

            fun getOrCreateStore() = store ?: ViewModelStore().also { store = it }

            override val viewModelStore: ViewModelStore
                get() = getOrCreateStore()
        }

        val instance: StudyingContentViewModel
            get() = createViewModel()

        /**
         * ViewModelProvider returns the model already in the shared store, so repeated calls give
         * the same object until the store is cleared.
         */
        fun createViewModel(): StudyingContentViewModel {
            return ViewModelProvider(storeOwner).get(StudyingContentViewModel::class.java)
        }

        /**
         * ViewModelStore.clear calls onCleared on the held model and forgets it, so the next
         * createViewModel builds a fresh one with no cached data or shortcut state.
         */
        fun clearViewModelStore() {
            storeOwner.viewModelStore.clear()
        }
    }

    /**
     * Bitmap load callback for one shortcut request; it carries the course and deep link so the
     * shortcut can be built when the image arrives.
     */
    inner class PageIconCallback(private var courseVideo: BDCourseVideo, private var pageUrl: String) :
        ImageLoader2.ImageCallback {
        override fun onBitmapReady(bmp: Bitmap) {
            // Identity check: a callback replaced by a later updateShortcut, or dropped by
            // removeDynamicShortcuts, does nothing.
            if (shortcutCallback !== this) return
            pushDynamicShortcut(courseVideo, bmp, pageUrl)
        }

        override fun onFail() {
            if (shortcutCallback !== this) return
            // A failed avatar load still pushes the shortcut, with the fallback resource icon.
            pushDynamicShortcut(courseVideo, null, pageUrl)
        }
    }

    /**
     * Toast text posted by refreshStudyingList when asked to show a message.
     */
    val messageLiveData = MutableLiveData<String>()

    /**
     * The "added to studying" animation a page asks for: whether it shows, and the teacher picture
     * it flies with. Posted, since pages ask from the bridge thread.
     */
    val addAnimationLiveData = MutableLiveData<Pair<Boolean, String?>>()

    fun showAddAnimation(show: Boolean, imageUrl: String?) {
        addAnimationLiveData.postValue(show to imageUrl)
    }
    /**
     * Only the latest callback is held here, and only it pushes when it finishes. Because all of
     * them use the id "course_play", earlier callbacks are ignored, and removing the shortcut
     * drops the held callback.
     */
    private var shortcutCallback: PageIconCallback? = null
    /**
     * courseId and skuMode are set only by updateShortcut and are reused by refreshStudyingList
     * and getNextCourse.
     */
    private var courseId: String? = null
    private var skuMode: String? = null
    private var studyingData: CourseStudyingData? = null
    /**
     * Set by setActive; when true, getNextCourse offers a next course even if the continue-play
     * preference is off.
     */
    private var isActive = false

    private val studyingApi by lazy {
        HttpRestManager.getInstance().createService(
            StudyApi2::class.java
        )
    }

    val studyingDataLiveData: MutableLiveData<CourseStudyingData> =
        MutableLiveData<CourseStudyingData>()

    val loadStatusLiveData: LoadStatusLiveData = LoadStatusLiveData()

    /**
     * The course the server names as current (`current_course_id`), looked up in the playing list
     * and then in the recommended list; null before any data or when neither holds it.
     */
    fun getCurrentCourse(): StudyingCourseMeta? {
        val data = studyingData ?: return null
        return data.playing_list?.firstOrNull { TextUtils.equals(it.course_id, data.current_course_id) }
            ?: data.recommended_list?.firstOrNull { TextUtils.equals(it.course_id, data.current_course_id) }
    }

    fun loadStudyingList(
        courseId: String?,
        skuMode: String?,
        needRefresh: Boolean = false,
        needToShowErrorMsg: Boolean = false
    ) {
        // Only a refresh drives the loading status; silent reloads leave the page state as it is.
        if (needRefresh) {
            loadStatusLiveData.postValue(LoadStatus.ofLoading())
        }

        viewModelScope.launch {
            // apiCall wraps the request into an ApiResponse; showError decides whether it reports
            // errors to the user itself.
            when (val result = apiCall(showError = needToShowErrorMsg) {
                studyingApi.fetchPlayingList(courseId, skuMode)
            }) {
                is ApiResponse.Success -> {
                    // On success the status posted is ofEmpty, which here marks the end of
                    // loading; the list itself reaches pages through studyingDataLiveData.
                    applyStudyingData(result.data)
                    if (needRefresh) {
                        loadStatusLiveData.postValue(LoadStatus.ofEmpty())
                    }
                }

                is ApiResponse.Failure -> {
                    if (needRefresh) {
                        loadStatusLiveData.postValue(LoadStatus.ofFailed())
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * A null body still replaces the cache, so getCurrentCourse and getNextCourse return null
     * afterwards, but nothing is posted and observers keep showing the previous list.
     */
    private fun applyStudyingData(data: CourseStudyingData?) {
        this.studyingData = data
        CourseLocalHelper.saveStudyingCoursesToLocal(viewModelScope, studyingData)
        data?.let {
            studyingDataLiveData.postValue(it)
        }
    }

    /**
     * Reloads with the ids recorded by the last updateShortcut, without refresh status or error
     * display; both are null if updateShortcut never ran.
     */
    fun refreshStudyingList(needToastMsg: Boolean, msg: String?) {
        if (needToastMsg) {
            messageLiveData.postValue(msg)
        }
        loadStudyingList(courseId, skuMode)
    }

    fun pushDynamicShortcut(courseTipsModel: BDCourseVideo, bmp: Bitmap?, url: String) {
        val app = AppContextHolder.getInstance().application
        // One fixed id, so each push replaces the previous shortcut instead of adding another.
        val shorCutToken = "course_play"
        KLog.logVerboseFormat("StudyingContentViewModel", "pushDynamicShortcut", shorCutToken)
        val bundle = Bundle()
        bundle.putString("url", url)
        val intent = Intent()
        // The shortcut fires this action with the data URI, and the page deep link travels in the
        // "url" extra.
        intent.action = "com.eltalix.yanxishe.shortcuts.trampoline"
        intent.putExtras(bundle)
        intent.data = Uri.parse("yanxishe://shortcuts/course")

        val builder = ShortcutInfoCompat.Builder(
            app, shorCutToken
        )
            .setShortLabel(StringUtils.ellipsize(courseTipsModel.title, 7))
            .setLongLabel(courseTipsModel.title)
            .setIntent(intent)
        val infoCompat =
            if (bmp != null) {
                builder.setIcon(IconCompat.createWithAdaptiveBitmap(bmp)).build()
            } else {
                builder.setIcon(
                    IconCompat.createWithResource(
                        app,
                        R.mipmap.ic_shortcuts_continue_play
                    )
                ).build()
            }
        ShortcutManagerCompat.pushDynamicShortcut(app, infoCompat)
    }

    /**
     * 删除快捷方式
     */
    fun removeDynamicShortcuts(app: Application) {
        // A one-element list holding the shortcut id pushed by pushDynamicShortcut.
        val list: MutableList<String> = object : ArrayList<String>() {
            init {
                add("course_play")
            }
        }
        // Dropping the held callback makes any bitmap load still in flight skip its push, so the
        // removed shortcut is not recreated.
        shortcutCallback = null
        ShortcutManagerCompat.removeDynamicShortcuts(app, list)
    }

    fun updateNextDisable(courseId: String?, isNextDisable: Boolean) {
        // The recommended list is searched only when the playing list is null or empty; with a
        // non-empty playing list, a course found only among the recommendations keeps its flag.
        val playing_list = studyingData?.playing_list
        if (!playing_list.isNullOrEmpty()) {
            for (model in playing_list) {
                // Every entry with a matching id is updated, so duplicates all change.
                if (TextUtils.equals(model.course_id, courseId)) {
                    model.isNextDisable = isNextDisable
                }
            }
        } else {
            val studyingCourseMetas = studyingData?.recommended_list
            if (!studyingCourseMetas.isNullOrEmpty()) {
                for (model in studyingCourseMetas) {
                    if (TextUtils.equals(model.course_id, courseId)) {
                        model.isNextDisable = isNextDisable
                    }
                }
            }
        }
    }

    fun setActive(active: Boolean) {
        isActive = active
        // Going inactive removes the shortcut; becoming active again pushes nothing until the next
        // updateShortcut.
        if (!isActive) {
            val app = AppContextHolder.getInstance().application
            removeDynamicShortcuts(app)
        }
    }

    fun updateShortcut(videoData: BDCourseVideo?, playType: String, playerSubstate: Int) {
        // A null video does nothing, leaving the recorded ids and the shortcut as they were.
        videoData?.run {
            courseId = videoData.course_id
            skuMode = videoData.sku_mode
            val url = buildDeepLink(videoData, playType, playerSubstate)
            val app = AppContextHolder.getInstance().application
            // Example: playerSubstate 1, or a playType other than "AUDIO" or "VIDEO", gives a null
            // link, so the shortcut is removed instead of replaced.
            if (url.isNullOrBlank()) {
                KLog.logVerboseFormat(
                    "StudyingContentViewModel",
                    "removeDynamicShortcuts",
                    "course_play"
                )
                removeDynamicShortcuts(app)
            } else {
                val pageIconCallback = PageIconCallback(videoData, url)
                // Held before the load starts so that only this newest callback passes the
                // identity check in PageIconCallback.
                shortcutCallback = pageIconCallback
                ImageLoader2.loadBitmapAsync(app, videoData.avatar, pageIconCallback)
            }
        }
    }

    // Course after the current one; the first one if the current course is not in the list
    private fun findNextCourse(
        studyingCourseMetaList: List<StudyingCourseMeta>?,
        currentCourseId: String?
    ): NextCourse? {
        var nextCourseIndex: Int? = null
        var nextCourse: NextCourse? = null
        if (!studyingCourseMetaList.isNullOrEmpty()) {
            // The loop does not stop at a match, so with duplicate ids the last match is used.
            for ((index, meta) in studyingCourseMetaList.withIndex()) {
                if (TextUtils.equals(meta.course_id, currentCourseId)) {
                    nextCourseIndex = index
                }
            }
            // Example: list [A, B, C]; current B gives C, current C gives null, and current X
            // (absent) gives A.
            if (nextCourseIndex == null) {
                nextCourse = NextCourse()
                nextCourse.course_id = studyingCourseMetaList[0].course_id
                nextCourse.title = studyingCourseMetaList[0].title
            } else if (nextCourseIndex + 1 < studyingCourseMetaList.size) {
                nextCourse = NextCourse()
                nextCourse.course_id = studyingCourseMetaList[nextCourseIndex + 1].course_id
                nextCourse.title = studyingCourseMetaList[nextCourseIndex + 1].title
                nextCourse.isNextDisable = studyingCourseMetaList[nextCourseIndex + 1].isNextDisable
            }
        }
        return nextCourse
    }

    fun getNextCourse(currentCourseId: String?): NextCourse? {
        // Courses whose sku mode SkuHelper.isBSku accepts never get a next course.
        if (SkuHelper.isBSku(skuMode)) {
            return null
        }
        var nextCourse: NextCourse? = null
        var isContinuePlay: Boolean = isActive
        isContinuePlay = isContinuePlay || (AppPrefs.getInstance()
            .isContinuePlay(AppContextHolder.getInstance().application))
        if (isContinuePlay) {
            // Example: playing [A, B], recommended [R1, R2], current B; the playing list has
            // nothing after B, so the recommended lookup runs and, since B is not there, returns
            // R1.
            nextCourse = findNextCourse(studyingData?.playing_list, currentCourseId)
            if (nextCourse == null) {
                nextCourse = findNextCourse(studyingData?.recommended_list, currentCourseId)
            }
        }
        return nextCourse
    }

    private fun buildDeepLink(
        videoData: BDCourseVideo,
        playType: String,
        playerSubstate: Int
    ): String? {
        // Any substate other than 0 yields no link, and updateShortcut then removes the shortcut.
        if (playerSubstate != 0) {
            return null
        }
        if (playType == "AUDIO") {
            // Audio links carry scene_id and video_id; replay links below carry scene_id but no
            // video_id. The values are put in the URI without encoding.
            return "yanxishe://course/audio?sku_mode=${videoData.sku_mode}&course_id=${videoData.course_id}&scene_id=${videoData.sceneId}&video_id=${videoData.video_id}"
        }
        if (playType == "VIDEO") {
            return "yanxishe://course/replay?sku_mode=${videoData.sku_mode}&scene_id=${videoData.sceneId}&course_id=${videoData.course_id}"
        }
        return null
    }

}
