/*
 * Shows a paged ranking list in which the first three entries of page zero fill a three-slot
 * header and the rest fill a RecyclerView, plus a strip for the signed-in account's own rank. Data
 * arrives either through setPendingData before the view exists, or through loadPage requests whose
 * RankCallback passes results to showRankings. The page field is shared state: refresh and first
 * display reset it to 0, load-more increments it before requesting, and onFail steps it back. Each
 * header slot carries its user id as a view tag keyed by the slot's own view id; showRankings
 * writes these tags and the click handlers in bindListener read them.
 */
package com.eltalix.yanxishe.modules.rank

import account.AccountManager
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.permission.ImageLoader2
import app.rank.api.PurchaseRankApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.ExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.person.R
import com.eltalix.yanxishe.person.databinding.PersonFragmentPurchasedRankListBinding
import com.eltalix.yanxishe.person.databinding.PersonPurchasedRankHeaderBinding
import app.http.HttpRestManager
import app.http.HttpResultMerger
import router.Router
import callback.HttpCallback

class PurchasedRankListFragment : AbsBaseFragment(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Data handed in before the view exists; onViewCreated shows it instead of requesting page 0,
     * then clears it so it is shown only once.
     */
    private var pendingRankBean: PurchaseRankBean? = null
    private var headerView: View? = null
    /**
     * Zero-based index of the page last requested; showRankings fills the header and replaces the
     * list only when this is 0, and appends otherwise.
     */
    private var page: Int = 0
    private var binding: PersonFragmentPurchasedRankListBinding? = null
    private var headerBinding: PersonPurchasedRankHeaderBinding? = null

    private val service: PurchaseRankApi = HttpRestManager.getInstance().createService(PurchaseRankApi::class.java)

    private fun loadPage(pageNo: Int) {
        // A missing "rank_id" argument is passed on as null; nothing here checks it.
        val rankId = arguments?.getString("rank_id")
        HttpResultMerger.subscribeWithCallback(
                service.getPurchaseRank(rankId, pageNo),
                RankCallback().bindLifeCycle(this)
        )
    }

    private val adapter: PurchasedRankAdapter = PurchasedRankAdapter(arrayListOf())

    override fun initView(view: View?) {
    }

    override fun initData() {
    }

    override fun bindListener() {
        binding!!.rankRefresh.onRefreshStateChanged(true, -20, 100)
        binding!!.rankRefresh.setOnRefreshListener {
            // 刷新的时候禁用加载更多
            if (adapter.isLoading) {
                adapter.setEnableLoadMore(false)
            }
            // Resetting to 0 makes the response refill the header slots and replace the list
            // instead of appending to it.
            page = 0
            loadPage(page)
        }

        adapter.setOnLoadMoreListener(this, binding!!.rankRecycler)
        adapter.disableLoadMoreIfNotFullPage(binding!!.rankRecycler)
        adapter.setOnItemClickListener { adapter, view, position ->
            val info = adapter.getItem(position) as PurchaseRankBean.RankInfo
            val userId = info.userId
            openUserHome(userId)
        }

        // The own-rank strip opens the current account's home page from AccountManager, not an id
        // taken from the response.
        binding!!.purchasedUser.root.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("user_id", AccountManager.getInstance().getUid2())
            Router.getInstance().build("/user/home")
                    .with(bundle)
                    .navigation(activity)
        }

        // These handlers use safe calls, so no listener is set on a slot if headerBinding is still
        // null when this runs.
        headerBinding?.purchasedRankHeaderBg1?.setOnClickListener(View.OnClickListener {
            // The tag is read with the slot's view id as key; toString turns a missing tag into
            // "null", and "no_user_id" is the placeholder showRankings writes for an empty slot.
            val userId = headerBinding?.purchasedRankHeaderBg1?.getTag(headerBinding?.purchasedRankHeaderBg1!!.id).toString()
            if (userId == "no_user_id" || userId == "null") {//userId为null会转化为string，和id重名
                return@OnClickListener
            }
            openUserHome(userId)
        })

        headerBinding?.purchasedRankHeaderBg2?.setOnClickListener(View.OnClickListener {
            val userId = headerBinding?.purchasedRankHeaderBg2?.getTag(headerBinding?.purchasedRankHeaderBg2!!.id).toString()
            if (userId == "no_user_id" || userId == "null") {//userId为null会转化为string，和id重名
                return@OnClickListener
            }
            openUserHome(userId)
        })

        headerBinding?.purchasedRankHeaderBg3?.setOnClickListener(View.OnClickListener {
            val userId = headerBinding?.purchasedRankHeaderBg3?.getTag(headerBinding?.purchasedRankHeaderBg3!!.id).toString()
            if (userId == "no_user_id" || userId == "null") {//userId为null会转化为string，和id重名
                return@OnClickListener
            }
            openUserHome(userId)
        })
    }

    private fun openUserHome(userId: String) {
        val bundle = Bundle()
        bundle.putString("user_id", userId)
        Router.getInstance().build("/user/home")
                .with(bundle)
                .navigation(activity)
    }

    override fun bindData() {
    }

    /**
     * Every binding!! in this class relies on being called between this inflation and
     * onDestroyView.
     */
    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PersonFragmentPurchasedRankListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the view binding is dropped; the adapter and headerBinding are fields that outlive
        // the view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(mContext)
        binding!!.rankRecycler.layoutManager = layoutManager
        binding!!.rankRecycler.adapter = adapter
        // The adapter survives view recreation, so its header count is already 1 then, and this
        // stops a second header from being added; headerBinding keeps pointing at the first one.
        if (adapter.headerLayoutCount == 0) {
            headerBinding = PersonPurchasedRankHeaderBinding.inflate(LayoutInflater.from(mContext))

            headerView=headerBinding?.root
            // The same asset font is loaded again in showRankings for the own-rank strip numbers.
            val typeFace = Typeface.createFromAsset(mContext.assets, "fonts/DINCondensedC-2.ttf")

            headerBinding?.purchasedRankNum1?.typeface = typeFace
            headerBinding?.purchasedRankNum2?.typeface = typeFace
            headerBinding?.purchasedRankNum3?.typeface = typeFace
            adapter.addHeaderView(headerView)
        }

        if (pendingRankBean == null) {
            // 进页面立刻刷新
            page = 0
            // The first request is posted to the refresh view's queue so it runs after the current
            // work, with the spinner shown first.
            binding!!.rankRefresh.post {
                binding!!.rankRefresh.isRefreshing = true
                loadPage(page)
            }
        } else {
            // The pending data is shown with the current page value, which is 0 on a fresh
            // fragment, so the header slots get filled.
            showRankings(pendingRankBean!!)
            pendingRankBean = null
        }
    }

    override fun onLoadMoreRequested() {
        // Load-more is ignored during a refresh, so page cannot be advanced while a refresh has
        // reset it to 0.
        if (!binding!!.rankRefresh.isRefreshing) {
            // Pre-increment: the first load-more asks for page 1, and onFail returns page to 0 if
            // that request fails.
            loadPage(++page)
        }
    }

    private inner class RankCallback : HttpCallback<PurchaseRankBean>() {

        override fun onFail(code: Int, throwable: Throwable) {
            if (binding!!.rankRefresh.isRefreshing) {
                binding!!.rankRefresh.isRefreshing = false
            }

            // page > 0 marks the failure as a load-more; a failed page 0 leaves page and list
            // untouched.
            if (page > 0) {
                page--
                adapter.loadMoreFail()
            }

            // The error view replaces the list only when nothing has loaded yet; otherwise rows
            // already shown stay visible.
            if (adapter.data.isEmpty()) {
                val errorData = ExceptionViewManager.getInstance().toErrorData(throwable)
                val errorView = ExceptionViewManager.getInstance().createErrorView(mContext, errorData)
                adapter.setEmptyView(errorView)
            }
        }

        override fun onSuccess(code: Int, data: PurchaseRankBean) {
            if (binding!!.rankRefresh.isRefreshing) {
                binding!!.rankRefresh.isRefreshing = false
            }

            showRankings(data)
        }
    }

    private fun showRankings(data: PurchaseRankBean) {

        val rankings = data.rankings
        // Captured before removeAt empties the list: with 2 entries on page 0, slots one and two
        // are filled, slot three gets the placeholder, the adapter receives an empty list, and
        // this still counts as data, so loadMoreComplete runs instead of loadMoreEnd.
        val hasRankings = rankings.size > 0
        if (page == 0) {
            if (rankings.size > 0) {
                // removeAt changes data.rankings itself, so the list later given to the adapter no
                // longer holds the entries moved into the header.
                val first = rankings.removeAt(0)
                ImageLoader2.displayImagePlaceholder(mContext, first.headImg, headerBinding?.purchasedRankAvatar1, R.mipmap.ic_default_avatar)
                headerBinding?.purchasedRankName1?.text = first.userName
                headerBinding?.purchasedRankNum1?.text = first.value
                headerBinding?.purchasedRankUnit1?.text = first.unit
                headerBinding?.purchasedRankHeaderBg1?.setTag(headerBinding?.purchasedRankHeaderBg1!!.id, first.userId)
            } else {
                headerBinding?.purchasedRankHeaderBg1?.setTag(headerBinding?.purchasedRankHeaderBg1!!.id, "no_user_id")
                headerBinding?.purchasedRankName1?.text = "——"
                headerBinding?.purchasedRankNum1?.text = "——"
            }
            if (rankings.size > 0) {
                val second = rankings.removeAt(0)
                ImageLoader2.displayImagePlaceholder(mContext, second.headImg, headerBinding?.purchasedRankAvatar2, R.mipmap.ic_default_avatar)
                headerBinding?.purchasedRankName2?.text = second.userName
                headerBinding?.purchasedRankNum2?.text = second.value
                headerBinding?.purchasedRankUnit2?.text = second.unit
                headerBinding?.purchasedRankHeaderBg2?.setTag(headerBinding?.purchasedRankHeaderBg2!!.id, second.userId)
            } else {
                headerBinding?.purchasedRankHeaderBg2?.setTag(headerBinding?.purchasedRankHeaderBg2!!.id, "no_user_id")
                headerBinding?.purchasedRankName2?.text = "——"
                headerBinding?.purchasedRankNum2?.text = "——"
            }

            if (rankings.size > 0) {
                val third = rankings.removeAt(0)
                ImageLoader2.displayImagePlaceholder(mContext, third.headImg, headerBinding?.purchasedRankAvatar3, R.mipmap.ic_default_avatar)
                headerBinding?.purchasedRankName3?.text = third.userName
                headerBinding?.purchasedRankNum3?.text = third.value
                headerBinding?.purchasedRankUnit3?.text = third.unit
                headerBinding?.purchasedRankHeaderBg3?.setTag(headerBinding?.purchasedRankHeaderBg3!!.id, third.userId)
            } else {
                headerBinding?.purchasedRankHeaderBg3?.setTag(headerBinding?.purchasedRankHeaderBg3!!.id, "no_user_id")
                headerBinding?.purchasedRankName3?.text = "——"
                headerBinding?.purchasedRankNum3?.text = "——"
            }

        }

        if (hasRankings) {
            if (page == 0) {
                adapter.setNewData(rankings)
                // The check runs on what is left after the header took up to three entries: 8
                // entries on page 0 leave 5 rows, so load-more is switched off.
                if (rankings.size < 6) {
                    adapter.setOnLoadMoreListener(null, null)
                    adapter.setEnableLoadMore(false)
                } else {
                    // The listener is registered again because an earlier short page 0 may have
                    // removed it with null.
                    adapter.setOnLoadMoreListener(this, binding!!.rankRecycler)
                }
            } else {
                adapter.addData(rankings)
            }
            adapter.loadMoreComplete()
        } else {
            // 如果获取不到数据, 结束load more
            if (page == 0) {
                // An empty page 0 still replaces the list, clearing rows from before the refresh.
                adapter.setNewData(rankings)
            }
            // Ends load-more, whether the empty response was page 0 or a later page.
            adapter.loadMoreEnd()

            if (adapter.data.isEmpty()) {
                // The empty view for no data differs from the failure view built in onFail from
                // the throwable.
                val errorData = ErrorData("要上榜趁现在", "", R.mipmap.common_bg_list_empty)
                val errorView = ExceptionViewManager.getInstance().createErrorView(activity, errorData)
                adapter.setEmptyView(errorView)
            }
        }

        if (data.userInfo != null) {
            val typeFace = Typeface.createFromAsset(mContext?.assets, "fonts/DINCondensedC-2.ttf")
            binding!!.purchasedUser.rankNum.typeface = typeFace
            binding!!.purchasedUser.itemNum.typeface = typeFace
            // The rank is compared as the string "0", which marks the account as unranked: the
            // hint text and a dash replace the number, value and unit.
            if ("0" == data.userInfo?.rank) {
                binding!!.purchasedUser.itemNum.text = ""
                binding!!.purchasedUser.itemName.text = data.userInfo?.extra_hint
                binding!!.purchasedUser.unit.text = ""
                binding!!.purchasedUser.rankNum.text = "——"
            } else {
                binding!!.purchasedUser.rankNum.text = data.userInfo?.rank
                binding!!.purchasedUser.itemNum.text = data.userInfo?.value
                binding!!.purchasedUser.itemName.text = data.userInfo?.userName
                binding!!.purchasedUser.unit.text = data.userInfo?.unit
            }
            // The avatar comes from the signed-in account rather than from userInfo.
            ImageLoader2.displayImagePlaceholder(mContext, AccountManager.getInstance().getHeadImg(), binding!!.purchasedUser.avatar, R.mipmap.ic_default_white)

            binding!!.purchasedUser.root.visibility = View.VISIBLE
        } else {
            // Without userInfo the own-rank strip is hidden for this response.
            binding!!.purchasedUser.root.visibility = View.GONE
        }
    }

    /**
     * Only stores the data; it is shown at the next onViewCreated, and no request for page 0 is
     * made then.
     */
    fun setPendingData(data: PurchaseRankBean) {
        pendingRankBean = data
    }

    companion object
}
