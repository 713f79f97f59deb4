/*
 * Shows a refreshable list of live-course cards for the current account. Tapping a card opens its
 * page_url through the router and sends a click-tracking event. getLiveListData fetches from
 * KCompanyStudyApi inside lifecycleScope, replaces the contents of liveCards, which the adapter
 * renders directly, and sets the title from the response. It runs on the first data load, on
 * pull-to-refresh, and when an RxBus intent with the home-refresh action arrives.
 */
package com.solrelor

import analytics.ElementTrack
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.yanxishe.modules.company.api.KCompanyStudyApi
import app.event.EventReceiver
import app.event.RxBus
import app.http.HttpRestManager
import account.AccountManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.framestyle.StatusBarHelper
import com.eltalix.template.widget.XSwipeRefreshLayout
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.company.modules.course.bean.HDCompanyLiveListResData
import com.eltalix.yanxishe.modules.company.modules.course.weight.HDCompanyLiveIconView
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyLiveCardData
import router.Router
import kotlinx.coroutines.launch

@Route(path = HDCompanyLiveListActivity.ROUTER_PATH)
class HDCompanyLiveListActivity : AbsBaseActivity() {

    companion object {
        const val ROUTER_PATH = "/business/all_live"
    }

    private lateinit var titleContainer: View
    private lateinit var mIvBack: ImageButton
    private lateinit var mTvTitle: TextView
    private lateinit var dividerView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var mRefreshLayout: XSwipeRefreshLayout
    /**
     * Backing list shared with mLiveAdapter. It is changed in place and the adapter is then
     * notified; it is never reassigned.
     */
    private val liveCards = ArrayList<HDCompanyLiveCardData>()

    /**
     * Created on first use, which is the first time getLiveListData runs.
     */
    private val mHomeApi: KCompanyStudyApi by lazy {
        HttpRestManager.getInstance().createService<KCompanyStudyApi>(KCompanyStudyApi::class.java)
    }

    private val mLiveAdapter = object :
        BaseQuickAdapter<HDCompanyLiveCardData, BaseViewHolder>(R.layout.item_company_live_list, liveCards) {
        override fun convert(helper: BaseViewHolder, item: HDCompanyLiveCardData?) {
            if (item != null) {
                helper.run {
                    getView<HDCompanyLiveIconView>(R.id.cv_live_icon).setData(item)
                    setText(R.id.tv_live_info, item.title)
                    // Hides the connector above the first card and the one below the last, so
                    // lines only join neighbouring cards. indexOf matches by equals, so equal
                    // items resolve to the first one's position.
                    getView<View>(R.id.v_top_line).visibility =
                        if (liveCards.indexOf(item) == 0) View.GONE else View.VISIBLE
                    getView<View>(R.id.v_bottom_line).visibility =
                        if (liveCards.indexOf(item) == getItemCount() - 1) View.GONE else View.VISIBLE
                }
            }
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<out Any, out BaseViewHolder>?, view: View?, position: Int) {
        // getOrNull turns a stale or out-of-range position into a no-op instead of an exception.
        val item = liveCards.getOrNull(position)
        if (item != null) {
            Router.getInstance().build(Uri.parse(item.page_url))
                .navigation(mContext)
            // Tracking runs after navigation. A null name or id simply leaves its key out of the
            // event.
            trackCourseClick(item.course_name, item.course_id)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onRefresh() {
        getLiveListData()
    }

    private fun getLiveListData() {
        lifecycleScope.launch {
            // showError = false keeps failures silent. Any non-Success result leaves the current
            // cards and title unchanged.
            val liveCardsData = apiCall(showError = false) {
                mHomeApi.getLiveClasses(
                    AccountManager.getInstance().getUid2(),
                    AccountManager.getInstance().getSkuQuota().toString()
                )
            }
            // The refresh indicator is hidden whatever the result, so a failed refresh does not
            // leave it showing. This needs initView to have already assigned mRefreshLayout and
            // mTvTitle.
            mRefreshLayout.hideRefreshView()
            if (liveCardsData is ApiResponse.Success) {
                // Old cards are dropped before the new ones are added, so repeated refreshes do
                // not pile up duplicates.
                liveCards.clear()
                liveCardsData.data?.list?.let {
                    liveCards.addAll(it)
                    mLiveAdapter.notifyDataSetChanged()
                }
                mTvTitle.text = liveCardsData.data?.title
            }
        }
    }

    private fun trackCourseClick(name: String?, courseId: String?) {
        val event = EventProperties().apply {
            (mContext as? AbsBaseActivity)?.let {
                put("page_id", it.routerPath)
            }
            name?.let {
                put("element_name", name)
            }
            put("content_type", "课程")
            put("module", "15")
            courseId?.let {
                put("content_no", courseId)
            }
            // This is the same getSkuQuota value the list request sends, but here it is put as-is
            // rather than as a string.
            put("company_id", AccountManager.getInstance().getSkuQuota())
            put("card_type", "直播卡")
            put("card_name", "直播卡")
        }
        ElementTrack.trackElementClick(event)
    }

    override fun setContentView() {
        setContentView(R.layout.activity_company_live_list)
    }

    override fun initView() {
        titleContainer = findViewById(R.id.v_title_content)
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        dividerView = findViewById(R.id.v_divider)
        // The adapter is attached here, so the list renders as soon as liveCards is filled.
        recyclerView = findViewById<RecyclerView>(R.id.rv_live_course).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mLiveAdapter
        }
        mRefreshLayout = findViewById(R.id.srl_live_list)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getLiveListData()
    }

    override fun bindListener() {
        mLiveAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        mIvBack.setOnClickListener { onBackClick(it) }
        // The subscription is bound to this activity's component. Null intents and other actions
        // are ignored, and only ORDER_ACTION_REFRESH_MAIN_HOME triggers a reload.
        RxBus.getInstance().subscribeIntent(object : EventReceiver<Intent>() {
            override fun onReceive(event: Intent?) {
                if (event == null) return

                if ("ORDER_ACTION_REFRESH_MAIN_HOME" == event.action) {
                    getLiveListData()
                }
            }
        }.bindComponent(this))

        mRefreshLayout.setOnRefreshListener {
            onRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, setting the status bar to the HD_white colour.
        StatusBarHelper.setStatusBarColor2(
            this,
            resources.getColor(R.color.HD_white),
            0
        )
    }
}
