/*
 * Shows a paged, vertically scrolling list of dynamic cards for the type given by the route's
 * "dynamics_type" extra. bindData loads page 0, and each load-more request from the adapter asks
 * for currentPage + 1. A successful, non-empty response appends its cards to dynamicCards, which
 * the adapter uses as its data, and then records that page as currentPage. An empty response ends
 * paging, and a failed call marks the load as failed without moving currentPage. One
 * DynamicVideoView is created on demand for the video callback and released when playback stops or
 * the activity pauses.
 */
package com.eltalix.yanxishe.modules.obvoTro

import app.obvotro.api.ObvoTroApi
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicCardInfo
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolDynamicView
import com.eltalix.yanxishe.modules.course.mediaplay.widget.DynamicVideoCallback
import com.eltalix.yanxishe.modules.course.mediaplay.widget.DynamicVideoView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.http.HttpRestManager
import kotlinx.coroutines.launch
import scroll.ScrollTracker
import app.common.ScreenUtils

@Route(path = "/obvotro/dynamicList")
class HDAISchoolAllDynamicListActivity
    : AbsBaseActivity(), BaseQuickAdapter.RequestLoadMoreListener, DynamicVideoCallback {

    // UI
    private lateinit var titleView: TextView
    private lateinit var backButton: ImageButton
    private lateinit var dynamicRecyclerView: RecyclerView

    // Filled from the intent's "dynamics_type" int extra by the ARouter Autowired injector class,
    // and stays 0 when the extra is absent.
    @Autowired(name = "dynamics_type")
    @JvmField
    var mDynamicsType: Int = 0

    private var dynamicVideoView: DynamicVideoView? = null
    // Last page that loaded with cards. It starts at 0 and moves only after a non-empty success,
    // so load-more always asks for the page after it.
    private var currentPage: Int = 0
    private val dynamicCards =  ArrayList<HDAISchoolDynamicCardInfo>()

    // Declared after dynamicCards because property initializers run in order, so the list must
    // already exist when the adapter is built with it.
    private val dynamicAdapter =
        object : BaseQuickAdapter<HDAISchoolDynamicCardInfo, BaseViewHolder>(
            R.layout.item_ai_school_dynamic_home, dynamicCards
        ) {
            override fun convert(helper: BaseViewHolder, item: HDAISchoolDynamicCardInfo?) {
                // A null item leaves the row's card view as it was.
                item?.let {
                    val cv = helper.getView<HDAISchoolDynamicView>(R.id.cv_dynamic)
                    cv.setData(it)
                }
            }
        }

    // Built on first use, which is the first fetch started from bindData.
    private val obvoTroApi by lazy { HttpRestManager.getInstance().createService(ObvoTroApi::class.java) }


    override fun setContentView() {
        setContentView(R.layout.activity_ai_school_all_dynamic_list)
    }

    override fun initView() {
        backButton = findViewById(R.id.iv_back)
        titleView = findViewById(R.id.tv_title)
        dynamicRecyclerView = findViewById<RecyclerView>(R.id.rv_dynamic).apply {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            adapter = dynamicAdapter

            // A transparent 10dp divider only adds spacing between cards.
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(mContext)
                    .size(ScreenUtils.getInstance().dpToPx(10.0f))
                    .color(Color.TRANSPARENT)
                    .build()
            )
        }

        // Registering with the RecyclerView lets the adapter call onLoadMoreRequested when the end
        // of the list is reached.
        dynamicAdapter.setOnLoadMoreListener(this, dynamicRecyclerView)
    }

    override fun bindData() {
        super.bindData()
        // currentPage is still 0 here, so the first request is for page 0.
        fetchDynamicData2(currentPage)
    }

    private fun fetchDynamicData2(page: Int) {
        Log.d(TAG, "fetchDynamicData() called with: page = $page")
        lifecycleScope.launch {
            // Any result other than Success goes to the failure branch.
            when (val result = apiCall { obvoTroApi.getAiDynamicList(dynamicsType = mDynamicsType, pageNo = page) }) {
                is ApiResponse.Success -> {
                    // 成功
                    val dynamicBeans = result.data?.task_card
                    // A null or empty list means there are no more pages, so a pending load-more
                    // is ended and currentPage is kept. On the first load nothing is loading, so
                    // the list just stays empty.
                    if (dynamicBeans.isNullOrEmpty()) {
                        if (dynamicAdapter.isLoading) {
                            dynamicAdapter.loadMoreEnd()
                        }
                        return@launch
                    }
                    // 去除 metrics_obj
                    result.data?.task_card?.forEach {
                        it.dynamic?.metrics_obj = null
                    }

                    result.data?.let { listEntity ->
                        this@HDAISchoolAllDynamicListActivity.currentPage = page
                        if (dynamicAdapter.isLoading) {
                            dynamicAdapter.loadMoreComplete()
                        }
                        // 分页加载
                        listEntity.task_card?.let {
                            dynamicCards.addAll(it)
                            dynamicAdapter.notifyDataSetChanged()
                        }
                    }
                }

                else -> {
                    // 失败
                    if (dynamicAdapter.isLoading) {
                        // currentPage is unchanged, so a retry requests the same page.
                        dynamicAdapter.loadMoreFail()
                    }
                }
            }
        }
    }

    override fun bindListener() {
        backButton.setOnClickListener(this::onBackClick)
        dynamicRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                ScrollTracker.onScrollChanged()
            }
        })
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun onLoadMoreRequested() {
        Log.d(TAG, "onLoadMoreRequested() called")
        fetchDynamicData2(currentPage + 1)
    }

    // Returns one shared view, created on the first call and reused by later calls.
    override fun onGotDynamicVideoView(): DynamicVideoView? {
        if (dynamicVideoView == null) {
            dynamicVideoView = DynamicVideoView(mContext)
        }

        return dynamicVideoView
    }

    override fun onStopPlay() {
        // Does nothing if no video view was ever requested.
        dynamicVideoView?.release()
    }

    override fun onPause() {
        super.onPause()
        // Pausing the activity stops playback through the same release path.
        onStopPlay()
    }
}
