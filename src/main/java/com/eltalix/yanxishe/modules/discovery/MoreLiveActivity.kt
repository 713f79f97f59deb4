/*
 * Shows a paged list of live categories. Each outer row holds a title and its own vertical list of
 * live cards. Pages are requested with tabCardType through provideDataObservable. Later pages are
 * not added as new outer rows; onDataLoadMoreSuccess appends them to the inner list of the last
 * outer row. mApi is lateinit and is set in initMyDataBeforComnonLInitogic, so that setup has to
 * run before the first page request.
 */
package com.eltalix.yanxishe.modules.discovery

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils
import app.discovery.net.CourseLiveApi
import app.http.HttpRestManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.connect.HttpResult
import com.eltalix.template.entity.ErrorData
import com.eltalix.template.simplelist.AbsDataListActivityV2
import com.eltalix.template.simplelist.entity.BaseNetListData
import com.eltalix.template.simplelist.viewholder.AbsDataListVH
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.DiscoveryMoreSmallLiveItemBinding
import com.eltalix.yanxishe.course.databinding.ItemLiveTypeBinding
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive
import com.eltalix.yanxishe.modules.discovery.entity.SmallLiveTypeItem
import com.eltalix.yanxishe.modules.discovery.entity.net.SmallLiveTypeNetData
import io.reactivex.Flowable
import kotlin.jvm.JvmField
import listitem.core.NetListItemRenderer

/**
 * SmallLiveClickListener writes the same path as a literal page_id, so the two must change
 * together.
 */
@Route(path = MoreLiveActivity.ROUTER_PATH)
class MoreLiveActivity :
    AbsDataListActivityV2<SmallLiveTypeItem, SmallLiveTypeNetData, MoreLiveActivity.SmallLiveTypeHolder>() {

    /**
     * Filled from the route extra tab_card_type when ARouter injects this activity. It stays 2 if
     * the extra is absent, and it is sent with every page request.
     */
    @Autowired(name = "tab_card_type")
    @JvmField
    var tabCardType = 2

    companion object{
        const val ROUTER_PATH = "/course/livepreviewlist"
    }

    override fun getPageMinTitle(): String? {
        return null
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun getViewHeader(): NetListItemRenderer<out BaseNetListData<*>>? {
        return null
    }

    override fun getCloseIconReses(): Int {
        return R.mipmap.ic_back_normal
    }

    override fun getPageTitle(): String {
        return "直播专区"
    }

    override fun isNeedLoadMore(): Boolean {
        return true
    }

    override fun getErrorData(): ErrorData? {
        return ErrorData("暂无内容",R.mipmap.no_practise_default)
    }

    override fun getItemLayoutResId(): Int {
        return R.layout.item_live_type
    }

    private lateinit var mApi: CourseLiveApi

    override fun initMyDataBeforComnonLInitogic() {
        super.initMyDataBeforComnonLInitogic()
        // Keeping rows up to 100 dp off-screen laid out makes it more likely that
        // onDataLoadMoreSuccess finds the last row's holder.
        mLinearLayoutManager = ExtraSpaceLayoutManager(mContext)
        mRecyclerView.layoutManager = mLinearLayoutManager
        // With clipping off, rows scroll through the 16 dp padding instead of being cut at its
        // edge.
        mRecyclerView.clipToPadding = false
        mRecyclerView.setPadding(ScreenUtils.getInstance().dpToPx(16f),
            ScreenUtils.getInstance().dpToPx(16f),
            ScreenUtils.getInstance().dpToPx(16f),
            ScreenUtils.getInstance().dpToPx(16f))

        // provideDataObservable reads this lateinit field, so it has to be set before any page
        // request.
        mApi = HttpRestManager.getInstance().createService(CourseLiveApi::class.java)
    }

    override fun provideDataObservable(pageNo: Int): Flowable<HttpResult<SmallLiveTypeNetData>> {
        return mApi.getActivityLiveList(tabCardType, pageNo)
    }

    override fun convert(helper: SmallLiveTypeHolder?, item: SmallLiveTypeItem?): Boolean {
        return false
    }

    override fun onListItemClick(position: Int, view: View?, item: SmallLiveTypeItem?) {
    }

    /**
     * The page's course_list goes to the holder at the outer adapter's last index, and
     * mCurrentPageNo then grows by one. For example, with three outer rows the page goes to
     * position 2. If that row is not laid out, or its holder is another type, nothing is appended
     * and the counter stays put.
     */
    override fun onDataLoadMoreSuccess(data: SmallLiveTypeNetData?) {
        if (data != null) {
            val list = mDataListAdapter.data
            if (list != null) {
                val viewHolder = mRecyclerView.findViewHolderForAdapterPosition(list.lastIndex)
                if (viewHolder != null) {
                    val holder = if (viewHolder is SmallLiveTypeHolder) viewHolder else null
                    if (holder != null) {
                        // addData skips a null course_list, but the counter still advances.
                        holder!!.addData(data.course_list)
                        mCurrentPageNo += 1
                    }
                }
            }
        }
    }

    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        return true
    }

    override fun handlerIntent(intent: Intent?): Boolean {
        return true
    }

    /**
     * 小直播类型条目，内含该类型下的直播列表
     */
    class SmallLiveTypeHolder(view: View) : AbsDataListVH<SmallLiveTypeItem?>(view) {

        /**
         * Each outer holder has one inner adapter, kept across binds. setData replaces its items
         * and addData appends to them.
         */
        private val mSmallLiveAdapter =
            SmallLiveAdapter(R.layout.discovery_more_small_live_item)
        private var mContext: Context
        private lateinit var viewBinding: ItemLiveTypeBinding

        /**
         * mContext is assigned before initView because initView builds the inner layout manager
         * with it. viewBinding is therefore ready before any setData or addData call.
         */
        init {
            mContext = view.context
            initView()
        }

        fun addData(list: List<DiscoverySmallLive>?) {
            list?.let {
                mSmallLiveAdapter.addData(list)
            }
        }

        override fun initView() {
            super.initView()
            viewBinding = ItemLiveTypeBinding.bind(itemView)
            val rv = viewBinding.rvLives
            rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            val itemDecoration = TimelineItemDecoration()
            rv.addItemDecoration(itemDecoration)
            rv.adapter = mSmallLiveAdapter
        }

        /**
         * Null data leaves the title and inner list unchanged. Otherwise the inner list is
         * replaced, which drops any pages added through addData.
         */
        override fun setData(data: SmallLiveTypeItem?) {
            data?.let {
                viewBinding.tvLiveType.text = data.title
                mSmallLiveAdapter.setNewData(data.course_list)
            }
        }
    }

    /**
     *  单个小直播条目
     */
    class SmallLiveHolder(view: View) : AbsDataListVH<DiscoverySmallLive?>(view) {

        private lateinit var viewBinding: DiscoveryMoreSmallLiveItemBinding
        private var mContext: Context

        init {
            mContext = view.context
            initView()
        }

        override fun initView() {
            super.initView()
            viewBinding = DiscoveryMoreSmallLiveItemBinding.bind(itemView)
        }

        /**
         * A null live shows an empty title and is passed to the card as is. Every bind attaches a
         * new listener that tags clicks with this screen's page id.
         */
        override fun setData(data: DiscoverySmallLive?) {
            super.setData(data)
            viewBinding.cardTitle.text = data?.card_name
            viewBinding.smallLiveCard.setData(data)
            viewBinding.smallLiveCard.setSmallLiveClickListener(SmallLiveClickListener())
        }
    }

}
