/*
 * Fetches the material tabs for a replayed course and builds one child fragment per tab (PPT,
 * synced document, gold words, mind map) inside a view pager with a custom tab strip. The course
 * detail, source id and document source come from the secondary constructor or setters. initView
 * styles the tabs and initData attaches the adapter and starts the request. On failure an error
 * layout is shown, and tapping its image or texts retries. The host pushes playback state through
 * this fragment, which forwards each call to whichever child fragments exist; before a load
 * succeeds the child references are null, so forwarded calls do nothing.
 */
package com.eltalix.yanxishe.modules.course.replay

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import app.barrage.ReplayVideoManager

import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.template.ExceptionViewManager
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.FragmentReplayMaterialBinding
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.course.replay.entity.net.MaterialTabNetData
import com.eltalix.yanxishe.modules.course.replay.fragment.ReplaySyncDocFragment

import app.http.HttpRestManager

import course.net.ReplayRequestApi

import app.common.CollectionUtils
import app.common.ScreenUtils

/**
 * Open so a subclass that inflates its own root can pass the included material layout through
 * attachMaterialBinding. The secondary constructor sets the lateinit course detail that
 * loadMaterialTabs reads.
 */
open class ReplayMaterialFragment() : AbsBaseFragment() {

    /**
     * Must be set, by the constructor or setCourseDetail, before initData runs, because
     * loadMaterialTabs reads it at once.
     */
    private lateinit var mCourseDetail: CourseDetail
    private var sourceId: String? = null
    private var docSource: String? = null
    private var _binding: FragmentReplayMaterialBinding? = null
    /**
     * Valid only from inflation (or attachMaterialBinding) until onDestroyView; reading it outside
     * that window throws.
     */
    private val binding: FragmentReplayMaterialBinding
        get() = _binding!!
    private lateinit var mLayoutEmpty: View
    private lateinit var mNeterrorDefaultImg: ImageView
    private lateinit var mTvRetryTitle: TextView
    private lateinit var mLoadingRetrySecondTip: TextView
    /**
     * docId and pageNames reach the document fragment only when it is created in createDocTab, so
     * they must be set before the tabs load.
     */
    private var docId: String? = null
    private var pageNames: ArrayList<String>? = null
    private lateinit var mAdapter: BaseFragmentViewPagerAdapter
    /**
     * Backing list shared with the adapter; its order follows the server's tab order and fixes
     * each page's pager index.
     */
    private val mFragments = ArrayList<AbsBaseFragment>()
    private var mindMapFragment: ReplayMindMappingFragment? = null
    private var goldWordsFragment: ReplayGoldWordsFragment? = null
    private var pptFragment: ReplayPPTHalfFragment? = null
    private var docFragment: ReplaySyncDocFragment? = null
    private var videoId: String? = null
    private var listener: PageChangeListener? = null
    /**
     * Kept so a PPT tab created after this is set starts with the latest URL.
     */
    private var pptUrl:String? = null

    constructor(courseDetail: CourseDetail, sourceId: String?, docSource: String?): this() {
        this.mCourseDetail = courseDetail
        this.sourceId = sourceId
        this.docSource = docSource
    }

    /**
     * A variant that inflates its own root (the bottom popup) hands the material layout it
     * includes here, before initView reads it.
     */
    fun attachMaterialBinding(materialBinding: FragmentReplayMaterialBinding?) {
        _binding = materialBinding
    }

    fun findMaterialBinding(): FragmentReplayMaterialBinding? = _binding

    fun setPageNames(pageNames: ArrayList<String>?) {
        this.pageNames = pageNames
    }

    fun setListener(listener: PageChangeListener?) {
        this.listener = listener
    }

    /**
     * Looks the gold words page up by position in mFragments. Does nothing if there is no such tab
     * or the view is gone; passing false jumps without a smooth scroll.
     */
    fun selectGoldWordsTab() {
        goldWordsFragment?.let {
            val index = mFragments.indexOf(it)
            if (CollectionUtils.isValidIndex(mFragments, index)) {
                _binding?.viewpager?.setCurrentItem(index, false)
            }
        }

    }

    fun setPptUrl(position: Int, pptUrl: String?) {
        this.pptUrl = pptUrl
        pptFragment?.setPendingVideo(pptUrl)
    }


    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentReplayMaterialBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy isn't held.
        _binding = null
    }

    override fun initView(view: View) {
        mLayoutEmpty = view.findViewById(R.id.layout_empty)
        mLayoutEmpty.setBackgroundColor(resources.getColor(R.color.HD_white))
        mNeterrorDefaultImg = mLayoutEmpty.findViewById(R.id.neterror_default_img)
        mTvRetryTitle = mLayoutEmpty.findViewById(R.id.loading_retry_title)
        mLoadingRetrySecondTip = mLayoutEmpty.findViewById(R.id.loading_retry_second_tip)

        // Four tabs must fit after a 16dp margin on each side and three 12dp gaps; e.g. 1080px
        // wide at density 3 gives (1080 − 96 − 108) / 4 = 219px per tab.
        var itemWidth = (ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dp2px(16) * 2 - ScreenUtils.getInstance().dp2px(12) * 3) / 4
        if (itemWidth > ScreenUtils.getInstance().dp2px(100)) {
            itemWidth = ScreenUtils.getInstance().dp2px(120)
        }

        // Each tab is a TextView that shows blue when selected and grey02 otherwise. The first tab
        // gets a 16dp left margin and the rest 12dp, matching the width formula above.
        binding.tabs.setCustomTabView { container, position, adapter ->
            val tv = TextView(mContext)
            tv.text = adapter.getPageTitle(position)
            val colors = intArrayOf(Color.parseColor("#4287fb"), resources.getColor(R.color.HD_grey02))
            val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
            tv.setTextColor(ColorStateList(states, colors))
            tv.setBackgroundResource(R.drawable.common_replay_course_tab_select_bg_hl)
            val layoutParams = LinearLayout.LayoutParams(itemWidth, ScreenUtils.getInstance().dp2px(28))
            if (position == 0){
                layoutParams.leftMargin = ScreenUtils.getInstance().dp2px(16)
            }else {
                layoutParams.leftMargin = ScreenUtils.getInstance().dp2px(12)
            }
            tv.layoutParams = layoutParams
            tv.minWidth = ScreenUtils.getInstance().dp2px(80)
            tv.textSize = 12f
            tv.gravity = Gravity.CENTER
            tv
        }
    }

    override fun bindListener() {
        // One listener is shared by the image and both texts; it hides the error layout, then
        // reloads.
        val listener = View.OnClickListener {
            binding.layoutEmpty.visibility = View.GONE
            loadMaterialTabs()
        }
        mNeterrorDefaultImg.setOnClickListener(listener)
        mTvRetryTitle.setOnClickListener(listener)
        mLoadingRetrySecondTip.setOnClickListener(listener)
    }

    override fun bindData() {

    }

    override fun initData() {
        // Created once over mFragments; later loads change that same list and notify this adapter.
        mAdapter =
                BaseFragmentViewPagerAdapter(
                        mFragmentManager,
                        1, mFragments
                )
        binding.viewpager.apply {
            adapter = mAdapter
        }
        loadMaterialTabs()
    }

    /**
     * Forwards to each child that exists.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        docFragment?.setNestedScrollingEnabled(enabled)
        mindMapFragment?.setNestedScrollingEnabled(enabled)
        goldWordsFragment?.setNestedScrollingEnabled(enabled)
        pptFragment?.setNestedScrollingEnabled(enabled)
    }

    fun setCourseDetail(courseDetail: CourseDetail) {
        this.mCourseDetail = courseDetail
        pptFragment?.setCourseDetail(courseDetail)
        mindMapFragment?.setCourseDetail(courseDetail)
        goldWordsFragment?.bindCourseDetail(courseDetail)
    }

    fun updateSyncDocState(processDone: Boolean, delayTime: Int) {
        docFragment?.adjustSearchTranslation(processDone, delayTime)
    }

    fun syncDocProgress(totalLength: Long, currentPosition: Long, duration: Long) {
        // Progress is only passed on while the document page is visible, and it carries the stored
        // videoId.
        if (docFragment?.isVisible == true) {
            docFragment!!.onPlayProgress(videoId, currentPosition, duration)
        }
    }

    fun setVideoId(Video_id: String) {
        this.videoId = Video_id
        // A null docFragment gives null, which is not equal to false, so the call is skipped; an
        // existing, attached fragment is told of the switch.
        if (docFragment?.isDetached == false) {
            docFragment!!.onVideoSwitched(Video_id)
        }
    }

    fun setDocId(docId: String?) {
        this.docId = docId
    }

    private fun addDocTab(tab: MaterialTabNetData.MaterialTab) {
        createDocTab(tab.title, tab.sub_type)
    }

    private fun addGoldWordsTab(title:String?){
        goldWordsFragment = ReplayGoldWordsFragment.newInstance(mCourseDetail, sourceId)
        goldWordsFragment?.setTitle(title)
        mFragments.add(goldWordsFragment!!)
    }

    private fun addMindMapTab(title: String?) {
        mindMapFragment = ReplayMindMappingFragment.newInstance(mCourseDetail, sourceId)
        mindMapFragment?.setTitle(title)
        mFragments.add(mindMapFragment!!)
    }

    private fun addPptTab(title: String?) {
        pptFragment = ReplayPPTHalfFragment.newInstance(mCourseDetail, pptUrl)
        pptFragment?.setTitle(title)
        mFragments.add(pptFragment!!)
    }


    private fun createDocTab(title: String?, subType: Int) {
        // Takes the video id from the ReplayVideoManager singleton at creation time, not from the
        // stored videoId.
        docFragment = ReplaySyncDocFragment.newInstance(mCourseDetail.courseId, ReplayVideoManager.getInstance().videoId, subType, docSource)
        docFragment!!.setSearchKeyword(docId, pageNames)
        docFragment!!.setTitle(title)
        // The listener field is read when each page change arrives, so a listener set after the
        // tabs are built still receives events.
        docFragment?.setSyncListener { newPageName, newPageIndex -> listener?.onPageChanged(newPageName, newPageIndex) }
        mFragments.add(docFragment!!)
    }

    private fun updateTabList(tabList: List<MaterialTabNetData.MaterialTab>?) {
        // Cleared first, so a repeated load replaces the pages instead of appending to them.
        mFragments.clear()
        if (tabList == null) return
        // tab types: 1 ppt, 2 synced doc, 3 gold words, 4 mind map
        tabList.forEach { tab ->
            when (tab.type) {
                1 -> addPptTab(tab.title)
                2 -> addDocTab(tab)
                3 -> addGoldWordsTab(tab.title)
                4 -> addMindMapTab(tab.title)
            }
        }
        // The strip is rebound after the list is filled so it builds one tab per page.
        binding.tabs.setViewPager(binding.viewpager)
        mAdapter.notifyDataSetChanged()
        // Keeps every material page alive, so switching tabs does not recreate them.
        binding.viewpager.offscreenPageLimit = mFragments.size
    }

    private fun loadMaterialTabs() {
        // reading the lateinit property fails fast if no course detail was set
        if (mCourseDetail == null) return
        val api = HttpRestManager.getInstance().createService(ReplayRequestApi::class.java)
        // The block only runs while the fragment is resumed and is suspended otherwise.
        lifecycleScope.launchWhenResumed {
            showLoading()
            val response = apiCall(showError = true) {
                api.getMaterialTabs(mCourseDetail.courseId, mCourseDetail.course_meta.sku_mode, sourceId)
            }
            hideLoadingProgress()
            when (response) {
                is ApiResponse.Success -> {
                    binding.layoutEmpty.visibility = View.GONE
                    updateTabList(response.data?.tab_list)
                }
                is ApiResponse.Failure -> {
                    mLayoutEmpty.visibility = View.VISIBLE
                    val errorData = ExceptionViewManager.getInstance().toErrorData(response.throwable)
                    mNeterrorDefaultImg.setImageResource(errorData.resId)
                    mTvRetryTitle.text = errorData.tip
                    mLoadingRetrySecondTip.text = errorData.tipSecond
                }
                else -> {}
            }
        }
    }

    /**
     * Receives the page name and index that the synced document fragment reports as playback moves
     * between pages.
     */
    interface PageChangeListener {
        fun onPageChanged(pageName: String?, pageIndex: Int)
    }
}
