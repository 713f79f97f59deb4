/*
 * Shows every special-topic subject in a two-column staggered grid, fetched page by page from
 * CompanyApiService and opened through the router when tapped. initView builds the grid and the
 * lateinit subjectAdapter, so it must run before bindListener and before any fetch result arrives,
 * because both use that adapter. initData fetches page 0, and the adapter's load-more hook bumps
 * pageIndex and fetches again. loadSubjects shares pageIndex with appendSubjects and the failure
 * path, which step it back when a page fails or comes back empty so the next request retries the
 * same page.
 */
package com.eltalix.yanxishe.modules.company.modules.course

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.framestyle.StatusBarHelper
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.kotlin.ktx.StatusBarMode
import com.eltalix.yanxishe.kotlin.ktx.setStatusBarMode
import com.eltalix.yanxishe.modules.company.modules.course.bean.HDCompanyCourseSubjectBean
import com.eltalix.yanxishe.modules.company.modules.course.bean.HDCompanyCourseSubjectListBean
import com.eltalix.yanxishe.modules.company.widget.HDCompanyEmptyView
import com.eltalix.yanxishe.widget.GridItemDecoration
import app.company.api.CompanyApiService
import app.http.HttpRestManager
import app.http.HttpResultMerger
import callback.HttpCallback
import analytics.HomeTrack
import router.Router

@Route(path = HDCompanyCourseSubjectListActivity.ROUTER_PATH)
class HDCompanyCourseSubjectListActivity : AbsBaseActivity(), BaseQuickAdapter.RequestLoadMoreListener {

    private lateinit var backButton: ImageView
    private lateinit var titleView: TextView
    private lateinit var courseSubjectList: RecyclerView
    /**
     * Zero-based page number sent to getSpecialTopics. Example: page 0 is shown, scrolling raises
     * it to 1, and an empty or failed reply drops it back to 0.
     */
    private var pageIndex: Int = 0
    private lateinit var subjectAdapter: BaseQuickAdapter<HDCompanyCourseSubjectBean,BaseViewHolder>
    private val studyApi: CompanyApiService by lazy {
        HttpRestManager.getInstance().createService(CompanyApiService::class.java)
    }
    /**
     * Backing list handed to the adapter, so appends through subjectAdapter.data and this list
     * refer to the same data.
     */
    private val subjects = ArrayList<HDCompanyCourseSubjectBean>()

    companion object {
        const val TAG = "HDCompanyCourseSubjectL"
        const val ROUTER_PATH = "/business/all_topic"
    }

    /**
     * Fetches the page at the current pageIndex and routes the reply by whether the adapter is in
     * a load-more state.
     */
    private fun loadSubjects() {
        val subjectBeans = studyApi.getSpecialTopics(pageIndex)

        HttpResultMerger.subscribeWithCallback(subjectBeans, object : HttpCallback<HDCompanyCourseSubjectListBean>() {
                    override fun onSuccess(code: Int, t: HDCompanyCourseSubjectListBean?) {
                        // A pending load-more appends; otherwise this is the first page
                        if (subjectAdapter.isLoading) {
                            appendSubjects(t)
                        } else {
                            // A null topic_list goes straight to setNewData, so it is left to the
                            // adapter to treat it as an empty page.
                            subjectAdapter.setNewData(t?.topic_list)
                            // Turns load-more off when the first page does not fill the screen, so
                            // a short list never asks for page 1.
                            subjectAdapter.disableLoadMoreIfNotFullPage()

                            // The empty view is set after the data, so it appears only when the
                            // first page had no subjects.
                            val emptyView = HDCompanyEmptyView(mContext)
                            subjectAdapter.setEmptyView(emptyView)
                        }
                    }

                    // Only a load-more failure is rolled back. A failed first page leaves the list
                    // untouched and keeps pageIndex at 0.
                    override fun onFail(error: Int, exception: Throwable?) {
                        if (subjectAdapter.isLoading) {
                            pageIndex--
                            subjectAdapter.loadMoreFail()
                        }
                    }
                }.bindLifeCycle(this))
    }

    private fun initSubjectAdapter() {
        // Each cell shows the subject title, a fixed topic label and the cover image. Null items
        // are skipped.
        subjectAdapter = object : BaseQuickAdapter<HDCompanyCourseSubjectBean,BaseViewHolder>(R.layout.item_company_course_subject, subjects) {
            override fun convert(helper: BaseViewHolder, item: HDCompanyCourseSubjectBean?) {
                item?.run {
                    helper.setText(R.id.tv_subject_name, title)
                    helper.setText(R.id.tv_subject_label,"专题")
                    helper.getView<RoundWebImageView>(R.id.iv_subject_cover).setImageUrl(image)
                }
            }
        }

        courseSubjectList.adapter = subjectAdapter
    }

    /**
     * Reports a tap on a topic card. The content_no property is added only when id is non-null.
     */
    private fun trackSubjectClick(title: String?,id: String?) {
        val eventProperties = EventProperties().apply {
            put("page_id", routerPath)
            put("element_name", title)
            put("content_type","专题")
            id?.run {
                put("content_no",this)
            }
            put("card_name","专题卡")
        }
        HomeTrack.trackHomeElementClick(eventProperties)
    }

    private fun setStatusBarDarkMode() {
        // If the HD_white colour resource really is white, the bar behind the status icons is
        // light, so dark icons are chosen. Any other value gets light icons.
        val lightStatusBar = resources.getColor(R.color.HD_white) == Color.WHITE
        setStatusBarMode(if (lightStatusBar) StatusBarMode.DARK else StatusBarMode.LIGHT)
    }

    /**
     * Handles a load-more reply. A null reply does nothing, which leaves the adapter still in its
     * loading state.
     */
    private fun appendSubjects(t: HDCompanyCourseSubjectListBean?) {
        t?.run {
            val isEmptyList = topic_list.isNullOrEmpty()

            // An empty page means the end of the list: load-more stops and pageIndex returns to
            // the last page that had data.
            if (isEmptyList) {
                subjectAdapter.loadMoreEnd()
                pageIndex--
            } else {
                // The non-null assertion holds because isEmptyList was false. The whole grid is
                // then refreshed instead of only the new range.
                subjectAdapter.data.addAll(topic_list!!)
                subjectAdapter.notifyDataSetChanged()
                subjectAdapter.loadMoreComplete()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the status bar is set again after any other screen changed it.
        setStatusBarDarkMode()
        StatusBarHelper.setStatusBarColor2(this, resources.getColor(R.color.HD_white), 0)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        loadSubjects()
        title = "全部专题"
    }

    override fun bindListener() {
        subjectAdapter.run {
            setOnLoadMoreListener(this@HDCompanyCourseSubjectListActivity, courseSubjectList)
            // The position is bounds-checked against the current data, and the tap is tracked
            // before navigating to the subject's page_url.
            setOnItemClickListener { _, _, position ->
                getData()?.getOrNull(position)?.run {
                    trackSubjectClick(title,id.toString())
                    Router.getInstance().build(Uri.parse(page_url)).navigation(mContext)
                }
            }
        }

        backButton.setOnClickListener {
            finish()
        }
    }

    override fun initView() {
        backButton = findViewById(R.id.iv_back)
        titleView = findViewById(R.id.tv_title)

        courseSubjectList = findViewById(R.id.rv_course_subject)
        courseSubjectList?.let {
            // Two vertical columns. Item heights may differ, so cells are staggered.
            it.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            it.addItemDecoration(GridItemDecoration.Builder(mContext)
                    .color(0)
                    .horizontalSpacingRes(R.dimen.dp_17)
                    .verticalSpacingRes(R.dimen.dp_11)
                    .build())
        }

        initSubjectAdapter()
    }

    /**
     * Raises the page before fetching. The onFail and appendSubjects paths undo this step when
     * nothing is added.
     */
    override fun onLoadMoreRequested() {
        pageIndex++
        loadSubjects()
    }

    override fun setContentView() {
        setContentView(R.layout.activity_company_course_subject_list)
    }
}
