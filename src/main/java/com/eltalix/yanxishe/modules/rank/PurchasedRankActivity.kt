/*
 * Shows a purchase ranking screen with one tab per ranking that the server returns. setContentView
 * inflates the binding, sets up the toolbar and reads the requested tab from the intent. initView
 * then sizes the status area and starts the ranking request. When the response arrives,
 * RankDataCallback builds one PurchasedRankListFragment per title, connects them to the ViewPager
 * and tab strip, and may switch to the second tab.
 */
package com.eltalix.yanxishe.modules.rank

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import callback.HttpCallback
import app.common.ScreenUtils3
import app.http.HttpResultMerger
import app.http.HttpRestManager
import app.rank.api.PurchaseRankApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentStateViewPagerAdapter
import com.eltalix.template.framestyle.StatusBarHelper
import com.eltalix.yanxishe.kotlin.ktx.setFullScreen
import com.eltalix.yanxishe.person.R
import com.eltalix.yanxishe.person.databinding.PersonActivityPurchasedRankBinding

@Route(path = PurchasedRankActivity.ROUTER_PATH)
class PurchasedRankActivity : AbsBaseActivity(), Toolbar.OnMenuItemClickListener {
    private lateinit var viewBinding: PersonActivityPurchasedRankBinding
    private val rankService: PurchaseRankApi = HttpRestManager.getInstance().createService(PurchaseRankApi::class.java)
    /**
     * Tab index read from the intent extra; it stays -1 when the extra is absent.
     */
    private var initialPage = -1

    companion object {
        const val ROUTER_PATH = "/person/purchased/rank"
        const val VIEWPAGER_SELECT = "viewpager_select"
    }
    /**
     * viewBinding is lateinit and is assigned in setContentView, so that method must run before
     * this one or the first access throws.
     */
    override fun initView() {
        StatusBarHelper.setStatusBarStyle(this, mStatusType)
        // On API 23 and above the statusLayout view is resized to the status bar height; on older
        // versions contentLayout uses fitsSystemWindows instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setFullScreen(true)
            StatusBarHelper.setStatusBarColor2(this, 0, 0)
            StatusBarHelper.setTranslucentStatus(this, false)
            val layoutParams = viewBinding.statusLayout.layoutParams
            layoutParams.height = ScreenUtils3.getStatusBarHeight()
            viewBinding.statusLayout.layoutParams = layoutParams
            viewBinding.statusLayout.invalidate()
        } else {
            viewBinding.contentLayout.fitsSystemWindows = true
        }

        // The empty id and 0 fetch the default ranking, and bindLifeCycle ties the callback to
        // this activity.
        HttpResultMerger.subscribeWithCallback(rankService.getPurchaseRank("", 0), RankDataCallback().bindLifeCycle(this))
    }

    override fun setContentView() {
        viewBinding = PersonActivityPurchasedRankBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)

        val toolbar = actionBarToolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.mipmap.template_ic_back_white)
        toolbar.setOnMenuItemClickListener(this)
        toolbar.title = ""
        toolbar.setNavigationOnClickListener { finish() }
        // Read here and used only later in onSuccess, once the tabs exist.
        initialPage = intent.getIntExtra(VIEWPAGER_SELECT, -1)
    }

    override fun bindListener() {
    }

    /**
     * Rebuilt from scratch on each successful response, so a repeated callback does not duplicate
     * tabs.
     */
    internal var mFragmentList: ArrayList<AbsBaseFragment> = ArrayList()
    private inner class RankDataCallback : HttpCallback<PurchaseRankBean>() {
        override fun onSuccess(position: Int, data: PurchaseRankBean) {
            viewBinding.customLoadingView.root.visibility = View.GONE
            viewBinding.toolbarActionbarTrans.titleText.text = data.communityName
            mFragmentList.clear()
            data.titleList.forEach {
                val fragment = PurchasedRankListFragment()
                fragment.title = it.rank_title
                // The first tab reuses the data that was already loaded here
                if (mFragmentList.size == 0) {
                    fragment.setPendingData(data)
                }
                mFragmentList.add(fragment.apply {
                    arguments = Bundle().apply {
                        // Each fragment receives its own rank_kw under the key rank_id.
                        putString("rank_id", it.rank_kw)
                    }
                })
            }
            viewBinding.vpPurchased.adapter = BaseFragmentStateViewPagerAdapter(mFragmentManager, mFragmentList)
            // Setting the limit to the page count keeps every tab's fragment alive instead of
            // recreating it while swiping; for example, 3 titles give a limit of 3.
            viewBinding.vpPurchased.offscreenPageLimit = mFragmentList.size
            viewBinding.stlPurchasedTab.setViewPager(viewBinding.vpPurchased)
            // Only the value 1 switches tabs; -1 or any other value leaves the first tab selected.
            if (initialPage == 1) {
                viewBinding.vpPurchased.currentItem = 1
            }
        }

        // The loading view is hidden only in onSuccess, so after a failure it stays visible.
        override fun onFail(position: Int, throwable: Throwable) {
            println(throwable.message)
        }
    }

    override fun getSceneTag(): Int {
        return 185695
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return true
    }

}
