/*
 * Shows a paged list of schedule courses filtered by a horizontal row of module labels, and opens
 * Schedule2024InterestSelectFragment to edit the user's schedule. onResume, swipe-to-refresh,
 * label taps and onSaved all call loadData, which requests getScheduleList for selectedModuleId
 * and a page. A page-0 success rebuilds the shared modules list and header, and
 * dealNetDataCallback maps the returned items into courseItems, clearing it first on page 0.
 * loadGeneration ties each load-more to the page-0 load it extends, so a stale page is not
 * appended after the filter changes. bindListener reads filterAdapter, which initView creates, so
 * initView must have run first.
 */
package com.eltalix.yanxishe.modules.course.content

import analytics.ElementTrack
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.base.dealNetDataCallback
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.FragmentSchedule2024Binding
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity
import com.eltalix.yanxishe.modules.course.content.adapter.Schedule2024CourseLabelAdapter
import com.eltalix.yanxishe.modules.course.content.entity.net.Schedule2024CourseItemEntity
import com.eltalix.yanxishe.modules.course.content.entity.net.Schedule2024CourseNetData
import com.eltalix.yanxishe.modules.course.content.widget.Schedule2024CourseView
import com.eltalix.yanxishe.modules.course.widget.CourseView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.common.ScreenUtils
import com.eltalix.yanxishe.modules.course.api.CourseRequestApiKt
import app.http.HttpRestManager
import kotlinx.coroutines.launch
import app.settings2.AppPrefs

class Schedule2024Fragment : AbsBaseFragment(), Schedule2024InterestSelectFragment.SaveCallback {
    private val apiService: CourseRequestApiKt = HttpRestManager.getInstance().createService(CourseRequestApiKt::class.java)
    private lateinit var courseAdapter: BaseQuickAdapter<Schedule2024CourseItemEntity, BaseViewHolder>
    /**
     * Passed to courseAdapter as its backing list; loadData clears and appends to it in place
     * rather than replacing it.
     */
    private val courseItems: ArrayList<Schedule2024CourseItemEntity> = ArrayList()
    private var binding: FragmentSchedule2024Binding? = null
    private lateinit var filterAdapter: Schedule2024CourseLabelAdapter
    /**
     * Shared with filterAdapter through its constructor, so loadData only has to refill it and
     * call notifyDataSetChanged to redraw the labels.
     */
    private val modules: ArrayList<Schedule2024CourseNetData.Module> = ArrayList()
    private var pageId: String? = null
    /**
     * 0 means no module chosen yet; a page-0 success then replaces it with the first returned
     * module's id.
     */
    private var selectedModuleId: Int = 0
    /**
     * Last page the callback reported as loaded; load-more asks for pageNo + 1.
     */
    private var pageNo:Int = 0
    /**
     * Raised on every page-0 load; a load-more response from an earlier value is dropped.
     */
    private var loadGeneration: Int = 0

    companion object {}

    /**
     * Clearing the selection lets the next page-0 response pick the first module of the list the
     * save may have changed.
     */
    override fun onSaved() {
        selectedModuleId = 0
        loadData(0, true)
    }

    override fun bindData() {
        // The interest selection opens automatically at step 0 with showNextStep set, but only
        // while the preference reports a first showing.
        if (AppPrefs.getInstance().isFirstShowChose2024Schedule()) {
            show2024Schedule(0, true)
        }
    }

    override fun bindListener() {
        binding?.swipeRefresh?.setOnRefreshListener { loadData(0) }
        // The provider reads the field on each call, so the adapter always sees the current
        // selection without being rebuilt.
        filterAdapter.setSelectedIdProvider { selectedModuleId }

        filterAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_label) {
                // getOrNull ignores a click position that no longer fits the modules list.
                modules.getOrNull(position)?.let {
                    selectedModuleId = it.module_id
                    // The labels are redrawn before the request so the highlight moves at once,
                    // not after the response.
                    filterAdapter.notifyDataSetChanged()
                    loadData(0, true)

                    val eventProperties = EventProperties().apply {
                        put("page_id", pageId)
                        put("view_tab", title.toString())
                        put("element_name", it.name)
                    }
                    ElementTrack.trackElementClick(eventProperties)
                }
            }
        }
        // The title opens the selection flow at step 0, the filter text at step 1.
        binding?.scheduleTitleText?.setOnClickListener { show2024Schedule(0) }
        binding?.changeFilterText?.setOnClickListener { show2024Schedule(1) }
    }

    override fun initData() {
        // pageId is null when no argument was given; it is still put into every analytics event.
        pageId = arguments?.getString("page_id")
    }

    override fun initView(view: View?) {
        courseAdapter = object : BaseQuickAdapter<Schedule2024CourseItemEntity, BaseViewHolder>(R.layout.schedule2024_course_item, courseItems) {
            override fun convert(helper: BaseViewHolder, item: Schedule2024CourseItemEntity?) {
                helper.getView<Schedule2024CourseView>(R.id.course_view).bindCourse(item, object : CourseView.CourseActionListener {
                    override fun onTagClick(tag: String?): Boolean {
                        return false
                    }

                    override fun onCourseClick(bean: BaseCourseItemEntity?): Boolean {
                        if (bean is Schedule2024CourseItemEntity) {
                            val eventProperties = EventProperties().apply {
                                put("page_id", pageId)
                                put("view_tab", title.toString())
                                put("element_name", bean.title)
                                put("card_type", "course_card")
                                // course_type 1 is reported as a course package ("课包"), any other
                                // value as a single course ("课程").
                                put("content_type", if (bean.course_type == 1) "课包" else "课程")
                                put("content_no", bean.courseId)
                            }

                            ElementTrack.trackElementClick(eventProperties)
                        }
                        return false
                    }

                    override fun onCourseAdd() {

                    }
                })
            }
        }

        binding?.courseList?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
                .size(ScreenUtils.getInstance().dpToPx(10))
                .color(Color.TRANSPARENT)
                .build()
        )
        binding?.courseList?.layoutManager = LinearLayoutManager(mContext)
        // Each load-more requests the page after the last one that loaded successfully.
        courseAdapter.setOnLoadMoreListener(
            {
                loadData(pageNo + 1)
            }, binding?.courseList
        )
        binding?.courseList?.adapter = courseAdapter


        filterAdapter = Schedule2024CourseLabelAdapter(modules)
        binding?.filterList?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding?.filterList?.adapter = filterAdapter
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSchedule2024Binding.inflate(inflater!!, parent, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val eventProperties = EventProperties().apply {
            put("page_id", pageId)
            put("view_tab", title.toString())
        }
        ElementTrack.trackViewExposure(eventProperties)
        // A load runs on resume whenever either list is empty, for example on the first visit or
        // after a failed load.
        if (modules.isEmpty()||courseItems.isEmpty()) {
            loadData(0,true)
        }
    }

    fun loadData(pageNo: Int, showLoading: Boolean = false) {
        // Only page-0 loads raise the generation. Example: a page-2 load starts at generation 3,
        // then a label tap starts a page-0 load at 4; when page 2 returns, 3 != 4, so it is
        // dropped and the old module's items are not appended.
        if (pageNo == 0) {
            loadGeneration++
        }
        val generation = loadGeneration
        lifecycleScope.launch {
            // A swipe refresh calls loadData without showLoading, so it relies on the refresh
            // indicator instead of this spinner.
            if (pageNo == 0 && showLoading) {
                showLoading()
            }
            val result = apiCall(pageNo) {
                apiService.getScheduleList(selectedModuleId, pageNo)
            }
            // Only load-more responses are checked, so every page-0 response is applied, even one
            // that was superseded.
            if (pageNo != 0 && generation != loadGeneration) {
                return@launch
            }
            hideLoadingProgress()
            binding?.swipeRefresh?.isRefreshing = false
            // The module labels and header are rebuilt only from a page-0 success; load-more and
            // failed responses leave them unchanged.
            if (result is ApiResponse.Success && pageNo == 0) {
                modules.clear()
                result.data?.modules?.let { modules.addAll(it) }
                // Example: with selectedModuleId 0 and modules with ids 12 and 15, the selection
                // becomes 12; with no modules it stays 0. The request itself was already sent with
                // 0.
                if (selectedModuleId == 0) {
                    selectedModuleId = modules.firstOrNull()?.module_id ?: 0
                }
                filterAdapter.notifyDataSetChanged()
                binding?.apply {
                    scheduleTitleText.text = result.data?.navi_title
                    scheduleTitleText.isVisible = true
                    changeFilterText.isVisible = true
                    filterList.isVisible = true
                }
            }
            courseAdapter.dealNetDataCallback(mContext, result) { success, page, data ->
                if (success) {
                    val temp = ArrayList<Schedule2024CourseItemEntity>()
                    data?.forEach {
                        temp.add(Schedule2024CourseItemEntity().apply {
                            BaseCourseItemEntity.buildEntity(it, this)
                            course_state = it.course_state
                            has_bespeak = it.has_bespeak
                            course_type = it.course_type
                            // For course_state 4 the state description is not copied, so dec keeps
                            // whatever buildEntity set.
                            if (it.course_state != 4) {
                                dec = it.course_state_desc
                            }
                        }
                        )
                    }
                    // Page 0 replaces the list; any other page appends to it.
                    if (page == 0) {
                        courseItems.clear()
                    }
                    courseItems.addAll(temp)
                    // The page comes from the callback rather than the request argument, and
                    // pageNo changes only on success, so a failed load-more is retried with the
                    // same page.
                    this@Schedule2024Fragment.pageNo = page
                }
            }
        }
    }

    private fun show2024Schedule(fromStep: Int, showNextStep: Boolean = false) {
        lifecycleScope.launch {
            showLoading()
            val result = apiCall(0, true) {
                apiService.getUserNewSchedule()
            }
            hideLoadingProgress()
            // The selection fragment opens only on success; on failure the spinner is hidden and
            // nothing else happens here.
            if (result is ApiResponse.Success) {
                Schedule2024InterestSelectFragment.showFragment(
                    mFragmentManager,
                    result.data,
                    fromStep,
                    showNextStep,
                    pageId,
                    title.toString(),
                    this@Schedule2024Fragment
                )
            }
        }

    }
}
