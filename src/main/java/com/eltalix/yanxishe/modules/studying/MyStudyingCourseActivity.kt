/*
 * Shows a paged list of the courses the user is studying, with pull-to-refresh, load-more paging
 * and removal of single courses. mCourseList is shared state: the adapter displays it, loadData
 * fills it and onCourseItemRemove shrinks it. Each change is followed by notifyDataSetChanged. The
 * page number is sent as requestCode and comes back on the response, so the handler knows which
 * page answered. bindListener and bindData use the binding and the adapter, so setContentView and
 * initView must have run before them.
 */
package com.eltalix.yanxishe.modules.studying

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import app.http.HttpRestManager
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.HDExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleActivityMyStudyingCourseBinding
import com.eltalix.yanxishe.modules.studying.adapter.MyStudyingAdapter
import com.eltalix.yanxishe.modules.studying.api.MyStudyApi
import com.eltalix.yanxishe.modules.studying.entity.item.MyStudyingCourseItem
import com.eltalix.yanxishe.modules.studying.entity.post.ConcealCourse
import com.eltalix.yanxishe.modules.studying.holder.MyStudyingCourseHodler
import com.eltalix.template.widget.TemplateLoadMoreView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.launch

@Route(path = "/learncircle/learning")
class MyStudyingCourseActivity : AbsBaseActivity(), BaseQuickAdapter.RequestLoadMoreListener,
    MyStudyingAdapter.OnStudyItemListener {

    /**
     * mPageNo only advances on a successful load, so after page 2 this asks for page 3, and a
     * failed page 3 is asked for again.
     */
    override fun onLoadMoreRequested() {
        loadData(mPageNo + 1)
    }

    /**
     * The course is dropped locally only when the server call succeeds. The empty-list check runs
     * in either case.
     */
    override fun onCourseItemRemove(courseId: String, adapterPosition: Int) {
        lifecycleScope.launch {
            showLoading()
            apiCall(showError = true) { requestApi.concealCourse(ConcealCourse(courseId)) }.also {
                hideLoadingProgress()
                if (it is ApiResponse.Success) {
                    mCourseList.removeAt(adapterPosition)
                    mAdapter.notifyDataSetChanged()
                }
                // Removing the last shown course reloads page 0, which brings in any remaining
                // courses or shows the empty view.
                if (mCourseList.size == 0) loadData(0)
            }
        }
    }

    private lateinit var viewBinding: MatecircleActivityMyStudyingCourseBinding

    /**
     * Built in initView over mCourseList, so it reads the same list that loadData and removal
     * change.
     */
    private lateinit var mAdapter: com.chad.library.adapter.base.BaseQuickAdapter<MyStudyingCourseItem, MyStudyingCourseHodler>
    /**
     * Index of the last page loaded successfully. Reset to 0 when a page-0 load fails.
     */
    protected var mPageNo: Int = 0
    private val mCourseList = ArrayList<MyStudyingCourseItem>()

    /**
     * lazy creates the service on the first request, not when the activity is constructed.
     */
    val requestApi: MyStudyApi by lazy { HttpRestManager.getInstance().createService(MyStudyApi::class.java) }

    private fun refreshCourses() {
        loadData(pageNo = 0)
    }

    /**
     * launchWhenResumed runs the block only while the activity is at least resumed, and suspends
     * it otherwise.
     */
    protected fun loadData(pageNo: Int = 0) {
        lifecycleScope.launchWhenResumed {
            // pageNo travels as requestCode, so both Success and Failure carry back the page they
            // answered.
            apiCall(requestCode = pageNo, showError = true) { requestApi.getStudyingCourses(pageNo) }.also {
                // 停止刷新
                viewBinding.swipeRefresh.isRefreshing = false
                when (it) {
                    is ApiResponse.Success -> {
                        // A page-0 response replaces the list, and any later page appends to it.
                        mPageNo = it.requestCode
                        if (mPageNo == 0) {
                            mCourseList.clear()
                        }
                        it.data?.learning_course_list?.forEach { surfaceMeta ->
                            mCourseList.add(MyStudyingCourseItem(surfaceMeta))
                        }
                        // A null data object yields null here, which the check below treats like
                        // false. In that case loadMoreEnd stops further paging.
                        val hasMore = it.data?.hasMoreData()
                        if (hasMore == true) {
                            mAdapter.loadMoreComplete()
                        }
                        if (!(hasMore ?: false)) {
                            mAdapter.loadMoreEnd()
                        }
                        // Set on every success, so an empty page 0 shows the no-content view
                        // instead of a blank list.
                        mAdapter.setEmptyView(
                            HDExceptionViewManager.getInstance().createErrorView(
                                mContext,
                                ErrorData("暂无内容～", "", R.mipmap.template_ic_page_empty)
                            )
                        )
                        mAdapter.notifyDataSetChanged()
                    }
                    is ApiResponse.Failure -> {
                        // A failed first page clears the list and shows an error view built from
                        // the throwable. A failed later page keeps the loaded items and only marks
                        // load-more as failed.
                        if (it.requestCode == 0) {
                            mPageNo = 0
                            mCourseList.clear()
                            val errorData = HDExceptionViewManager.getInstance().toErrorData(it.throwable)
                            val emptyView = HDExceptionViewManager.getInstance().createErrorView(mContext, errorData)
                            mAdapter.setEmptyView(emptyView)
                        } else {
                            mAdapter.loadMoreFail()
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun bindData() {
        super.bindData()
        loadData(pageNo = 0)
    }

    override fun bindListener() {
        viewBinding.swipeRefresh.setOnRefreshListener {
            refreshCourses()
        }
        mAdapter.setOnLoadMoreListener(this, viewBinding.courseList)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }

    override fun initView() {
        // Each holder receives the activity as its listener. That is how a removal in a row
        // reaches onCourseItemRemove.
        mAdapter = object : BaseQuickAdapter<MyStudyingCourseItem, MyStudyingCourseHodler>(mCourseList) {
            override fun convert(helper: MyStudyingCourseHodler, item: MyStudyingCourseItem) {
                helper.setData(item)
            }

            override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): MyStudyingCourseHodler {
                return MyStudyingCourseHodler(
                    LayoutInflater.from(parent?.context).inflate(
                        R.layout.matecircle_studying_my_studying_course_item,
                        parent, false
                    ), this@MyStudyingCourseActivity
                )
            }
        }
        // Custom footer shown while paging, at the end of the list and when a load fails.
        mAdapter.setLoadMoreView(TemplateLoadMoreView())
        viewBinding.courseList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // The divider is transparent, so it only adds spacing between rows.
        viewBinding.courseList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext).color(Color.TRANSPARENT).build()
        )
        viewBinding.courseList.adapter = mAdapter
    }

    override fun setContentView() {
        // viewBinding is assigned here, and every later hook reads it.
        viewBinding = MatecircleActivityMyStudyingCourseBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)

        val toolbar: Toolbar = actionBarToolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.apply { setDisplayHomeAsUpEnabled(true) }
        // The built-in title is cleared so only the centred toolbar_title text appears.
        toolbar.title = ""
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal)
        findViewById<TextView>(R.id.toolbar_title).text = "正在学习"
        findViewById<View>(R.id.view_toolbar_bottom_line)
        toolbar.setNavigationOnClickListener { onNavigationClick(it) }
    }

    /**
     * The navigation icon behaves the same as the system back action.
     */
    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

}
