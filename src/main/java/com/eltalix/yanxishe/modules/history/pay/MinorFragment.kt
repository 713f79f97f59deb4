/*
 * Shows one purchased card's items as a paged list. Each request goes through loadPage, and its
 * DiscoveryListCallback either replaces the list (first load or during pull-to-refresh) or appends
 * to it. Pull-to-refresh and load-more share pageIndex: load-more advances it before requesting,
 * and a failure steps it back. Each refresh bumps refreshGeneration, and every callback captures
 * that value when it is created, so responses to requests sent before the latest refresh are
 * ignored. The binding exists only between view creation and destruction, and callbacks check it
 * before touching views.
 */
package com.eltalix.yanxishe.modules.history.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.TrackPropertyHelper
import callback.HttpCallback
import com.eltalix.yanxishe.modules.main.api.PurchasedApi
import com.chad.library.adapter.base.BaseQuickAdapter
import app.common.CollectionUtils
import app.http.HttpRestManager
import app.http.HttpResultMerger
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.ExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.FragmentPurchasedHistoryBinding
import com.eltalix.yanxishe.modules.analytics.track.ITrackPageProperties
import com.eltalix.yanxishe.modules.discovery.adapter.DiscoveryAdapter
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryListNet
import com.eltalix.yanxishe.modules.discovery.helper.DiscoveryModelBuilder

@StabilityInferred(parameters = 0)
class MinorFragment : AbsBaseFragment() {
    /**
     * Read from the ARG_CARD_ID argument in onViewCreated and sent with every page request.
     */
    private var cardId: String = ""

    /**
     * 页码
     */
    private var pageIndex: Int = 0

    /**
     * DiscoveryListCallback compares its copy against this value. For example, a load-more sent at
     * generation 2 that returns after a refresh has moved this to 3 is dropped.
     */
    private var refreshGeneration: Int = 0

    /**
     * Built when the field is initialised, so it outlives the view. DynamicItemCallBack gives it
     * this fragment's page tracking properties.
     */
    private var adapter: DiscoveryAdapter =  DiscoveryAdapter(DynamicItemCallBack())
    private var recycledViewPool = RecyclerView.RecycledViewPool()

    private var _binding: FragmentPurchasedHistoryBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPurchasedHistoryBinding.inflate(inflater, container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that callbacks arriving after the view is gone find null and return early.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cardId = arguments?.getString(ARG_CARD_ID, "").toString()
        binding.srlRefresh.onRefreshStateChanged(true, -20, 100)
        binding.srlRefresh.setOnRefreshListener {
            // A refresh started during a load-more turns load-more off, and the generation bump
            // below makes that pending response stale.
            if (adapter.isLoading) {
                adapter.setEnableLoadMore(false);
            }
            // Incremented before the request, so the new callback captures the new value and older
            // in-flight callbacks no longer match.
            refreshGeneration++
            pageIndex = 0
            loadPage(pageIndex)
        }

        // Runs as a posted message with the indicator already refreshing, so the first page 0
        // response replaces the list.
        binding.srlRefresh.post {
            binding.srlRefresh?.setRefreshing(true)
            loadPage(pageIndex)
        }

        val layoutManage = LinearLayoutManager(mContext)
        binding.rvCard.layoutManager = layoutManage
        binding.rvCard.setRecycledViewPool(recycledViewPool)
        binding.rvCard.adapter = adapter
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Load-more and refresh are exclusive: no page is loaded while a refresh is pending.
            if (binding.srlRefresh.isRefreshing) {
                adapter.loadMoreComplete()
            } else {
                // Pre-increments pageIndex so the field and the requested page agree; onFail steps
                // it back.
                loadPage(++pageIndex)
            }
        }, binding.rvCard)
        adapter.disableLoadMoreIfNotFullPage()
    }
    override fun initView(view: View?) {

    }

    override fun initData() {
    }

    override fun bindData() {
    }

    override fun bindListener() {
    }

    /**
     * 加载分页的卡片数据.
     *
     * @param page
     */
    private fun loadPage(page: Int) {
        // Creates a service on each call and binds the callback to this fragment's lifecycle.
        val service: PurchasedApi = HttpRestManager.getInstance().createService(
            PurchasedApi::class.java
        )
        HttpResultMerger.subscribeWithCallback(service.getBoutiqueBoughtList(page, cardId), DiscoveryListCallback().bindLifeCycle(this@MinorFragment))
    }

    /**
     * One instance per request. Its generation is fixed at construction.
     */
    private inner class DiscoveryListCallback() : HttpCallback<DiscoveryListNet>() {
        // Responses to requests made before the latest refresh are dropped.
        private val generation = refreshGeneration

        override fun onSuccess(code: Int, info: DiscoveryListNet) {
            // A null _binding means the view has been destroyed.
            if (_binding==null || generation != refreshGeneration){
                return
            }
            // Passes the pageIndex held when the response arrives, together with routerPath and
            // the response's request id.
            var discoveryList =
                DiscoveryModelBuilder.buildModels(
                    info.item_list,
                    info.request_id,
                    routerPath,
                    true,
                    pageIndex
                )
            // An empty page ends load-more. A non-empty page only completes it, so the next scroll
            // can ask for more.
            if (CollectionUtils.isEmpty(discoveryList)) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }

            // Appends only when items are already shown and no refresh is running. Otherwise the
            // page replaces the list. For example, page 2 adds to 10 shown items, while page 0
            // during a refresh replaces them.
            if (adapter.data.size != 0 && !binding.srlRefresh.isRefreshing) {
                adapter.addData(discoveryList)
            } else {
                adapter.setNewData(discoveryList)
                adapter.disableLoadMoreIfNotFullPage()
            }

            if (binding.srlRefresh.isRefreshing) {
                binding.srlRefresh.setRefreshing(false)
            }

            // The empty view's click requests page 0 directly.
            if (adapter.data.size == 0) {
                setupEmptyView()
            }

        }

        override fun onFail(code: Int, throwable: Throwable) {
            if (_binding==null || generation != refreshGeneration){
                return
            }
            // The failed page is requested again on retry.
            if (pageIndex > 0) {
                // For example, a failed page 3 leaves pageIndex at 2, so the next load-more asks
                // for page 3 again.
                pageIndex--
            }
            if (binding.srlRefresh.isRefreshing) {
                binding.srlRefresh.setRefreshing(false)
            }
            adapter.loadMoreFail()
            setupEmptyView()
        }
    }

    private fun setupEmptyView() {
        val errorData = ErrorData(mContext.getString(R.string.here_is_noting), R.mipmap.no_buy_record_default)
        val errorView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData)
        errorView.setOnClickListener{loadPage(0)}
        adapter.setEmptyView(errorView)
    }

    /**
     * Reports routerPath as the page id and the fragment title as the tab name.
     * TrackPropertyHelper derives the event properties and the search key from these two values.
     */
    inner class DynamicItemCallBack : IBaseMultiCallBack, ITrackPageProperties {
        override fun getPageId(): String {
            return routerPath
        }

        override fun getViewTabName(): String {
            return title.toString()
        }

        override fun getEventProperties(eventProperties: EventProperties?): EventProperties? {
            return TrackPropertyHelper.withPageProperties(this, eventProperties)
        }

        override fun getSearchKey(): String {
            return TrackPropertyHelper.getPageName(this)
        }
    }

    companion object {
        private const val ARG_CARD_ID = "card_id"
    }
}
