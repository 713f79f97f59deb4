/*
 * Shows the user's studying screen: a header with personal study data above a list of studied
 * courses, packages and other items, plus an audio-playback entry that opens the playlist.
 * autoRefresh fetches two endpoints at once and fills the header and list only when both succeed,
 * otherwise it shows the empty layout. Emissions from the shared studying view model trigger
 * refreshStudyingCourse, which reloads only the list. Removing a row drops matching entries
 * locally first, then sends the change through CourseFolderSetter and asks the shared view model
 * to refresh. binding exists only between onInflaterRootView and onDestroyView, so delayed and
 * async code checks it before touching views.
 */
package com.eltalix.yanxishe.modules.studying

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.DisplayUtil
import com.eltalix.astonmartin.NetUtils
import com.eltalix.broadcast.RxBus
import com.eltalix.connect.ExceptionCatch
import com.eltalix.connect.HttpRestManager
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.framestyle.StatusBarHelper
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.comdata.BDCourseVideo
import com.eltalix.yanxishe.config.EltaLixSP
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.interfaces.OnPageScrollListener
import com.eltalix.yanxishe.manager.OffsetLinearLayoutManager
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleFragmentMyStudyingBinding
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel
import com.eltalix.yanxishe.modules.course.entity.StudyCourseAdd
import com.eltalix.yanxishe.modules.manager.HDStudyAlertUrlManager
import com.eltalix.yanxishe.modules.studying.adapter.MyStudyCourseAdapter
import com.eltalix.yanxishe.modules.studying.api.MyStudyApi
import com.eltalix.yanxishe.modules.studying.entity.item.StudyingCourseData
import com.eltalix.yanxishe.modules.studying.model.MyStudyCourseModel
import com.eltalix.yanxishe.modules.studying.widget.MyStudyHeaderView
import com.eltalix.yanxishe.routepath.MateCircleRoutePath
import com.eltalix.yanxishe.rxbus.event.ShowAddStudyGuideEvent
import com.eltalix.yanxishe.rxbus.event.StudySettingEvent
import com.eltalix.yanxishe.service.course.CourseService
import com.eltalix.yanxishe.service.course.PagePlayCallBackListener
import com.eltalix.yanxishe.widget.CourseFolderSetter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MyStudyingFragment : AbsBaseFragment() {

    /**
     * Receives absolute list scroll offsets; while null, offsets are simply dropped.
     */
    private var classmateCircleFragment: OnPageScrollListener? = null

    /**
     * Playback callbacks use safe calls on this because they can fire after onDestroyView has
     * cleared it.
     */
    private var binding: MatecircleFragmentMyStudyingBinding? = null

    /**
     * Built once in initView and re-attached as the adapter's only header after each successful
     * full reload.
     */
    private var headerView: MyStudyHeaderView? = null

    /**
     * Last successful list response; its start_studying_jump_url is reused when removals empty the
     * list.
     */
    private var courseData: StudyingCourseData? = null

    /**
     * Set when this instance starts posting the add-study guide, which makes showLearnNotify skip
     * the settings event.
     */
    private var studyGuideShown = false

    private val routeUri = MateCircleRoutePath.BASE_URI

    /**
     * Lazy, so the service is created on the first request rather than when the fragment is
     * constructed.
     */
    private val myStudyApiLazy = lazy {
        HttpRestManager.getInstance().createService(MyStudyApi::class.java)
    }

    /**
     * Row removal clicks pass the item id, adapter position and object type on to removeStudy.
     */
    private val courseAdapter = MyStudyCourseAdapter(object : OnItemClickListener{
        override fun onRemoveClick(id: String?, position: Int, obj_Type: Int) {
            removeStudy(id,position,obj_Type)
        }
    })

    /**
     * Sends the total scroll distance rather than the per-event dy, so the listener can resync
     * from a single call, as onResume does.
     */
    private fun sendScrollOffset() {
        val computeVerticalScrollOffset = getBinding().courseList.computeVerticalScrollOffset()
        classmateCircleFragment?.onPageScrolled2(computeVerticalScrollOffset)
    }

    override fun bindListener() {
        getBinding().refreshLayout.setOnRefreshListener {
            autoRefresh()
        }
        getBinding().emptyLayout.setOnClickListener {
            autoRefresh()
        }
        getBinding().courseList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                sendScrollOffset()
            }
        })

        getBinding().audioPlayLayout.setOnClickListener {
            ARouter.getInstance().build("/course/playlist").navigation(mContext)
            trackAudioLessonClick()
        }

        // The course service is looked up through ARouter; if none is found, the audio indicator
        // never changes state. Each callback swaps between the static icon and the playing
        // animation.
        ARouter.getInstance().navigation(CourseService::class.java)
            ?.addPagePlayCallBackListener(mContext,
                object : PagePlayCallBackListener {
                    override fun onPlayPause(course: BDCourseVideo?) {
                        binding?.audioPlayImage?.visibility = View.VISIBLE
                        binding?.audioPlayingAnimation?.apply {
                            visibility = View.GONE
                            pauseAnimation()
                        }
                    }

                    override fun onPlayStart(course: BDCourseVideo?) {
                        binding?.audioPlayImage?.visibility = View.GONE
                        binding?.audioPlayingAnimation?.apply {
                            visibility = View.VISIBLE
                            // Skips restarting an animation that is already running when a start
                            // arrives mid-playback.
                            if (!isAnimating)
                                playAnimation()
                        }
                    }

                    override fun onPlayResume(course: BDCourseVideo?) {
                        binding?.audioPlayingAnimation?.visibility = View.VISIBLE
                        binding?.audioPlayImage?.visibility = View.GONE
                        binding?.audioPlayingAnimation?.apply {
                            if (!isAnimating)
                                playAnimation()
                        }
                    }

                    // Stop cancels the animation, while pause only pauses it.
                    override fun onPlayStop(course: BDCourseVideo?) {
                        binding?.audioPlayImage?.visibility = View.VISIBLE
                        binding?.audioPlayingAnimation?.apply {
                            visibility = View.GONE
                            cancelAnimation()
                        }
                    }

                    override fun onPlayProgress(course: BDCourseVideo?, duration: Long, mCacheProgress: Long) {
                    }
                })
    }

    override fun bindData() {
    }

    override fun initData() {
        getBinding().refreshLayout.showRefreshView()
        autoRefresh()
    }

    override fun initView(view: View?) {
        // scrollToFooter acts only if this layout manager is a LinearLayoutManager.
        getBinding().courseList.layoutManager = OffsetLinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // Divider size, colour and visibility are chosen per adapter position from the row's view
        // type.
        getBinding().courseList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
                .sizeProvider { position, parent ->
                    getDividerSize(position, parent)
                }
                .colorProvider { position, parent ->
                    getDividerColor(position, parent)
                }
                .visibilityProvider { position, parent ->
                    isDividerVisible(position, parent)
                }
                .margin(DisplayUtil.getInstance().dpToPx(12f))
                .build()
        )

        // The header takes full width and content height; it joins the adapter only after data
        // loads.
        headerView = MyStudyHeaderView(requireContext()).also {
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        getBinding().courseList.adapter = courseAdapter

        // Any emission of the shared studying data, including those triggered by removeStudy,
        // starts a list-only reload.
        StudyingContentViewModel.instance.studyingDataLiveData.observe(this) {
            refreshStudyingCourse()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View = MatecircleFragmentMyStudyingBinding.inflate(layoutInflater, viewGroup, false).let {
        binding = it
        binding!!.root
    }

    override fun onResume() {
        super.onResume()
        sendScrollOffset()
    }

    fun setOnPageScrollListener(fragment: OnPageScrollListener?) {
        classmateCircleFragment = fragment
    }

    private fun autoRefresh() {
        // The block runs only while the fragment is resumed. The two async requests run
        // concurrently, and both are awaited before any view is touched.
        lifecycleScope.launchWhenResumed {
            // 两个请求并行发起
            val meStudyNetDataSync = async {
                apiCall(showError = true) {
                    getMyStudyApi().getMeStudy()
                }
            }
            val studyListSync = async {
                apiCall(showError = true) {
                    getMyStudyApi().getStudyingList()
                }
            }
            val meStudyResponse = meStudyNetDataSync.await()
            val studyingListResponse = studyListSync.await()

            // Loading and pull-to-refresh indicators are cleared whatever the outcome.
            hideLoadingProgress()
            getBinding().refreshLayout.isRefreshing = false

            // Both responses must succeed; if either fails, the empty layout is shown even when
            // the other returned data.
            if (meStudyResponse is ApiResponse.Success && studyingListResponse is ApiResponse.Success) {
                getBinding().emptyLayout.visibility = View.GONE
                courseData = studyingListResponse.data
                headerView?.setData(meStudyResponse.data, courseData)

                postAddStudyGuideEvent()

                showLearnNotify()

                // The old header is removed first so that repeated refreshes do not stack headers.
                if (courseAdapter.headerLayoutCount > 0)
                    courseAdapter.removeAllHeaderView()
                courseAdapter.addHeaderView(headerView)
                courseAdapter.setNewData(
                    MyStudyCourseModel.fromStudyItems(
                        courseData?.item_list,
                        courseData?.start_studying_jump_url
                    )
                )
                updateFooterVisibility()
                scrollListToBottom()
            } else {
                getBinding().emptyLayout.visibility = View.VISIBLE
                getBinding().emptyLayout.setData(
                    ErrorData(
                        "暂无数据",
                        "",
                        R.mipmap.template_ic_page_empty
                    )
                )
                showLearnNotify()
            }
            // The status bar colour is reapplied after every load, whether it succeeded or failed.
            StatusBarHelper.setStatusBarColor(
                activity,
                resources.getColor(
                    R.color.yellow_100,
                ), 0
            )
        }
    }

    private fun refreshStudyingCourse() {
        // Uses plain launch, not launchWhenResumed, so it may run while the fragment is paused;
        // the header is not updated here.
        lifecycleScope.launch {
            val studyingListResponse = apiCall(showError = true) {
                getMyStudyApi().getStudyingList()
            }
            hideLoadingProgress()
            if (studyingListResponse is ApiResponse.Success) {
                courseData = studyingListResponse.data

                val list = MyStudyCourseModel.fromStudyItems(
                    courseData?.item_list,
                    courseData?.start_studying_jump_url
                )

                // The view can be destroyed while the request is in flight, so the adapter is
                // updated only if binding still exists.
                if (binding == null) return@launch
                updateCourseData(list)
            }
        }
    }

    private fun updateCourseData(list: List<MyStudyCourseModel>) {
        courseAdapter.setNewData(list)
        updateFooterVisibility()
        scrollListToBottom()
    }
    
    /**
     * Offline or with a blank id, nothing happens and the list is left as it is. Otherwise the
     * rows disappear before the server call, and its callback refreshes the shared list, which in
     * turn reloads this list through the observer.
     */
    private fun removeStudy(id: String?,position: Int, obj_Type: Int) {
        if (!NetUtils.isNetworkConnected()) {
            return
        }
        if (id.isNullOrBlank()) return
        removeCourseItems(id, position)
        val courseAdd = StudyCourseAdd(obj_Type, id, 2, routerPath)
        CourseFolderSetter.setStudyFolder(courseAdd, lifecycleScope) { _ ->
            StudyingContentViewModel.instance.refreshStudyingList(false, null)
            false
        }
    }

    /**
     * Matches rows by id, using a different id field for each of types 1 to 5; rows of any other
     * type never match. Several rows can share one id, for example a course shown under a package.
     */
    private fun removeCourseItems(id: String?, position: Int) {
        val itemsToRemove = courseAdapter.data?.filter {
            when (it.type) {
                1 -> id == it.mStudyCourse?.course_id
                2 -> id == it.mStudyPackage?.package_id
                3 -> id == it.mStudySytafen?.sytafen_id
                4 -> id == it.mStudyAppraise?.id
                5 -> id == it.mPackageCourseItem?.id
                else -> false
            }
        }

        // 确保要删除的项存在
        if (itemsToRemove.isNullOrEmpty()) return

        // 列表项总数（含头部）
        val headerCount = courseAdapter.headerLayoutCount
        // Despite the name, this is the total item count including headers, taken before removal.
        // With 1 header and 6 rows it is 7, so removing 2 rows at position 3 gives (2-1)+3=4<7, a
        // range removal of 2 items at 3.
        val footerCount = (courseAdapter.data?.size ?: 0) + headerCount

        // 从数据列表中删除这些项
        courseAdapter.data?.removeAll(itemsToRemove)

        // A single match is announced at the clicked position; when the range would pass the
        // total, a full refresh is used instead.
        if (itemsToRemove.size == 1) {
            courseAdapter.notifyItemRemoved(position)
        } else if ((itemsToRemove.size - 1) + position < footerCount) {
            courseAdapter.notifyItemRangeRemoved(position, itemsToRemove.size)
        } else {
            courseAdapter.notifyDataSetChanged()
        }

        // If nothing remains, the list is rebuilt from a null item list together with the saved
        // jump url.
        if (courseAdapter.data.isNullOrEmpty()){
            courseAdapter.setNewData(
                MyStudyCourseModel.fromStudyItems(
                    null,
                    courseData?.start_studying_jump_url
                )
            )
        }

        updateFooterVisibility()
    }

    /**
     * The audio entry is hidden only when the list holds exactly one item and that item has type
     * 41.
     */
    private fun updateFooterVisibility() {
        val shouldHideFooter = courseAdapter.data?.size == 1 &&
                courseAdapter.data?.getOrNull(0)?.type == 41

        getBinding().audioPlayLayout.visibility = if (shouldHideFooter) View.GONE else View.VISIBLE
    }

    private fun getMyStudyApi(): MyStudyApi = myStudyApiLazy.value

    /**
     * Throws if called while binding is null, that is, before inflation or after onDestroyView.
     */
    private fun getBinding() = binding!!

    /**
     * Rows of view type 2 or 4 get a 12dp divider; all other rows, and any row seen when there is
     * no adapter, get 7dp.
     */
    private fun getDividerSize(position: Int, parent: RecyclerView): Int {
        if (parent.adapter == null) return DisplayUtil.getInstance().dpToPx(7f)

        val itemViewType = parent.adapter!!.getItemViewType(position)
        if (itemViewType != 2 && itemViewType != 4) {
            return DisplayUtil.getInstance().dpToPx(7f)
        }
        return DisplayUtil.getInstance().dpToPx(12f)
    }

    /**
     * White for view types 2 and 4, transparent otherwise, so the other dividers act only as
     * spacing.
     */
    private fun getDividerColor(position: Int, parent: RecyclerView): Int {
        if (parent.adapter == null) return Color.TRANSPARENT
        return when (
            parent.adapter!!.getItemViewType(position)
        ) {
            4,
            2 ->
                Color.WHITE

            else -> Color.TRANSPARENT
        }
    }

    /**
     * True only where this row and the next are both view type 5. For types [5,5,3], position 0 is
     * true, 1 is false because the next row is 3, and 2 is false because no next row exists.
     */
    private fun isDividerVisible(position: Int, parent: RecyclerView): Boolean {
        if (parent.adapter == null) return false
        return when {
            position + 1 < parent.adapter!!.itemCount &&
                    parent.adapter!!.getItemViewType(position) == 5 &&
                    parent.adapter!!.getItemViewType(position + 1) == 5 -> true

            else -> false
        }
    }

    private fun scrollListToBottom() {
        scrollToBottomWithFooter()
    }

    /**
     * The footer is always removed first and is re-added only for longer lists. A single type-41
     * item gets no footer.
     */
    private fun scrollToBottomWithFooter() {
        if (courseAdapter.footerLayoutCount > 0)
            courseAdapter.removeAllFooterView()

        if (courseAdapter.data?.size == 1 && courseAdapter.data?.getOrNull(0)?.type == 41)
            return

        // The 200ms delay lets the RecyclerView lay out the new data before visible positions are
        // read, and binding is checked because the view may be gone by then.
        getBinding().courseList.postDelayed(
            {
                if (binding != null) scrollToFooter()
            },
            200
        )
    }

    private fun scrollToFooter() {
        val layoutManager = getBinding().courseList.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            // True when the list is not entirely on screen. With 10 items and position 6 as the
            // last fully visible, 6+1 != 10, so a footer is added. No scrolling happens here.
            if ((lastVisibleItemPosition + 1) != courseAdapter.itemCount || firstVisibleItemPosition != 0) {

                val footerView =
                    View.inflate(mContext, R.layout.view_studying_course_footer, null).apply {
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                    }

                // This guard keeps a second footer from being added if one is already present.
                if (courseAdapter.footerLayoutCount <= 0)
                    courseAdapter.addFooterView(footerView)
            }
        }
    }

    /**
     * Only runs when an activity with an intent is present. The pending alert uri is cleared as
     * soon as it is read, even when it does not match, so it is acted on at most once.
     */
    private fun showLearnNotify() {
        if (activity != null && activity?.intent != null) {
            val studyAlertUri = HDStudyAlertUrlManager.studyAlertUri
            HDStudyAlertUrlManager.clear()
            if (studyAlertUri != null && TextUtils.equals(studyAlertUri.host, routeUri.host)) {
                val isShowLearnNotify =
                    ExceptionCatch.getQueryParameterSafe(studyAlertUri, "show_learn_notify")
                // The settings event is posted only when the uri's host matches routeUri's host,
                // show_learn_notify is "1", and the guide was not started in this instance.
                if ("1" == isShowLearnNotify) {
                    if (!studyGuideShown) {
                        RxBus.getDefault().post(StudySettingEvent())
                    }
                }
            }
        }
    }

    /**
     * Runs only while the preference says the guide has not been shown; this method does not
     * update that preference.
     */
    private fun postAddStudyGuideEvent() {
        if (!EltaLixSP.getInstance().isStudyGuideShown()) {
            studyGuideShown = true
            if (headerView != null && headerView?.viewTreeObserver != null) {
                // The listener waits for the next layout pass so the header's measured height can
                // be posted, then removes itself so each call posts once. Each successful reload
                // while the preference stays unset adds another listener.
                headerView?.viewTreeObserver
                    ?.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            Log.d(TAG, "loadData: header view height ${headerView?.height}")
                            RxBus.getDefault().post(ShowAddStudyGuideEvent(headerView?.height ?: 0))
                            headerView?.let {
                                it.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                            }
                        }
                    })
            }
        }
    }

    /** 学习列表条目的移除回调 */
    interface OnItemClickListener : IBaseMultiCallBack {
        fun onRemoveClick(id: String?,position: Int, obj_Type: Int)
    }

    /**
     * Records an element-click analytics event for the audio entry, keyed by this page's router
     * path.
     */
    private fun trackAudioLessonClick() {
        val eventProperties = EventProperties()
        eventProperties.put("page_id", routerPath)
        eventProperties.put("element_name", "音频听课")
        AppElementTrack.trackElementClick(eventProperties)
    }
}
