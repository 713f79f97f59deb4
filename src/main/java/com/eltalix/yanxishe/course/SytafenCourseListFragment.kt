/*
 * Shows a paged list of course-pool courses and hands the course the user picks back to the host.
 * Page requests go to the host activity when it implements CourseListLoader. Responses arrive
 * through a view model in the activity's store, keyed by the NViewModel and CourseListData names,
 * so every holder of that key shares it. Pull-to-refresh asks for page 0, load-more asks for the
 * page after currentPage, and showCourseList renders each reply. Views and adapter are assigned in
 * initView, so bindData and bindListener must run after it.
 */
package com.eltalix.yanxishe.course

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.CollectionUtils
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.simplelist.adapter.XBaseQuickAdapter
import com.eltalix.template.widget.XSwipeRefreshLayout
import com.eltalix.yanxishe.connect.collectMultHTResponse
import com.eltalix.yanxishe.connect.viewmodel.NViewModel
import com.eltalix.yanxishe.connect.viewmodel.nViewModelLazy
import com.eltalix.yanxishe.course.holder.SytafenPoolCourseHodler
import com.eltalix.yanxishe.courseappraiselib.R
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.CourseItem
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.CourseListData
import com.eltalix.yanxishe.modules.course.content.entity.NewCourseTeacher
import kotlinx.coroutines.launch

class SytafenCourseListFragment : AbsBaseFragment() {

    private lateinit var mRecycleCourseListView: RecyclerView
    private lateinit var mXSrlRootView: XSwipeRefreshLayout
    private lateinit var mCouseAdapter: XBaseQuickAdapter<CourseItem, SytafenPoolCourseHodler>

    /**
     * 加载数据更新UI
     */
    private val viewModelLazy = nViewModelLazy(
        NViewModel::class,
        NViewModel::class.java.canonicalName + "_" + CourseListData::class.java.canonicalName,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * The lazy value is untyped, so this cast holds only while nothing else stores a different
     * NViewModel under the same key.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModel: NViewModel<CourseListData>
        get() = viewModelLazy.value as NViewModel<CourseListData>

    /**
     * 当前课程列表页码
     */
    private var currentPage: Int? = 0
    /**
     * 显示课程池课程列表
     */
    private fun showCourseList(list: List<CourseItem>?, nextPage: Int?) {
        val isEmpty = CollectionUtils.isEmpty(list)
        if (isEmpty) {
            // Only an empty first page clears the list and shows the empty layout; an empty later
            // page changes nothing, not even currentPage, so the next load-more requests that same
            // page again.
            if (nextPage != null && nextPage == 0) {
                mCouseAdapter.setNewData(null)
                val emptyView = layoutInflater.inflate(R.layout.rallalor_plan_couse_pool_empty, null, false)
                mCouseAdapter.emptyView = emptyView
            }
            return
        }
        // Page 0 replaces the rows, as after a refresh; any other page, say 3, is appended and
        // currentPage becomes 3.
        if (nextPage != null && nextPage == 0) {
            mCouseAdapter.setNewData(list!!)
        } else {
            mCouseAdapter.addData(list!!)
        }
        currentPage = nextPage

    }

    override fun bindData() {
        // Collects in the fragment's lifecycleScope, so collection stops when that scope is
        // cancelled; collectMultHTResponse is also handed the refresh layout and adapter.
        lifecycleScope.launch {
            viewModel.responseFlow().collect {
                it.collectMultHTResponse(mXSrlRootView, mCouseAdapter) {
                    onSuccess { data: CourseListData?, nextPage: Int ->
                        showCourseList(data?.getList(), nextPage)
                    }
                }
            }
        }
    }

    override fun bindListener() {
        mXSrlRootView.setOnRefreshListener {
            // Refresh is ignored while the adapter is loading more, and load-more below is ignored
            // while refreshing, so the two requests never overlap.
            if (!mCouseAdapter.isLoading)
                (activity as? CourseListLoader)?.loadCouseList(0)
        }

        mCouseAdapter.setOnLoadMoreListener {
            if (mXSrlRootView.isRefreshing)
                return@setOnLoadMoreListener
            (activity as? CourseListLoader)?.loadCouseList(currentPage?.plus(1))
        }

        mCouseAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.imb_select -> {
                    val item = adapter.data[position] as CourseItem
                    // Builds a teacher from the item's flat fields when none is attached.
                    if (item.teacher == null) {
                        item.teacher = NewCourseTeacher()
                        item.teacher.name = item.teachName
                        item.teacher.position = item.teachPosition
                        item.teacher.head_image = item.teachPosition
                    }
                    // 没有观看数时使用观看人数
                    val watchNum = item.getWatch_num()
                    if (watchNum.isNullOrEmpty()) {
                        item.watch_num = item.watchUserNumer
                    }
                    // The quality text is put into course_state_desc, a field the picked item
                    // shares with its state description.
                    item.course_state_desc = item.getSimpleCourseQualityInfo()//赋值质量标签，共用一个属性

                    // The result bundle carries the id and the whole item, which is why it must be
                    // Serializable.
                    val bundle = Bundle()
                    bundle.putString("course_id", item.course_id)
                    bundle.putSerializable("course_data", item)

                    setResult(Activity.RESULT_OK, true, bundle)
                }
            }
        }
    }

    override fun initData() {
    }

    override fun initView(view: View) {
        mXSrlRootView = view.findViewById(R.id.xsrl_root)
        mRecycleCourseListView = view.findViewById(R.id.recycle_course_list)
        mRecycleCourseListView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(mContext)
        mCouseAdapter = object : XBaseQuickAdapter<CourseItem, SytafenPoolCourseHodler>(R.layout.rallalor_course_pool_item, null) {
            override fun convert(helper: SytafenPoolCourseHodler, item: CourseItem?) {
                helper.setData(item)
                // Registering imb_select here is what routes its taps to the item-child listener
                // in bindListener.
                helper.addOnClickListener(R.id.imb_select)
            }
        }
        mCouseAdapter.bindToRecyclerView(mRecycleCourseListView)
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.rallalor_fragment_plan_course_pool, null)
    }
}
