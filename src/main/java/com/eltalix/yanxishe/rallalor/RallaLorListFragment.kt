/*
 * Shows a paged list of RallaLorEntity items in a vertical RecyclerView, fetched through the base
 * fragment's loadData using filterType, appraiseType and authorUid. Pull-to-refresh and the
 * adapter's load-more callback both go through loadRallaLorList: page 0 to refresh, currentPage +
 * 1 for more. The binding exists only from onInflaterRootView until onDestroyView, so every view
 * access must fall between them. newInstance stores the list options in the arguments bundle.
 */
package com.eltalix.yanxishe.rallalor

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.yanxishe.rallalor.databinding.RallalorRallaLorItemViewBinding
import com.eltalix.yanxishe.rallalor.databinding.RallalorFragmentRallaLorListBinding
import com.eltalix.yanxishe.rallalor.entity.RallaLorEntity
import com.eltalix.yanxishe.rallalor.widget.RallaLorView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * 带下拉刷新的点评列表
 */
class RallaLorListFragment :
        BaseRallaLorListFragment<RallaLorListFragment.ViewHolder>(),
        BaseQuickAdapter.RequestLoadMoreListener {
    private var _binding: RallalorFragmentRallaLorListBinding? = null
    /**
     * Throws a NullPointerException if read before onInflaterRootView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun bindListener() {
        binding.swipeRefresh.setOnRefreshListener {
            refresh()
        }
        // If adapter is still null, no load-more listener is registered; otherwise scrolling to
        // the end calls onLoadMoreRequested on this fragment.
        adapter?.setOnLoadMoreListener(this, binding.recyclerView)
    }

    override fun initView(view: View?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // Each divider is 1 dp tall, inset 16 dp on the sides, in a very light grey.
        binding.recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext).run {
            size(ScreenUtils.getInstance().dp(1))
            margin(ScreenUtils.getInstance().dp(16))
            color(Color.parseColor("#f8f8f8"))
            build()
        })
        binding.recyclerView.adapter = createAdapter()
    }

    /**
     * Only shows the refresh indicator and loads the first page; the swipe gesture itself is
     * turned off when refreshEnabled is false.
     */
    override fun initData() {
        super.initData()
        binding.swipeRefresh.isEnabled = refreshEnabled
        binding.swipeRefresh.showRefreshView()
        loadRallaLorList(0)
    }

    override fun bindData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Stores the binding before returning its root so that later lifecycle callbacks can reach
        // the views.
        _binding = RallalorFragmentRallaLorListBinding.inflate(layoutInflater!!, container, false)
        return _binding!!.root
    }

    override fun onLoadMoreRequested() {
        // Asks for the page after the last one loaded, so a currentPage of 2 requests page 3.
        loadRallaLorList(currentPage + 1)
    }

    /**
     * The holder receives the fragment's eventPropertieData, which every item then passes on when
     * it binds.
     */
    override fun createViewHolder(parent: ViewGroup?): ViewHolder {
        val viewHolder = ViewHolder(
                LayoutInflater.from(parent?.context).inflate(
                        R.layout.rallalor_course_appraise_item_view,
                        parent,
                        false
                ), this.eventPropertieData
        )
        return viewHolder
    }

    fun refresh() {
        loadRallaLorList(0)
    }

    /**
     * The callback clears the refresh indicator whenever loadData invokes it, for the first page
     * and for later pages alike.
     */
    fun loadRallaLorList(page: Int) {
        loadData(filterType, appraiseType, authorUid, page) {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    class ViewHolder(
            view: View,
            val eventPropertieData: RallaLorView.EventPropertieData? = null,
            val cardName: String? = null
    ) : BaseRallaLorListFragment.BaseRallaLorViewHolder(view) {
        private var mViewBinging: RallalorRallaLorItemViewBinding = RallalorRallaLorItemViewBinding.bind(view)
        /**
         * Hands the entity and the event data to the item's view, which fills itself from them.
         */
        override fun setData(rallaLor: RallaLorEntity) {
            mViewBinging.view.bind(rallaLor, eventPropertieData)
        }
    }

    companion object FACTORY {
        fun newInstance(
                authorUid: String? = null,
                isRefreshEnable: Boolean = true,
                filterType: Int,
                appraiseType: Int = 0,
                createJumpUrl: String? = null,
                courseId: String? = null,
                eventPropertieData: RallaLorView.EventPropertieData? = null
        ): RallaLorListFragment {
            val fragment = RallaLorListFragment()
            val bundle = Bundle()
            // The strings and the event data may be null; Bundle stores null values as given.
            bundle.putInt("arg_filter_type", filterType)
            bundle.putBoolean("arg_refresh_enable", isRefreshEnable)
            bundle.putString("arg_author_uid", authorUid)
            bundle.putInt("arg_appraise_type", appraiseType)
            bundle.putSerializable("event_propertie_data", eventPropertieData)
            bundle.putString("arg_create_jump_url", createJumpUrl)
            bundle.putString("arg_course_id", courseId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
