/*
 * Paged list of video summary matches for one search text within one course. initData reads the
 * search text, course id and an already fetched result from the arguments. When that result has
 * rows, loadTitleList shows them as page 0 without a request; any other page goes through the base
 * class, which calls provideDataObservable. Each result reported to onDataInitSuccess replaces
 * mLastReqData, so later requests send its query_param. Tapping a row posts HDDocSyncEvent, runs
 * the onItemClick callback, then opens the replay route at that row's start time.
 */
package com.eltalix.yanxishe.modules.course.replay.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.connect.HttpResult
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.simplelist.AbsDataListFragmentV2
import com.eltalix.template.simplelist.entity.BaseNetListData
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.event.HDDocSyncEvent
import com.eltalix.yanxishe.modules.course.replay.viewholder.WordMatchHolder
import com.eltalix.yanxishe.modules.search.entity.net.CourseSummary
import com.eltalix.yanxishe.modules.search.entity.net.SearchSummaryResult
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.common.ScreenUtils
import app.event.RxBus
import app.http.HttpRestManager
import io.reactivex.Flowable
import listitem.core.NetListItemRenderer
import router.Router
import search.SearchApi

/**
 * onItemClick defaults to a no-op, so callers that pass nothing still get navigation.
 */
class WordsMatchListFragment constructor(val onItemClick: ()->Unit = {}): AbsDataListFragmentV2<CourseSummary, SearchSummaryResult, WordMatchHolder>() {
    companion object {
        const val ARG_SEARCH_TEXT = "search_text"
        const val ARG_INIT_DATA = "init_data"
    }

    // Built only on first access, so no service is created until a page request is made.
    private val mSearchApi by lazy {
        HttpRestManager.getInstance().createService(
            SearchApi::class.java
        )
    }
    private var mSearchText: String? = ""
    private var mCourseId: String? = ""
    // Holds the newest search result; its query_param is sent with every later page request.
    private var mLastReqData: SearchSummaryResult? = null

    override fun isNeedLoadMore(): Boolean {
        return true
    }

    override fun getPageTitle(): String {
        return ""
    }

    override fun getPageMinTitle(): String {
        return ""
    }

    override fun getViewHeader(): NetListItemRenderer<out BaseNetListData<*>>? {
        return null
    }

    override fun getCloseIconReses(): Int {
        return 0
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return HorizontalDividerItemDecoration
            .Builder(mContext)
            .size(ScreenUtils.getInstance().dp2px(1))
            .color(Color.parseColor("#fff5f5f5"))
            .margin(ScreenUtils.getInstance().dp2px(16))
            .build()
    }


    override fun getErrorData(): ErrorData? {
        return null
    }

    override fun initData(bundle: Bundle?) {
        mSearchText = arguments?.getString(ARG_SEARCH_TEXT)
        mCourseId = arguments?.getString("course_id")
        // A missing argument gives null through the nullable cast, which then forces page 0 to be
        // fetched.
        mLastReqData = arguments?.getSerializable(ARG_INIT_DATA) as SearchSummaryResult?
        super.initData(bundle)
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.course_item_syncdoc_match_sentence
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Turns mSrlRoot off right after the base view is set up.
        mSrlRoot.isEnabled = false
    }

    override fun loadTitleList(page: Int) {
        // the first page is served from the data handed over in the arguments
        if (page == 0 && !mLastReqData?.summary_list.isNullOrEmpty()) {
            // The `!!` cannot fail because the check above already proved summary_list non-empty.
            // With five handed-over rows, page 0 shows those five and makes no request; with an
            // empty list, it falls through and fetches.
            mDataListAdapter.setNewData(mLastReqData!!.summary_list)
        } else {
            super.loadTitleList(page)
        }
    }

    override fun provideDataObservable(page: Int): Flowable<HttpResult<SearchSummaryResult>> {
        return mSearchApi.searchVideoSummary(
            mSearchText,
            mCourseId,
            page,
            query_param = mLastReqData?.query_param
        )
    }

    // The base handling runs first, then the result is stored, so the next call to
    // provideDataObservable picks up this result's query_param.
    override fun onDataInitSuccess(data: SearchSummaryResult?) {
        super.onDataInitSuccess(data)
        mLastReqData = data
    }

    override fun convert(helper: WordMatchHolder?, item: CourseSummary?): Boolean {
        return false
    }

    override fun onListItemClick(position: Int, view: View?, t: CourseSummary?) {
        // The event and the callback both fire before navigation starts.
        RxBus.getInstance().post(HDDocSyncEvent())
        onItemClick.invoke()
        // tab_index 2 and ignore_progress_cashe are passed unchanged; start_time falls back to 0
        // when the row or its time is null.
        Router.getInstance().build("/course/replay")
            .withString("course_id", mCourseId)
            .withBoolean("ignore_progress_cashe", true)
            .withString("video_id", t?.video_id)
            .withInt("tab_index", 2)
            .withInt("start_time", t?.start_time ?:0)
            .navigation(mContext)
    }

}
