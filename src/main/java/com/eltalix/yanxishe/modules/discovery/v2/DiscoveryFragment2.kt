/*
 * Shows a two-column staggered discovery list. The first bind or a pull-to-refresh loads home
 * cards that replace the list, and load-more then appends recommendation pages. currentPage holds
 * the last page appended (-1 after a home load), and showFeed drops any page that is not the next
 * one. Scrolling fades a shadow view and reports to a parent CourseFragment. A calendar event from
 * RxBus asks for calendar permission and then rewrites the notice's calendar entry.
 */
package com.eltalix.yanxishe.modules.discovery.v2

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.eltalix.yanxishe.modules.discovery.v2.api.DiscoveryApi
import app.common.ScreenUtils
import app.event.EventReceiver
import app.event.RxBus
import app.http.HttpRestManager
import app.permission.calendarPermissions
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.ExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseActivityDiscoveryBinding
import com.eltalix.yanxishe.modules.course.content.CourseFragment
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameNotice
import com.eltalix.yanxishe.modules.course.live.helper.CalendarHelper
import com.eltalix.yanxishe.modules.discovery.v2.adapter.DiscoveryAdapter
import com.eltalix.yanxishe.modules.discovery.v2.entity.DiscoveryBaseModel
import com.eltalix.yanxishe.modules.discovery.v2.entity.DiscoveryFeedData
import com.eltalix.yanxishe.modules.discovery.v2.entity.DiscoveryHomeData
import com.eltalix.yanxishe.modules.discovery.v2.helper.DiscoveryStaggerDecoration
import home.HomeRefreshListener
import kotlinx.coroutines.launch

/**
 * 发现页
 */
class DiscoveryFragment2 : AbsBaseFragment() {

    companion object

    /**
     * Set in initView. bindListener, refresh and focusRefresh touch it, so initView must run
     * before them.
     */
    private lateinit var adapter: DiscoveryAdapter<DiscoveryBaseModel>
    private lateinit var layoutManager: StaggeredGridLayoutManager
    /**
     * Holds a value only between onInflaterRootView and onDestroyView. Outside that window,
     * getBinding's !! throws a NullPointerException.
     */
    private var binding: CourseActivityDiscoveryBinding? = null
    private fun getBinding(): CourseActivityDiscoveryBinding = binding!!

    /**
     * Null when the host context does not implement HomeRefreshListener, and refresh then skips
     * notifying the host.
     */
    private var pageListener: HomeRefreshListener? = null

    /**
     * The service is created on first use, the first time refresh or loadMore sends a request.
     */
    private val mDiscoveryApi by lazy {
        HttpRestManager.getInstance().createService(DiscoveryApi::class.java)
    }
    //当前页
    private var currentPage = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the listener null instead of throwing when the host does not
        // implement the interface.
        pageListener = context as? HomeRefreshListener
    }

    /**
     * 获取更多数据
     */
    private fun loadMore(pageNo: Int) {
        // No feed page is requested while pull-to-refresh runs, so a page can't be appended to a
        // list the refresh is about to replace. The row is left to retry, so the loading state
        // ends even if the refresh fails.
        if (getBinding().swipeRefreshLayout.isRefreshing) {
            adapter.loadMoreFail()
        } else {
            // Runs in the fragment's own lifecycleScope, not the view's. The outcome always goes
            // through showFeed, which checks the page number.
            lifecycleScope.launch {
                val result =
                    apiCall(showError = true) { mDiscoveryApi.getRecommendList(pageNo) }
                if (result is ApiResponse.Success) {
                    showFeed(pageNo, result.data)
                } else {
                    // Any response other than Success, whether Failure or another case, is passed
                    // as null and marks the load-more as failed.
                    showFeed(pageNo, null)
                }
            }
        }
    }

    /**
     * Worked order: after a home load currentPage is -1, so only page 0 is accepted and
     * currentPage becomes 0. A late second reply for page 0 then fails 0 == 1 and is ignored,
     * while page 1 is accepted next.
     */
    private fun showFeed(pageNo: Int, data: DiscoveryFeedData?) {
        // Two home loads overlap on the first show (bindData and the first onResume): the second
        // one's load more asks for the same page again, which would show that page twice.
        if (pageNo != currentPage + 1) return
        if (data != null) {
            val arrayList = mutableListOf<DiscoveryBaseModel>()
            // Feed entries whose displayDataModel() returns null are skipped.
            data.feedData?.forEach {
                it.displayDataModel()?.let { item ->
                    arrayList.add(item)
                }
            }
            // Even when a page yields no items, currentPage still advances, so the next load-more
            // asks for the following page.
            if (arrayList.isNotEmpty()) {
                adapter.addData(arrayList)
            }
            //记录当前页
            currentPage = pageNo
            if (data.hasMoreData()) {
                adapter.setEnableLoadMore(true)
                adapter.loadMoreComplete()
            } else {
                // Ends load-more and passes along whether the adapter holds no data.
                adapter.loadMoreEnd(adapter.isEmpty())
            }
        } else {
            adapter.loadMoreFail()
        }
    }

    /**
     * Takes a Throwable, a DiscoveryHomeData, or null. On an error, existing items are kept, the
     * error view is set only when the list is empty, and currentPage is left unchanged. Any other
     * value replaces the whole list and resets currentPage.
     */
    private fun showHomeResult(
        obj: Any?,
    ) {
        if (obj is Throwable) {
            if (adapter.data.isEmpty()) {
                // 状态页
                val emptyView = ExceptionViewManager.getInstance().createErrorView(
                    activity,
                    ExceptionViewManager.getInstance().toErrorData(obj)
                )
                //显示空数据状态页面
                adapter.setEmptyView(emptyView)
            }
        } else {
            val arrayList = mutableListOf<DiscoveryBaseModel>()
            // A null or non-DiscoveryHomeData value yields an empty list and falls through to the
            // "no data" state.
            val data = obj as? DiscoveryHomeData?
            data?.homeCardList?.forEach {
                it.getDisplayData()?.let { item ->
                    arrayList.add(item)
                }
            }
            if (arrayList.size == 0) {
                // 状态页
                val emptyView = ExceptionViewManager.getInstance()
                    .createErrorView(
                        activity,
                        ErrorData("暂无数据", R.mipmap.common_bg_list_empty)
                    )
                // Old items are cleared so the empty view is the only thing shown.
                adapter.setNewData(null)

                //显示空数据状态页面
                adapter.setEmptyView(emptyView)
            } else {
                // 重置老数据
                adapter.setNewData(arrayList)
                // Load-more is turned on only once home cards exist, since bindListener starts
                // with it disabled.
                adapter.setEnableLoadMore(true)
                adapter.loadMoreComplete()
            }
            //记录当前页
            currentPage = -1
        }
    }

    /**
     * Acts only on the add-calendar action, and only when the extras carry a notice.
     */
    inner class MyReceiver : EventReceiver<Intent>() {
        override fun onReceive(data: Intent?) {
            if (data != null) {
                val bundle = data.extras
                when (data.action) {
                    "RECEIVER_ACTION_ADD_CALENDER_EVENT" -> {
                        if (bundle != null) {
                            val coinGameNotice = bundle.getSerializable("bundle_key_calender_data") as CoinGameNotice?
                            if (coinGameNotice != null) {
                                // The permission request needs a host activity, so nothing happens
                                // while the fragment is detached.
                                if (activity != null) {
                                    PermissionBuilderFactory.forActivity(activity!!)
                                        .permissions(
                                            calendarPermissions
                                        )
                                        .showRationaleFirst()
                                        .rationale(getString(R.string.permission_calendar_tip), true)
                                        .request { allGranted, _, _ ->
                                            if (allGranted) {
                                                // The notice's existing event is removed and then
                                                // added again, the same order saveCalendar uses.
                                                CalendarHelper.removeCalendarEvent(mContext, coinGameNotice)
                                                CalendarHelper.addCoinGameNotice(mContext, coinGameNotice)
                                            }
                                        }

                                }
                            }
                        }
                    }
                }

            }
        }
    }

    override fun initData() {
        // The receiver is bound to this fragment through bindComponent.
        RxBus.getInstance()
            .subscribeIntent(MyReceiver().bindComponent(this))
    }

    override fun initView(view: View?) {
        // Two vertical spans. focusRefresh and updateScrollState read per-span positions from this
        // manager.
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        getBinding().recyclerviewList.layoutManager = layoutManager
        getBinding().recyclerviewList.addItemDecoration(DiscoveryStaggerDecoration())
        adapter = DiscoveryAdapter(null)
        // Defaults to an empty tag when there is no title.
        adapter.extraTag = title?.toString() ?: ""
        getBinding().recyclerviewList.adapter = adapter
    }

    override fun bindListener() {
        //下拉刷新
        getBinding().swipeRefreshLayout.setOnRefreshListener {
            // refresh returns false while a load-more is running. No request starts in that case,
            // so the spinner is stopped here.
            if (!refresh()) {
                getBinding().swipeRefreshLayout.isRefreshing = false
            }
        }
        //加载
        adapter.setOnLoadMoreListener({
            // Always asks for the page after currentPage, which is page 0 right after a home load.
            loadMore(currentPage + 1)
        }, getBinding().recyclerviewList)

        getBinding().recyclerviewList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateScrollState(recyclerView, dy)
            }
        })
        // Stays off until showHomeResult has cards to show.
        adapter.setEnableLoadMore(false)
    }

    /**
     * Example: if the first span's first fully visible item is 6, the list jumps to the top before
     * reloading. It stays in place when that item is already 0, or when the array has only one
     * entry.
     */
    fun focusRefresh() {
        val positions = layoutManager.findFirstCompletelyVisibleItemPositions(null)
        if (positions.size > 1 && positions[0] != 0) {
            getBinding().recyclerviewList.scrollToPosition(0)
        }
        refresh()
    }

    /**
     * Returns false and does nothing while a load-more is running. Otherwise it notifies the host
     * and the parent, then loads in viewLifecycleOwner's scope, so the view must exist and the job
     * ends with the view. Success yields its data, Failure its throwable, and any other case null.
     */
    fun refresh(): Boolean {
        if (adapter.isLoading) {
            return false
        }
        pageListener?.onRefreshHome()
        (parentFragment as? CourseFragment)?.refreshSuspend()
        viewLifecycleOwner.lifecycleScope.launch {
            getBinding().swipeRefreshLayout.isRefreshing = true
            val result =
                apiCall(showError = true) { mDiscoveryApi.getHomePageData() }
            val apiResult = when (result) {
                is ApiResponse.Success -> result.data
                is ApiResponse.Failure -> result.throwable
                else -> null
            }
            // Called after the spinner was switched on, and the spinner is switched off only once
            // the list has been updated.
            showHomeResult(apiResult)
            getBinding().swipeRefreshLayout.isRefreshing = false
        }
        return true
    }

    private fun updateScrollState(recyclerView: RecyclerView, dy: Int) {
        // The shadow's alpha goes from 1 at offset 0 down to 0 at 100dp. Example: if 100dp is
        // 300px, an offset of 150 gives (300 - 150) / 300 = 0.5.
        val verticalOffsetY = recyclerView.computeVerticalScrollOffset()
        if (verticalOffsetY >= ScreenUtils.getInstance().dpToPx(100f)) {
            getBinding().viewBgShadow.alpha = 0f
        } else {
            getBinding().viewBgShadow.alpha = (ScreenUtils.getInstance().dpToPx(100f) - verticalOffsetY)/ ScreenUtils.getInstance().dpToPx(100f).toFloat()
        }
        val firstVisible = layoutManager.findFirstVisibleItemPositions(null)
        (parentFragment as? CourseFragment)?.let {
            // Passes dy and whether the two spans' first visible positions differ.
            it.updateTipBadge(dy, firstVisible.size > 1 && firstVisible[0] != firstVisible[1])
        }
    }

    override fun onResume() {
        super.onResume()
        // With dy 0, the shadow and badge state are recomputed from the current offset without
        // reporting any movement.
        updateScrollState(getBinding().recyclerviewList, 0)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // The adapter tag is updated only while the fragment is added, since a title can be set
        // before the view exists.
        if (isAdded) {
            adapter.extraTag = title?.toString() ?: ""
        }
    }

    override fun bindData() {
        // Starts the first home load.
        refresh()
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater, not the inflater parameter.
        binding = CourseActivityDiscoveryBinding.inflate(layoutInflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding. Any later getBinding call throws.
        binding = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every item so they lay out again for the new configuration.
        adapter.notifyDataSetChanged()
    }
    // The members DiscoveryFragment2PermissionsDispatcher (the older calendar check) calls: the notice's
    // event written as MyReceiver writes it, and the rationale asked in a dialog.
    fun saveCalendar(notice: CoinGameNotice?) {
        // A null notice is ignored.
        if (notice == null) return
        CalendarHelper.removeCalendarEvent(mContext, notice)
        CalendarHelper.addCoinGameNotice(mContext, notice)
    }

    /**
     * Confirming continues the permission request, and cancelling cancels it.
     */
    fun showCalendarPermissionRationale(request: permissions.dispatcher.PermissionRequest) {
        com.afollestad.materialdialogs.MaterialDialog.Builder(mContext).content(R.string.permission_calendar_tip)
            .positiveText("确认").negativeText("取消")
            .onPositive { _, _ -> request.proceed() }.onNegative { _, _ -> request.cancel() }.show()
    }
}
