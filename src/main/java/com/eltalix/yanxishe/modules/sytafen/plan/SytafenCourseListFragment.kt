/*
 * Lists courses in a pull-to-refresh RecyclerView with paged loading, while the host activity does
 * the fetching. Refresh asks the activity, if it is a CousePoolView, for page 0, and load-more
 * asks it for the next page. Results arrive through a shared NViewModel's response flow, which
 * bindData collects and sends to renderCourseList. Tapping a row's select button returns that
 * course's id as the fragment result.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.astonmartin.ListUtils
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.simplelist.adapter.XBaseQuickAdapter
import com.eltalix.template.widget.XSwipeRefreshLayout
import com.eltalix.yanxishe.connect.collectMultHTResponse
import com.eltalix.yanxishe.connect.viewmodel.NViewModel
import com.eltalix.yanxishe.connect.viewmodel.ViewModelLazyHelper
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.holder.SytafenPoolCourseHodler
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.CourseItem
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.CourseListData
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SytafenCourseListFragment : AbsBaseFragment() {
    private lateinit var refreshLayout: XSwipeRefreshLayout
    private lateinit var courseListView: RecyclerView
    private lateinit var courseAdapter: XBaseQuickAdapter<CourseItem, SytafenPoolCourseHodler>
    /**
     * Index of the last page that rendered a non-empty list; load-more asks for this plus one.
     */
    private var pageIndex: Int? = 0

    /**
     * Scoped to the host activity's ViewModelStore under a key built from the NViewModel and
     * CourseListData class names.
     */
    private val viewModelLazy = ViewModelLazyHelper.createViewModelLazy(
        this,
        NViewModel::class,
        NViewModel::class.java.canonicalName + "_" + CourseListData::class.java.canonicalName,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )

    @Suppress("UNCHECKED_CAST")
    private val viewModel: NViewModel<CourseListData> get() = viewModelLazy.value as NViewModel<CourseListData>

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.matecicle_fragment_sytafen_plan_course_pool, null)
    }

    override fun initView(rootView: View) {
        refreshLayout = rootView.findViewById(R.id.xsrl_root)
        courseListView = rootView.findViewById(R.id.recycle_course_list)
        courseListView.run {
            layoutManager = LinearLayoutManager(mContext)
        }
        courseAdapter = object :
            XBaseQuickAdapter<CourseItem, SytafenPoolCourseHodler>(R.layout.matecicle_sytafen_course_pool_item, null) {
            override fun convert(helper: SytafenPoolCourseHodler, item: CourseItem?) {
                helper.setData(item)
                helper.addOnClickListener(R.id.imb_select)
            }
        }
        courseAdapter.bindToRecyclerView(courseListView)
    }

    override fun initData() {
    }

    /**
     * Collection runs in lifecycleScope, so it ends with the fragment's lifecycle.
     */
    override fun bindData() {
        lifecycleScope.launch {
            viewModel.responseFlow().collect { rsp ->
                rsp.collectMultHTResponse(refreshLayout, courseAdapter) {
                    // The second value given to onSuccess is used as the page index.
                    onSuccess { data, code ->
                        renderCourseList(data?.list, code)
                    }
                }
            }
        }
    }

    override fun bindListener() {
        refreshLayout.setOnRefreshListener {
            refreshCourses()
        }
        courseAdapter.setOnLoadMoreListener {
            loadMoreCourses()
        }
        courseAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
    }

    private fun refreshCourses() {
        // Refresh is skipped while a load-more runs, and load-more is skipped while refreshing, so
        // only one kind of request runs at a time. Nothing is requested when the host activity is
        // not a CousePoolView.
        if (courseAdapter.isLoadingMore()) return
        if (activity is CousePoolView) {
            (activity as CousePoolView).loadCouseList(0)
        }
    }

    private fun loadMoreCourses() {
        // For example, after page 2 has rendered, pageIndex is 2 and this requests page 3.
        if (refreshLayout.isRefreshing()) return
        if (activity is CousePoolView) {
            (activity as CousePoolView).loadCouseList(pageIndex?.plus(1))
        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        when (view.id) {
            R.id.imb_select -> {
                val item = adapter?.data?.get(position) as CourseItem
                val bundle = Bundle()
                // The id is stored under the key "couse_id", which the receiver of the result must
                // read.
                bundle.putString("couse_id", item.course_id)
                setResult(Activity.RESULT_OK, true, bundle)
            }
        }
    }

    private fun renderCourseList(courses: List<CourseItem>?, pageIndex: Int?) {
        // An empty page 0 clears the list and shows the empty layout. An empty later page changes
        // nothing and leaves pageIndex as it was, so the next load-more asks for that same page
        // again.
        if (ListUtils.isEmpty(courses)) {
            pageIndex?.takeIf { it == 0 }?.let {
                courseAdapter.setNewData(null)
                courseAdapter.setEmptyView(
                    layoutInflater.inflate(
                        R.layout.matecicle_sytafen_plan_couse_pool_empty,
                        null,
                        false
                    )
                )
            }
            return
        }
        // Page 0 replaces the whole list, as after pull-to-refresh; any other page is appended.
        if (pageIndex != null && pageIndex == 0) {
            courseAdapter.setNewData(courses!!)
        } else {
            courseAdapter.addData(courses!!)
        }
        this.pageIndex = pageIndex
    }
}
