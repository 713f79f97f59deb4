/*
 * Shows a paged list of dynamic cards for one user and one tab type, loaded through ObvoTroApi
 * into a RecyclerView with load-more paging. newInstance stores the user id and tab key as
 * arguments, initView wires the adapter, initData loads page 0, and each load-more request asks
 * for the page after the last successful one. cardList is the list the adapter displays, so every
 * fetch or RxBus event that changes it must also notify the adapter. The page field moves forward
 * only when a request returns cards, so failed or empty loads leave it where it was.
 */
package com.eltalix.yanxishe.modules.obvoTro

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.obvotro.api.ObvoTroApi
import app.common.ScreenUtils
import app.event.EventReceiver
import app.event.RxBus
import app.http.HttpRestManager
import account.AccountManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.ExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicCardInfo
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolDynamicView
import com.eltalix.yanxishe.modules.course.mediaplay.widget.DynamicVideoCallback
import com.eltalix.yanxishe.modules.discuss.entity.HDAskQuestUpdateEvent
import com.eltalix.yanxishe.rxbus.event.HDDynamicDeleteEvent
import com.eltalix.yanxishe.rxbus.event.HDDynamicRefreshEvent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import scroll.ScrollTracker
import kotlinx.coroutines.launch

class HDDynamicListFragment : AbsBaseFragment(),
    BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        /**
         * A null argument is simply not stored; the lazy readers then fall back to 0 for the tab
         * key (Bundle.getInt's default) and an empty string for the user id.
         */
        fun newInstance(targetUserId: String?, dynamicTypeKey: Int?): HDDynamicListFragment {
            return HDDynamicListFragment().apply {
                arguments = Bundle().apply {
                    dynamicTypeKey?.let { putInt("dynamic_type_key", it) }
                    targetUserId?.let { putString("target_user_id", it) }
                }
            }
        }
    }

    /**
     * 列表数据
     */
    private val cardList: MutableList<HDAISchoolDynamicCardInfo> = mutableListOf()

    /**
     * tab key
     */
    private val dynamicTypeKey: Int by lazy { arguments?.getInt("dynamic_type_key") ?: 0 }

    /**
     * 查看的用户id[targetUserId]
     */
    private val targetUserId: String by lazy { arguments?.getString("target_user_id") ?: "" }

    /**
     * 当前页码
     */
    private var page: Int = 0

    /**
     * 列表
     */
    private lateinit var rvDynamic: RecyclerView

    /**
     * The service is created on first use, which is the first fetchDynamicData call.
     */
    private val obvoTroApi: ObvoTroApi by lazy { HttpRestManager.getInstance().createService(ObvoTroApi::class.java) }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_dynamic_list, container, false)
    }

    /**
     * This uses rvDynamic, so initView must have run before bindListener or the lateinit access
     * throws. Each subscription is tied to this fragment through bindComponent.
     */
    override fun bindListener() {
        // 动态删除
        RxBus.getInstance().observeEvents(HDDynamicDeleteEvent::class.java)
            .subscribe(object : EventReceiver<HDDynamicDeleteEvent>() {
                override fun onReceive(event: HDDynamicDeleteEvent?) {
                    // A card is removed when its dynamic id equals the event's id. If the event is
                    // null, the comparison is against null, so cards with no dynamic or no
                    // dynamic_id are removed instead.
                    cardList.removeAll { it.dynamic?.dynamic_id == event?.dynamicId }
                    dynamicAdapter.notifyDataSetChanged()
                }
            }.bindComponent(this))
        // 动态刷新
        RxBus.getInstance().observeEvents(HDDynamicRefreshEvent::class.java)
            .subscribe(object : EventReceiver<HDDynamicRefreshEvent>() {
                override fun onReceive(event: HDDynamicRefreshEvent?) {
                    // The page is reset and the list cleared before fetching, so the fresh page 0
                    // is not appended after the old cards.
                    page = 0
                    cardList.clear()
                    dynamicAdapter.notifyDataSetChanged()
                    fetchDynamicData(page)
                }
            }.bindComponent(this))

        // 提问更新，只刷新类型为 3 的列表
        RxBus.getInstance().observeEvents(HDAskQuestUpdateEvent::class.java)
            .subscribe(object : EventReceiver<HDAskQuestUpdateEvent>() {
                override fun onReceive(event: HDAskQuestUpdateEvent?) {
                    // Question updates reload only the list whose tab key is 3; every other tab
                    // ignores them.
                    if (dynamicTypeKey != 3) return
                    page = 0
                    cardList.clear()
                    dynamicAdapter.notifyDataSetChanged()
                    fetchDynamicData(page)
                }
            }.bindComponent(this))
        rvDynamic.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // ScrollTracker is notified on every scroll callback, whatever the direction or
                // distance.
                ScrollTracker.onScrollChanged()
            }
        })

    }

    override fun initData() {
        fetchDynamicData(page)
    }

    override fun initView(view: View) {
        rvDynamic = view.findViewById(R.id.rv_dynamic)
        rvDynamic.layoutManager = LinearLayoutManager(rvDynamic.context)
        rvDynamic.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(rvDynamic.context)
                .size(ScreenUtils.getInstance().dpToPx(0.5f))
                .color(Color.parseColor("#eaeaea"))
                .margin(ScreenUtils.getInstance().dpToPx(16f))
                .build()
        )

        // dynamicAdapter is built when the fragment is constructed and is handed cardList, which
        // is declared earlier. Property initializers run in declaration order, so that order must
        // be kept.
        rvDynamic.adapter = dynamicAdapter
        dynamicAdapter.setOnLoadMoreListener(this@HDDynamicListFragment, rvDynamic)
    }

    override fun bindData() {
    }


    /**
     * 列表适配器 BaseQuickAdapter
     */
    private val dynamicAdapter: BaseQuickAdapter<HDAISchoolDynamicCardInfo, BaseViewHolder> =
        object : BaseQuickAdapter<HDAISchoolDynamicCardInfo, BaseViewHolder>(
            R.layout.item_tab_dynamic_list,
            cardList
        ) {
            // Items are drawn by the HDAISchoolDynamicView inside each row, and null items are
            // skipped.
            override fun convert(helper: BaseViewHolder, obvoTroDynamicInfo: HDAISchoolDynamicCardInfo?) {
                if (obvoTroDynamicInfo == null) return
                val dynamicCardView: HDAISchoolDynamicView = helper.getView(R.id.cv_dynamic)
                dynamicCardView.setData(obvoTroDynamicInfo)
            }
        }

    override fun onLoadMoreRequested() {
        Log.d(TAG, "onLoadMoreRequested() called")
        // This asks for the page after the last successful one. For example, after page 2 loads,
        // this requests 3. If page 3 fails, page stays 2 and the next request asks for 3 again.
        fetchDynamicData(page + 1)
    }

    /**
     * 网络请求
     */
    private fun fetchDynamicData(page: Int) {
        Log.d(TAG, "fetchDynamicData() called with: page = $page")

        lifecycleScope.launch {
            // apiCall wraps the request; anything other than ApiResponse.Success is handled by the
            // failure branch below.
            val apiResult = apiCall {
                obvoTroApi.getAiDynamicList(targetUserId, dynamicsType = dynamicTypeKey, pageNo = page)
            }

            if (apiResult is ApiResponse.Success) {
                val data = apiResult.data

                // Null data and a missing or empty task_card list are treated the same way. During
                // load-more this ends paging; otherwise it is the first page, or a reload after
                // the list was cleared, and the empty view is shown.
                if (data?.task_card.isNullOrEmpty()) {
                    // 页面没有任何数据，展现空View
                    if (dynamicAdapter.isLoading) {
                        dynamicAdapter.loadMoreEnd()
                    } else {
                        /**
                         * 1. 账号已禁用
                         * 2. 空数据
                         */
                        val description = if (data?.is_disable == 1) {
                            "账号已禁用"
                        } else {
                            // is_disable equal to 1 selects the disabled-account text and the
                            // no-access icon; any other value gives the generic empty text and
                            // empty-list image.
                            mContext.getString(R.string.no_data_for_temp)
                        }

                        // The extra line appears only when the viewed user id matches the
                        // logged-in account's uid2.
                        val subDescription =
                            if (targetUserId == AccountManager.getInstance().uid2) {
                                "你的呼应将会记录在这里"
                            } else {
                                ""
                            }
                        val errorData = ErrorData(
                            description,
                            subDescription,
                            if (data?.is_disable == 1) R.mipmap.icon_no_access else R.mipmap.common_bg_list_empty
                        )
                        dynamicAdapter.setEmptyView(
                            (ExceptionViewManager.getInstance()
                                .createErrorView(mContext, errorData))
                        )
                    }
                    // Returning here leaves the page counter unchanged.
                    return@launch
                }

                data?.also {
                    // The parameter shadows the field, so the qualified name is needed to record
                    // the page that actually loaded.
                    this@HDDynamicListFragment.page = page
                    if (dynamicAdapter.isLoading) {
                        dynamicAdapter.loadMoreComplete()
                    }

                    // Every card's dynamic is tagged with the fragment's title text before it is
                    // shown.
                    data.task_card?.forEach { task_card ->
                        task_card.dynamic?.view_tab = title.toString()
                    }

                    it.task_card?.also {
                        // New cards are appended, never merged, and the whole list is rebound.
                        cardList.addAll(it)
                        dynamicAdapter.notifyDataSetChanged()
                    }
                }
            } else {
                // A failed first load changes nothing on screen; only an in-progress load-more is
                // marked as failed, so it can be retried.
                if (dynamicAdapter.isLoading) {
                    dynamicAdapter.loadMoreFail()
                }
            }
        }
    }

    /**
     * Playback is stopped only when the host activity implements DynamicVideoCallback; otherwise
     * the safe casts give null and nothing happens.
     */
    override fun onPause() {
        super.onPause()
        ((mContext as? FragmentActivity) as? DynamicVideoCallback)?.onStopPlay()
    }
}
