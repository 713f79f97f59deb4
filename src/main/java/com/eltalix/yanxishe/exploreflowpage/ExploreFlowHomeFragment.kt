/*
 * Shows course and flow-house entries in a two-column grid, filled from two API requests that run
 * in parallel, and reloads on pull-to-refresh or when a RefreshExploreFlowPageEvent arrives. The
 * items list is shared by the adapter, the span lookup and the divider sizing, and
 * loadHomeStudyData replaces its contents only when both requests succeed. The flow-house response
 * is kept in flowHouseData, which decides whether the create button is shown and where it
 * navigates. The status-bar height from the activity-scoped view model is applied as top padding
 * on the root view.
 */
package com.eltalix.yanxishe.exploreflowpage

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.CollectionUtils
import app.common.ScreenUtils
import app.event.EventReceiver
import app.event.RxBus
import app.http.HttpRestManager
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.exceptions.ApiException
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.discussroom.databinding.DiscussFragmentExploreFlowHomeBinding
import com.eltalix.yanxishe.exploreflowpage.adapter.ExploreFlowListAdapter
import com.eltalix.yanxishe.exploreflowpage.entity.FlowHouseListNetData
import com.eltalix.yanxishe.exploreflowpage.entity.uimode.ExploreFlowAdapterMode
import com.eltalix.yanxishe.rxbus.event.RefreshExploreFlowPageEvent
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import explore.network.FlowhouseApi
import router.Router
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ExploreFlowHomeFragment : AbsBaseFragment() {
    private var listAdapter: ExploreFlowListAdapter? = null
    private var binding: DiscussFragmentExploreFlowHomeBinding? = null
    /**
     * Mutated in place rather than reassigned, because the adapter is built around this same list
     * instance.
     */
    private val items = ArrayList<ExploreFlowAdapterMode>()
    /**
     * Last successful flow-house response; while it is null the create button does nothing.
     */
    private var flowHouseData: FlowHouseListNetData? = null
    /**
     * The service is built on its first use, not when the fragment is constructed.
     */
    private val apiLazy = lazy {
        HttpRestManager.getInstance().createService(FlowhouseApi::class.java)
    }
    private val apiService: FlowhouseApi by apiLazy

    /**
     * Scoped to the activity, so every fragment of that activity reads the same status-bar state.
     */
    private val systemBarsViewModelLazy = activityViewModels<SystemBarsViewModel>()
    val systemBarsViewModel: SystemBarsViewModel by systemBarsViewModelLazy

    override fun bindData() {

    }

    private fun onRefresh() {
        loadHomeStudyData()
    }

    /**
     * Navigates only when there is a stored response and it carries a non-null URL.
     */
    private fun onCreateFlowHouseClick(view: View) {
        flowHouseData?.let {
            it.create_flow_house_url?.let {
                Router.getInstance().build(Uri.parse(it)).navigation(mContext)
            }
        }
    }

    override fun bindListener() {
        binding?.let {
            it.refreshLayout.setOnRefreshListener { onRefresh() }
            it.createFlowHouse.setOnClickListener { view -> onCreateFlowHouseClick(view) }
        }

        // A posted RefreshExploreFlowPageEvent reloads the list without setting the refresh
        // spinner first.
        RxBus.getInstance()
                .observeEvents(RefreshExploreFlowPageEvent::class.java)
                .subscribe(object : EventReceiver<RefreshExploreFlowPageEvent>() {
                    override fun onReceive(event: RefreshExploreFlowPageEvent?) {
                        loadHomeStudyData()
                    }
                }.bindComponent(context))
    }

    override fun initData() {
        // Shows the spinner before the first load; loadHomeStudyData clears it when both requests
        // have finished.
        binding?.refreshLayout?.isRefreshing = true
        loadHomeStudyData()
    }

    // Spacing below an item depends on its own view type and on whether a type-2 item follows it
    private fun getDividerSize(i: Int, view: RecyclerView): Int {
        // Branch order decides the result: a type-2 item gets 12dp even if another type-2 follows
        // it, a type-1 item followed by a type-2 gets 28dp, a type-3 item gets 8dp unless a type-2
        // follows it, and all other items get 12dp.
        val adapter = listAdapter
        return if (adapter != null && adapter.getItemViewType(i) == 2) {
            ScreenUtils.getInstance().dp2px(12)
        } else if (CollectionUtils.isValidIndex(items, i + 1)
                && adapter?.getItemViewType(i + 1) == 2) {
            ScreenUtils.getInstance().dp2px(28)
        } else if(adapter != null && adapter.getItemViewType(i) == 3) {
            ScreenUtils.getInstance().dp2px(8)
        } else {
            ScreenUtils.getInstance().dp2px(12)
        }
    }

    override fun initView(rootView: View?) {
        lifecycleScope.launch {
            // Padding is reapplied on every emission, so later status-bar changes also move the
            // content.
            systemBarsViewModel.statusFlow.collect {
                binding?.root?.run {
                    setPadding(0, it.statusBarsHeight, 0, 0)
                }
            }
        }
        binding?.let {
            val gridLayoutManager = GridLayoutManager(mContext, 2)
            it.list.layoutManager = gridLayoutManager
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Type-3 items take one of the two spans, so two of them sit side by side;
                    // every other type spans the full width.
                    return if(items[position].itemType == 3) {
                        1
                    } else {
                        2
                    }
                }
            }
            // The divider is transparent, so it only adds the spacing from getDividerSize.
            it.list.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext)
                .sizeProvider { i, view -> getDividerSize(i, view) }
                .color(Color.TRANSPARENT).build())
            listAdapter = ExploreFlowListAdapter(items)
            it.list.adapter = listAdapter
        }
    }


    private fun loadHomeStudyData() {
        lifecycleScope.launch {
            // Both requests start before either is awaited, so the wait is only as long as the
            // slower of the two.
            val homeDeferred = async {
                apiCall {
                    apiService.getReservationFlowhouseCourses()
                }
            }
            val statusDeferred = async {
                apiCall {
                    apiService.getReservationFlowhouse()
                }
            }
            val homeData = homeDeferred.await()
            val statusData = statusDeferred.await()
            // Cleared whatever the outcome, so a failed load does not leave the spinner running.
            binding?.refreshLayout?.isRefreshing = false
            // If either request fails, the list keeps its previous contents; on success the course
            // entries are placed before the flow-house entries.
            if(homeData is ApiResponse.Success && statusData is ApiResponse.Success) {
                items.clear()
                items.addAll(ExploreFlowAdapterMode.buildCourseListModes(homeData.data))
                items.addAll(ExploreFlowAdapterMode.buildFlowHouseModes(statusData.data))
                flowHouseData = statusData.data
                listAdapter?.notifyDataSetChanged()
                binding?.let {
                    val createUrl = flowHouseData?.create_flow_house_url
                    // The button is hidden when the URL is null or empty.
                    if(createUrl.isNullOrEmpty()) {
                        it.createFlowHouse.visibility = View.GONE
                    } else {
                        it.createFlowHouse.visibility = View.VISIBLE
                    }
                }
            } else {
                // A failure of the course request is reported before a failure of the flow-house
                // request; if neither result is a Failure, e stays null.
                val e: Throwable? = when {
                    homeData is ApiResponse.Failure -> homeData.throwable
                    statusData is ApiResponse.Failure -> statusData.throwable
                    else -> null
                }
                // Only an ApiException supplies the message; any other throwable, or null, falls
                // back to the fixed text.
                val message = (e as? ApiException)?.message ?:  "网络服务异常"
                ToastUtils.showLongStatus(message, ToastUtils.ToastStatus.ERROR)
            }
        }
        // This runs right after the coroutine is launched, before the responses arrive, so it only
        // redraws the current items.
        listAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Other methods reach the binding through safe calls, so they do nothing until this has
        // run.
        binding = DiscussFragmentExploreFlowHomeBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }
}
