/*
 * Shows a paged purchase ranking, fetched from PurchaseRankService with the fragment's "rank_id"
 * argument. On the first page, the top three entries fill a header view and the rest go into the
 * RecyclerView adapter. Later pages are appended. Swipe-to-refresh resets the page to 0, and
 * scrolling to the end asks for the next page. The page counter is shared by the request, the
 * callback and bindRankData. A bean passed in through setRankBean is shown once in place of the
 * first request. The current user's own standing is shown in a separate bar under the list.
 */
package com.eltalix.yanxishe.modules.history.watch

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.bugatti.ImageLoader
import com.eltalix.connect.NetClient
import com.eltalix.connect.ServiceLocator
import callback.NetCallback
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.ErrorViewFactory
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.main.api.PurchaseRankService
import com.eltalix.yanxishe.modules.main.adapter.PurchasedRankAdapter
import com.eltalix.yanxishe.modules.main.entity.PurchaseRankBean
import com.eltalix.yanxishe.modules.me.model.AccountManager
import com.eltalix.yanxishe.widget.CircleImageView
import kotlinx.android.synthetic.main.fragment_purchased_rank_list.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class PurchasedRankListFragment : AbsBaseFragment(), BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
    }

    //缓存的数据
    private var cachedRankBean: PurchaseRankBean? = null

    private val rankService: PurchaseRankService = ServiceLocator.getInstance().create(PurchaseRankService::class.java)

    private val adapter: PurchasedRankAdapter = PurchasedRankAdapter(arrayListOf<PurchaseRankBean.RankInfo>())

    private var headerView: View? = null

    /**
     * Zero-based page index. bindRankData uses it to choose between filling the header and
     * replacing the list (page 0) or appending rows. It is stepped back when a later page fails.
     */
    private var page = 0

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?,
                                    savedInstanceState: Bundle?): View {

        // Inflated with a null parent, so the layout's root layout params are not applied against
        // the container.
        return inflater.inflate(R.layout.fragment_purchased_rank_list, null)
    }

    override fun initData() {}

    override fun bindData() {}



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        //设置RecyclerView数据
        rv_purchase_rank.layoutManager = LinearLayoutManager(mContext)
        rv_purchase_rank.adapter = adapter

        // The adapter is a field of the fragment and outlives the view, so this check stops a
        // recreated view from adding a second header.
        if (adapter.headerLayoutCount == 0) {
            headerView = LayoutInflater.from(mContext).inflate(R.layout.purchased_rank_header, null)

            // Loads the custom font from assets for the three top-rank numbers in the header.
            var face: Typeface = Typeface.createFromAsset(mContext.assets, "fonts/DINCondensedC-2.ttf")

            headerView!!.findViewById<TextView>(R.id.tv_purchased_rank_num1).typeface = face
            headerView!!.findViewById<TextView>(R.id.tv_purchased_rank_num2).typeface = face
            headerView!!.findViewById<TextView>(R.id.tv_purchased_rank_num3).typeface = face

            adapter.addHeaderView(headerView)
        }

        if (cachedRankBean == null) {
            page = 0
            // Posting defers the work until the refresh layout has been laid out, so the spinner
            // can show before page 0 is requested.
            srl_purchased_rank.post {
                srl_purchased_rank.isRefreshing = true
                requestRankPage(page)
            }
        } else {
            // The cached bean is bound with page still at its current value. On a fresh fragment
            // that is 0, so the header is filled from it.
            bindRankData(cachedRankBean!!)
            cachedRankBean = null
        }
    }

    override fun initView(view: View?) {
    }

    override fun bindListener() {

        // Scales the spinner and moves its start offset to -20 and its end offset to 100 pixels.
        srl_purchased_rank.setProgressViewOffset(true, -20, 100)

        srl_purchased_rank.setOnRefreshListener {
            // Turns off a load-more that is in flight, so its result does not compete with the
            // refresh that restarts at page 0.
            if (adapter.isLoading) {
                adapter.setEnableLoadMore(false)
            }

            page = 0
            requestRankPage(page)
        }

        adapter.setOnLoadMoreListener(this, rv_purchase_rank)
        // Turns load-more off when the first rows do not fill the RecyclerView.
        adapter.disableLoadMoreIfNotFullPage(rv_purchase_rank)

        // Resolves the clicked RankInfo through the adapter's item at that position and opens that
        // user's home page.
        adapter.setOnItemClickListener { adapter, view, position ->
            val userId = (adapter.getItem(position) as PurchaseRankBean.RankInfo).userId

            openUserHomeById(userId)
        }

        //点击查看自己主页
        l_purchased_user.onClick {
            val bundle = Bundle()
            bundle.putString("user_id", AccountManager.getInstance().userId)

            ARouter.getInstance().build("/user/home").with(bundle).navigation(activity)
        }

        //跳转到第一用户主页
        headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg1)?.onClick {
            // Reads the tag that bindRankData stored under this image's own id. Calling toString
            // on a missing tag yields "null", so both that value and the "no_user_id" placeholder
            // for an empty slot are ignored.
            val userId = headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg1)?.getTag(headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg1)!!.id).toString()

            if ("no_user_id" != userId && "null" != userId)
                openUserHomeById(userId)
        }
        //跳转到第二用户主页
        headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg2)?.onClick {
            val userId = headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg2)?.getTag(headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg2)!!.id).toString()

            if ("no_user_id" != userId && "null" != userId)
                openUserHomeById(userId)
        }
        //跳转到第三用户主页
        headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg3)?.onClick {
            val userId = headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg3)?.getTag(headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg3)!!.id).toString()

            if ("no_user_id" != userId && "null" != userId)
                openUserHomeById(userId)
        }
    }

    /**
     * Routes to "/user/home" with the id under "user_id", the same route the own-profile bar uses.
     */
    private fun openUserHomeById(userId: String) {
        val bundle = Bundle()
        bundle.putString("user_id", userId)

        ARouter.getInstance().build("/user/home").with(bundle).navigation(activity)
    }

    private fun requestRankPage(page: Int) {

        // Read on every request. A missing argument is passed to the service as null.
        var raId = arguments?.getString("rank_id")

        // The callback is bound to this fragment's lifecycle through bindLifeCycle before the call
        // is sent.
        NetClient.send(rankService.getPurchaseRankList(raId, page), RankCallback().bindLifeCycle(this))
    }

    /**
     * An inner class, so the result handlers can read and change the fragment's page, adapter and
     * views directly.
     */
    private inner class RankCallback : NetCallback<PurchaseRankBean>() {

        override fun onSuccess(requestCode: Int, data: PurchaseRankBean) {
            if (srl_purchased_rank.isRefreshing) {
                srl_purchased_rank.isRefreshing = false
            }

            bindRankData(data)
        }

        override fun onFail(requestCode: Int, throwable: Throwable) {
            if (srl_purchased_rank.isRefreshing) {
                srl_purchased_rank.isRefreshing = false
            }

            // Rolls the page back so the next load-more retries the same page. For example, if
            // page 2 fails, page becomes 1 and the next onLoadMoreRequested asks for 2 again. A
            // failure on page 0 only stops the spinner.
            if (page > 0) {
                page--
                adapter.loadMoreFail()
            }

            // The error view replaces the empty area only when no rows are loaded, so a failed
            // later page leaves the existing rows in place.
            if (adapter != null && adapter.data != null && adapter.data.isEmpty()) {

                val errorData = ErrorViewFactory.getInstance().createErrorData(throwable)
                val errorView = ErrorViewFactory.getInstance().createErrorView(mContext, errorData)

                adapter.setEmptyView(errorView)
            }
        }
    }

    /**
     * Takes effect only when called before onViewCreated, and it is used for one binding only.
     */
    fun setRankBean(data: PurchaseRankBean) {
        cachedRankBean = data
    }

    override fun onLoadMoreRequested() {
        // Skips load-more while a refresh is running, so page is not advanced past the reset to 0.
        if (!srl_purchased_rank.isRefreshing) {
            page++
            requestRankPage(page)
        }
    }

    /**
     * Mutates data.rankings. On page 0 it removes up to three entries from the front to fill the
     * header, and the rest becomes the list.
     */
    private fun bindRankData(data: PurchaseRankBean) {

        val rankings = data.rankings
        var needUpdate: Boolean = false

        // Judged before the header takes its entries. A page-0 response with two rankings sets
        // needUpdate to true, fills two header slots, and leaves an empty list for setNewData.
        if (rankings.size > 0) {
            needUpdate = true
        }

        // the first page fills the top three header slots
        if (page == 0) {

            // Each of the three slots checks the remaining size before removing an entry. Five
            // rankings give three header entries and two list rows. One ranking fills slot 1, and
            // slots 2 and 3 get dashes.
            val size0 = rankings?.size

            if (size0!! > 0) {
                var rankInfo = rankings.removeAt(0)

                ImageLoader.display(mContext, rankInfo.headImg, headerView?.findViewById<CircleImageView>(R.id.civ_purchased_rank_avatar1), R.mipmap.ic_default_avatar)
                headerView?.findViewById<TextView>(R.id.tv_purchased_rank_name1)?.text = rankInfo.userName
                headerView?.findViewById<TextView>(R.id.tv_purchased_rank_num1)?.text = rankInfo.value
                headerView?.findViewById<TextView>(R.id.tv_purchased_rank_unit1)?.text = rankInfo.unit
                headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg1)?.setTag(headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg1)!!.id,rankInfo.userId)//将用户的 id 作为 tag ,跳转用户主页

            } else {
                // The placeholder tag makes the header click handler ignore this empty slot.
                headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg1)?.setTag(headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg1)!!.id,"no_user_id")
                headerView?.findViewById<TextView>(R.id.tv_purchased_rank_name1)?.text = "——"
                headerView?.findViewById<TextView>(R.id.tv_purchased_rank_num1)?.text = "——"
            }

            val size1 = rankings?.size

            if (size1!! > 0) {
                var rankInfo = rankings.removeAt(0)

                ImageLoader.display(mContext, rankInfo.headImg, headerView?.findViewById<CircleImageView>(R.id.civ_purchased_rank_avatar2), R.mipmap.ic_default_avatar)
                headerView?.findViewById<TextView>(R.id.tv_purchased_rank_name2)?.text = rankInfo.userName
                headerView?.findViewById<TextView>(R.id.tv_purchased_rank_num2)?.text = rankInfo.value
                headerView?.findViewById<TextView>(R.id.tv_purchased_rank_unit2)?.text = rankInfo.unit
                headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg2)?.setTag(headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg2)!!.id,rankInfo.userId)//将用户的 id 作为 tag ,跳转用户主页

            } else {
                headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg2)?.setTag(headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg2)!!.id,"no_user_id")
                headerView?.findViewById<TextView>(R.id.tv_purchased_rank_name2)?.text = "——"
                headerView?.findViewById<TextView>(R.id.tv_purchased_rank_num2)?.text = "——"
            }

            val size2 = rankings?.size

            if (size2!! > 0) {
                var rankInfo = rankings.removeAt(0)

                ImageLoader.display(mContext, rankInfo.headImg, headerView?.findViewById<CircleImageView>(R.id.civ_purchased_rank_avatar3), R.mipmap.ic_default_avatar)
                headerView?.findViewById<TextView>(R.id.tv_purchased_rank_name3)?.text = rankInfo.userName
                headerView?.findViewById<TextView>(R.id.tv_purchased_rank_num3)?.text = rankInfo.value
                headerView?.findViewById<TextView>(R.id.tv_purchased_rank_unit3)?.text = rankInfo.unit
                headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg3)?.setTag(headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg3)!!.id,rankInfo.userId)//将用户的 id 作为 tag ,跳转用户主页

            } else {
                headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg3)?.setTag(headerView?.findViewById<ImageView>(R.id.iv_purchased_rank_header_bg3)!!.id,"no_user_id")
                headerView?.findViewById<TextView>(R.id.tv_purchased_rank_name3)?.text = "——"
                headerView?.findViewById<TextView>(R.id.tv_purchased_rank_num3)?.text = "——"
            }
        }

        if(needUpdate){
            if (page == 0) {
                // At this point rankings no longer holds the entries moved into the header.
                adapter.setNewData(rankings)

                // Fewer than six rows left is treated as the last page, and load-more is switched
                // off. A page 0 of eight rankings leaves five rows and stops. Nine rankings leave
                // six rows and keep load-more on.
                if (rankings.size < 6) {
                    adapter?.setOnLoadMoreListener(null, null)
                    adapter?.setEnableLoadMore(false)
                } else {
                    adapter?.setOnLoadMoreListener(this, rv_purchase_rank)
                }
            } else {
                // Later pages are appended without touching the header.
                adapter.addData(rankings)
            }

            adapter.loadMoreComplete()
        } else {
            if (page == 0) {
                // An empty page 0 clears any old rows. On any page, loadMoreEnd marks that no
                // further pages follow.
                adapter.setNewData(rankings)
            }
            adapter.loadMoreEnd()

            // Shown only when the list holds no rows after this response, for example when page 0
            // returned nothing.
            if (adapter.data.isEmpty()) {
                val errorData = ErrorData("要上榜趁现在", "", R.mipmap.purchased_bg_empty)
                val errorView = ErrorViewFactory.getInstance()
                        .createErrorView(activity, errorData)
                adapter.setEmptyView(errorView)
            }
        }

        // The own-standing bar is shown when the response carries userInfo and hidden otherwise.
        if (data?.userInfo != null) {
            var face: Typeface = Typeface.createFromAsset(mContext?.assets, "fonts/DINCondensedC-2.ttf")

            tv_purchased_item_rank_num?.typeface = face
            tv_purchase_item_num?.typeface = face

            // For an unranked user, the name field shows extra_hint, the value and unit are
            // cleared, and the rank shows a dash.
            if ("0" == data?.userInfo?.rank) {//还没未上榜
                tv_purchase_item_num.text = ""
                tv_purchased_item_name.text = data?.userInfo?.extra_hint
                tv_purchased_item_unit?.text = ""
                tv_purchased_item_rank_num.text = "——"

            } else {
                tv_purchased_item_rank_num?.text = data.userInfo?.rank
                tv_purchase_item_num?.text = data.userInfo?.value
                tv_purchased_item_name?.text = data.userInfo?.userName
                tv_purchased_item_unit?.text = data.userInfo?.unit
            }

            // The avatar comes from AccountManager, not from the response.
            ImageLoader.display(mContext, AccountManager.getInstance().avatar, civ_purchased_item_avatar, R.mipmap.ic_default_white)
            l_purchased_user.visibility = View.VISIBLE
        } else {
            l_purchased_user.visibility = View.GONE
        }
    }
}
