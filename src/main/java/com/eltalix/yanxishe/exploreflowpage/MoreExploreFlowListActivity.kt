/*
 * Shows a two-column grid of flowhouse entries that loads page by page from FlowhouseApi, with
 * pull-to-refresh and load-more at the bottom. initView builds the grid, its spacing and the
 * adapter around the shared items list. loadHomeStudyData fills that list in a coroutine, then
 * tells the adapter whether more pages remain. The grid's span sizes and the spacing both read the
 * item types held in that same list.
 */
package com.eltalix.yanxishe.exploreflowpage

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.exceptions.ApiException
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.databinding.DiscussActivityMoreExploreFlowListBinding
import com.eltalix.yanxishe.exploreflowpage.adapter.ExploreFlowListAdapter
import com.eltalix.yanxishe.exploreflowpage.entity.uimode.ExploreFlowAdapterMode
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.common.CollectionUtils
import app.common.ScreenUtils
import app.http.HttpRestManager
import explore.network.FlowhouseApi
import kotlinx.coroutines.launch

/**
 * 更多的flowhouse列表
 */
@Route(path = MoreExploreFlowListActivity.ROUTER_PATH)
class MoreExploreFlowListActivity: AbsBaseActivity() {
    private lateinit var mViewBinding:DiscussActivityMoreExploreFlowListBinding

    private var adapter: ExploreFlowListAdapter? = null
    /**
     * This same list instance is handed to the adapter, so it is changed in place and the adapter
     * is then told to refresh.
     */
    private val items = mutableListOf<ExploreFlowAdapterMode>()
    /**
     * Last page that loaded successfully. A failed load-more leaves it unchanged, so the next
     * attempt asks for the same page again.
     */
    private var currentPage = 0

    /**
     * The service is created on first use, which is the first call to loadHomeStudyData.
     */
    private val mApi by lazy { HttpRestManager.getInstance().createService(FlowhouseApi::class.java) }

    companion object {
        const val ROUTER_PATH = "/trtcdiscuss/list/more"
    }

    override fun bindListener() {
        mViewBinding.refreshLayout.setOnRefreshListener {
            loadHomeStudyData(0)
        }

        // The safe call skips this hookup while adapter is still null, so load-more only works if
        // initView has already created the adapter.
        adapter?.setOnLoadMoreListener(object: BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadHomeStudyData(currentPage + 1)
            }
        }, mViewBinding.recyclerView)
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        loadHomeStudyData(0)
    }

    override fun initView() {
        val toolbar = actionBarToolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal)
        toolbar.title = ""
        val title = findViewById<TextView>(R.id.toolbar_title)
        title.text = "探索流大厅"
        toolbar.setNavigationOnClickListener { finish() }


        val layoutManager = GridLayoutManager(mContext, 2)
        mViewBinding.recyclerView.layoutManager = layoutManager

        // With 2 spans, two type-3 items sit side by side in one row, and any other type fills a
        // whole row alone.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = items[position].itemType
                return if (viewType == 3) {
                    //类型3占一列，其余占满一行
                    1
                } else {
                    2
                }
            }
        }

        // Colour 0 is fully transparent, so these dividers only add vertical gaps. For example, if
        // item 4 is type 3 and item 5 is type 2, 24dp goes below item 4 and nothing goes below
        // item 5. The lambda reads adapter when it runs, so it sees the adapter assigned further
        // down.
        mViewBinding.recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
                .sizeProvider { position, _ ->
                    val nextPosition = position + 1
                    when {
                        adapter?.getItemViewType(position) == 2 -> { //类型2的item下方不留间距
                            ScreenUtils.getInstance().dp2px(0)
                        }
                        CollectionUtils.isValidIndex(items, nextPosition) && adapter?.getItemViewType(nextPosition) == 2 -> { //下一个item为类型2时加大间距
                            ScreenUtils.getInstance().dp2px(24)
                        }
                        else -> {
                            ScreenUtils.getInstance().dp2px(12f)
                        }
                    }
                }
                .color(0)
                .build()
        )

        adapter = ExploreFlowListAdapter(items)

        mViewBinding.recyclerView.adapter = adapter
    }

    override fun setContentView() {
        mViewBinding = DiscussActivityMoreExploreFlowListBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
    }

    private fun loadHomeStudyData(pageNo:Int) {
        lifecycleScope.launch {
            val flowHouseDataHt = apiCall {
                mApi.getAllFlowhousePersons(pageNo)
            }

            // The refresh spinner is stopped whether the call succeeds or fails.
            mViewBinding.refreshLayout?.setRefreshing(false)
            when(flowHouseDataHt) {
                is ApiResponse.Success -> {
                    currentPage = pageNo
                    // Page 0 comes from a refresh or the first load, so the old entries are
                    // dropped first. Later pages are appended.
                    if(pageNo == 0) {
                        items.clear()
                    }
                    items.addAll(ExploreFlowAdapterMode.ModeFactory.buildMoreFlowhouseModes(flowHouseDataHt.data))
                    // A null body or no more data ends paging, and the adapter then stops asking
                    // for more.
                    if(flowHouseDataHt.data?.hasMoreData() == true) {
                        adapter?.loadMoreComplete()
                    } else {
                        adapter?.loadMoreEnd()
                    }
                    adapter?.notifyDataSetChanged()
                }
                is ApiResponse.Failure -> {
                    // If the throwable is not an ApiException, the message is null and the default
                    // text is shown.
                    val error = flowHouseDataHt.throwable as? ApiException
                    val errorMsg = error?.message

                    // A failed later page switches the load-more footer to its failed state. A
                    // failed first page shows a toast instead.
                    if(pageNo > 0) {
                        adapter?.loadMoreFail()
                    } else {
                        ToastUtils.showLongStatus(errorMsg ?: "网络服务异常", ToastUtils.ToastStatus.ERROR)
                    }
                }
                else -> {}
            }
        }

        // This runs right after the coroutine is launched, before the response arrives.
        adapter?.notifyDataSetChanged()
    }
}
