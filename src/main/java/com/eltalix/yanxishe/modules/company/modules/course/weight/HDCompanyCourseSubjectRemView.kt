/*
 * Shows a card of recommended topics in a two-column staggered grid, loaded from the random
 * special topic endpoint. Construction inflates the layout, sets up the grid and adapter, then
 * attaches the click listeners. Callers start the first load with loadSubjects, and the change
 * button repeats it, each time sending the ids of the topics currently shown. A successful result
 * replaces both the grid data and the stored response, whose page_url drives the more button.
 * Every click is reported through trackClick before navigating or reloading.
 */
package com.eltalix.yanxishe.modules.company.modules.course.weight

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import analytics.HomeTrack
import app.company.api.CompanyApiService
import app.http.HttpResultMerger
import app.http.HttpRestManager
import callback.HttpCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.course.bean.HDCompanyCourseSubjectBean
import com.eltalix.yanxishe.modules.company.modules.course.bean.HDCompanyCourseSubjectListBean
import com.eltalix.yanxishe.modules.company.modules.study.entity.post.HDSubjectRequestPost
import com.eltalix.yanxishe.widget.GridItemDecoration
import router.Router

/**
 * 专题推荐
 */
class HDCompanyCourseSubjectRemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val moreView: TextView
    private val recyclerView: RecyclerView
    private val changeView: TextView

    /**
     * Stays null until the first non-empty result arrives, and loadSubjects reads it to build the
     * request ids.
     */
    private var subjects: ArrayList<HDCompanyCourseSubjectBean>? = null
    private lateinit var subjectAdapter: BaseQuickAdapter<HDCompanyCourseSubjectBean, BaseViewHolder>
    /**
     * Holds the latest response, including one with an empty topic list; while it is null, the
     * more button does nothing.
     */
    private var subjectListBean: HDCompanyCourseSubjectListBean? = null

    private val studyApi: CompanyApiService by lazy {
        HttpRestManager.getInstance().createService(CompanyApiService::class.java)
    }

    init {
        inflate(context, R.layout.view_company_course_subject_rem, this)
        moreView = findViewById(R.id.tv_more)
        recyclerView = findViewById(R.id.rv_course_subject)
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.addItemDecoration(
            GridItemDecoration.Builder(context)
                .setHorizontalSpacing(resources.getDimensionPixelSize(R.dimen.dp_25)).setVerticalSpacing(resources.getDimensionPixelSize(R.dimen.dp_9))
                .build()
        )
        changeView = findViewById(R.id.tv_change)

        // The adapter must be built first, because bindListeners reads the lateinit subjectAdapter
        // and would throw if it were still unset.
        initSubjectAdapter()
        bindListeners()
    }

    private fun bindListeners() {
        changeView.setOnClickListener { onChangeClick() }
        moreView.setOnClickListener { onMoreClick() }
        subjectAdapter.setOnItemClickListener { adapter, view, position ->
            onSubjectClick(adapter, view, position)
        }
    }

    private fun onChangeClick() {
        trackClick("换一换", null)
        loadSubjects()
    }

    private fun onMoreClick() {
        trackClick("全部", null)
        subjectListBean?.let {
            Router.getInstance().build(Uri.parse(it.page_url)).navigation(context)
        }
    }

    private fun onSubjectClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The tapped topic's title becomes element_name, and its id as a string becomes
        // content_no.
        trackClick(subjects?.get(position)?.title, subjects?.getOrNull(position)?.id?.toString())
        val url = subjects?.getOrNull(position)?.page_url.orEmpty()
        Router.getInstance().build(Uri.parse(url)).navigation(context)
    }

    private fun initSubjectAdapter() {
        // The list passed here is still null, so the grid starts empty until setNewData fills it.
        subjectAdapter = object : BaseQuickAdapter<HDCompanyCourseSubjectBean, BaseViewHolder>(R.layout.item_company_course_subject, subjects) {
            override fun convert(helper: BaseViewHolder, item: HDCompanyCourseSubjectBean?) {
                item?.let {
                    helper.setText(R.id.tv_subject_name, it.title)
                    // Every item shows the same fixed label; only the title and cover image come
                    // from the topic.
                    helper.setText(R.id.tv_subject_label, "专题")
                    helper.getView<RoundWebImageView>(R.id.iv_subject_cover).setImageUrl(it.image)
                }
            }
        }
        recyclerView.adapter = subjectAdapter
    }

    /**
     * Assembles the click event; page_id is added only when the context is an AbsBaseActivity, and
     * content_no only when an id is given.
     */
    private fun trackClick(elementName: String?, contentNo: String?) {
        EventProperties()
            .also {
                (context as? AbsBaseActivity)?.let { activity ->
                    it.put("page_id", activity.routerPath)
                }
                it.put("element_name", elementName)
                it.put("content_type", "专题")
                contentNo?.let { id -> it.put("content_no", id) }
                it.put("card_name", "专题卡")
            }
            .let { HomeTrack.trackHomeElementClick(it) }
    }

    /**
     * Makes the card visible before the request; the failure callback leaves it that way.
     */
    fun loadSubjects() {
        visibility = View.VISIBLE
        // Collects the shown topic ids, with 0 for a missing topic; for example, topics with ids 5
        // and 8 give [5, 8], and no topics give an empty array.
        val ids = IntArray(subjects?.size ?: 0) { index -> subjects?.get(index)?.id ?: 0 }
        val post = HDSubjectRequestPost(ids)
        HttpResultMerger.subscribeWithCallback(studyApi.getRandomSpecialTopic(post), object : HttpCallback<HDCompanyCourseSubjectListBean>() {

            override fun onSuccess(code: Int, data: HDCompanyCourseSubjectListBean?) {
                // Stored before the empty check, so a null response also clears it and disables
                // the more button.
                subjectListBean = data
                data?.also {
                    // A null or empty topic list hides the card and returns without touching the
                    // adapter, so the previous topics stay in subjects and are sent on the next
                    // load.
                    if (it.topic_list.isNullOrEmpty()) {
                        visibility = View.GONE
                        return
                    }
                    visibility = View.VISIBLE
                    subjects = it.topic_list
                    subjectAdapter.setNewData(it.topic_list)
                }
            }

            // A failed request changes neither the data nor the visibility.
            override fun onFail(code: Int, throwable: Throwable?) {
            }
        }.bindLifeCycle(this))
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Redraws every item after a configuration change so the cells are laid out again.
        subjectAdapter.notifyDataSetChanged()
    }
}
