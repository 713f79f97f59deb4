/*
 * Screen listing a target user's courses a page at a time, with pull-to-refresh and load-more.
 * Every trigger goes through loadData, which requests the current page. showData then either
 * appends the page (load-more) or replaces the whole list (first load or refresh).
 * adapter.isLoading tells the two cases apart. The page counter is shared state: refresh resets
 * it, load-more advances it, and a failed or empty load-more steps it back.
 */
package com.eltalix.yanxishe.modules.company

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.CollectionUtils
import app.common.ScreenUtils
import app.company.api.CompanyApiService
import app.http.HttpRestManager
import app.http.HttpResultMerger
import account.AccountManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.framestyle.StatusBarHelper
import com.eltalix.template.widget.XSwipeRefreshLayout
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode
import com.eltalix.yanxishe.kotlin.ktx.setStatusBarMode
import com.eltalix.yanxishe.modules.company.adapter.HDCompanyLearnTogetherCourseAdapter
import com.eltalix.yanxishe.modules.company.entity.bean.HDCompanyCourseWithLearnBean
import com.eltalix.yanxishe.modules.company.entity.net.HDCompanyCourseWithLearnNetData
import com.eltalix.yanxishe.modules.company.widget.HDCompanyEmptyView
import com.eltalix.yanxishe.tools.NightModeHelper
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlin.jvm.JvmField
import callback.HttpCallback

@Route(path = HDCompanyCollectionActivity.ROUTER_PATH)
class HDCompanyCollectionActivity : AbsBaseActivity(), BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        const val ROUTER_PATH = "/business/collection"
    }

    /**
     * Filled from the "target_user_id" extra by the generated injector and sent with every
     * request.
     */
    @JvmField
    @Autowired(name = "target_user_id")
    var mTargetUserId: String? = null

    private lateinit var mIvBack: ImageButton
    private lateinit var mTvTitle: TextView
    private lateinit var mRvCourse: RecyclerView
    private lateinit var mSrlCourse: XSwipeRefreshLayout

    /**
     * Zero-based page index sent with each request. Load-more adds one before requesting, and a
     * failed or empty load-more subtracts it again. For example, if page 2 fails, the counter
     * returns to 1, so a retry asks for page 2 again.
     */
    private var page = 0
    /**
     * The adapter shares this list. A refresh rewrites it in place and then notifies, while
     * load-more appends through adapter.addData.
     */
    private val courseList = ArrayList<HDCompanyCourseWithLearnBean>()
    private val layoutManager = LinearLayoutManager(mContext)

    private val adapter: HDCompanyLearnTogetherCourseAdapter =
        HDCompanyLearnTogetherCourseAdapter(R.layout.item_company_learn_together_course, courseList)

    //region 基本配置
    override fun setContentView() {
        setContentView(R.layout.activity_company_collection)
    }

    override fun initView() {
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        mSrlCourse = findViewById(R.id.srl_course)

        val rv_course: RecyclerView = findViewById(R.id.rv_course)
        // A transparent 16dp divider works only as vertical spacing between course cards.
        val decoration = HorizontalDividerItemDecoration.Builder(mContext)
            .size(ScreenUtils.getInstance().dpToPx(16f))
            .color(Color.TRANSPARENT)
            .build()
        rv_course.addItemDecoration(decoration)
        rv_course.layoutManager = layoutManager
        rv_course.adapter = adapter
        mRvCourse = rv_course
    }

    override fun onResume() {
        super.onResume()
        StatusBarHelper.setStatusBarColor2(
            this, resources.getColor(R.color.HD_white), 0
        )
        setStatusBarDarkMode()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        loadData()
    }
    //endregion

    //region 事件监听
    override fun bindListener() {
        mIvBack.setOnClickListener { onBackClick(it) }
        // This reads mRvCourse, a lateinit set in initView, so initView must have run first or
        // this throws.
        adapter.setOnLoadMoreListener(this, mRvCourse)
        mSrlCourse.setOnRefreshListener { onRefresh() }
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun onLoadMoreRequested() {
        page++
        loadData()
    }

    private fun onRefresh() {
        page = 0
        loadData()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Stale positions and courses without a page_url are ignored. Otherwise the URL is parsed
        // and opened through ARouter.
        val courseWithLearnBean = courseList.getOrNull(position) ?: return
        val pageUrl = courseWithLearnBean.page_url ?: return
        ARouter.getInstance().build(Uri.parse(pageUrl)).navigation(mContext)
    }
    //endregion

    //region 网络请求
    private fun loadData() {
        // The request sends the signed-in user's uid2, the target user id and the current page.
        HttpResultMerger.subscribeWithCallback(
            HttpRestManager.getInstance().createService(CompanyApiService::class.java)
                .getFavoriteCourses(
                    AccountManager.getInstance().uid2, mTargetUserId, page
                ),
            object : HttpCallback<HDCompanyCourseWithLearnNetData>() {
                override fun onSuccess(code: Int, data: HDCompanyCourseWithLearnNetData?) {
                    // The title is set from every successful response, including load-more pages;
                    // a null response clears it.
                    mTvTitle.text = data?.page_title
                    showData(data)

                }

                // A failed refresh only stops the spinner and keeps the old list. A failed
                // load-more is also marked failed and rolls the page back.
                override fun onFail(code: Int, throwable: Throwable) {
                    mSrlCourse.isRefreshing = false
                    if (adapter.isLoading) {
                        adapter.loadMoreFail()
                        page--
                    }
                }
            }.bindLifeCycle(this))
    }

    private fun showData(data: HDCompanyCourseWithLearnNetData?) {
        if (data == null) {
            return
        }
        // An empty load-more page ends paging and undoes the page increment, because nothing was
        // received for that page.
        if (adapter.isLoading && CollectionUtils.isEmpty(data.course_list)) {
            adapter.loadMoreEnd()
            page--
            return
        }
        if (adapter.isLoading) {
            adapter.addData(data.course_list)
            adapter.loadMoreComplete()
        } else {
            mSrlCourse.isRefreshing = false
            courseList.clear()
            courseList.addAll(data.course_list)
            adapter.notifyDataSetChanged()
            // Load-more is turned off when the first page does not fill the screen.
            adapter.disableLoadMoreIfNotFullPage()

            // The empty view replaces any previous one and appears when the refreshed list has no
            // courses.
            val emptyView = HDCompanyEmptyView(this)
            adapter.emptyView = emptyView
        }
    }
    //endregion

    //region others tool
    /**
     * 状态栏设置
     */
    private fun setStatusBarDarkMode() {
        // A night theme selects DARK mode; any other theme selects LIGHT.
        val statusBarMode: StatusBarMode = if (NightModeHelper.isNightTheme(mContext)) {
            StatusBarMode.DARK
        } else {
            StatusBarMode.LIGHT
        }
        setStatusBarMode(statusBarMode)
    }
    //endregion
}
