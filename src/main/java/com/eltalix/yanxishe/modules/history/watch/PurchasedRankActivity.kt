/*
 * Shows a tabbed ranking screen. setContentView sets up the toolbar and reads a requested page
 * index from the intent, and initView lays the content under the status bar and sends one rank
 * request. The response callback builds one list fragment per title and puts them in a ViewPager
 * that is linked to the tab strip. mFragmentList and mCurrentIndex are written by the setup code
 * and read again only when the response arrives.
 */
package com.eltalix.yanxishe.modules.history.watch

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.eltalix.astonmartin.ScreenUtil
import com.eltalix.connect.ApiClient
import com.eltalix.connect.HttpRequest
import com.eltalix.connect.bean.BaseNetData
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentStateViewPagerAdapter
import com.eltalix.template.framestyle.StatusBarHelper
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.main.api.PurchaseRankService
import com.eltalix.yanxishe.modules.main.entity.PurchaseRankBean
import kotlinx.android.synthetic.main.activity_purchased_rank.*

class PurchasedRankActivity : AbsBaseActivity(), Toolbar.OnMenuItemClickListener {
    // Built once per activity instance, when the activity is constructed, from the shared
    // ApiClient.
    private var rankService: PurchaseRankService = ApiClient.getInstance().create(PurchaseRankService::class.java)
    internal var mFragmentList = ArrayList<AbsBaseFragment>()
    // -1 means no page was requested; only the value 1 changes the opening page (see
    // showRankData).
    private var mCurrentIndex = -1


    override fun setContentView() {
        setContentView(R.layout.activity_purchased_rank)

        with(actionBarToolbar) {
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setNavigationIcon(R.mipmap.ic_back_white)
            // Inside with, this is the toolbar, so the labelled this is needed to pass the
            // activity as the listener.
            setOnMenuItemClickListener(this@PurchasedRankActivity)
            setTitle("")
            setNavigationOnClickListener { finish() }
        }


        // When the extra is missing, the value stays -1 and the first tab is shown.
        mCurrentIndex = intent.getIntExtra(VIEWPAGER_SELECT, -1)


    }

    override fun initView() {

        //状态栏处理
        StatusBarHelper.initStatusBar(this, mStatusType)
        // On API 23 and up, the content draws under a transparent status bar, and status_layout is
        // given the bar's height to pad it. Older versions let content_view fit the system windows
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            StatusBarHelper.setStatusBarColor(this, 0, 0)
            StatusBarHelper.setStatusBarLightMode(this, false)
            var layoutParams = status_layout.layoutParams
            layoutParams.height = ScreenUtil.getStatusBarHeight()
            // The params are assigned back so that the new height takes effect.
            status_layout.layoutParams = layoutParams
            status_layout.invalidate()
        } else {
            content_view.setFitsSystemWindows(true)
        }


        // The callback is bound to this activity's lifecycle.
        HttpRequest.execute(rankService.getPurchaseRank("", 0), PurchaseRankCallback().bindLifeCycle(this))
    }

    override fun bindListener() {

    }


    override fun getSceneTag(): Int = 185695

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return true
    }

    private inner class PurchaseRankCallback : com.eltalix.connect.callback.BaseCallback() {
        override fun onSuccess(requestCode: Int, data: BaseNetData) {
            // This cast throws ClassCastException if the response is not a PurchaseRankBean.
            showRankData(requestCode, data as PurchaseRankBean)
        }

        override fun onFail(requestCode: Int, throwable: Throwable) {
            // A failure is only printed, so v_loading stays visible because only showRankData
            // hides it.
            println(throwable.message)
        }

        fun showRankData(requestCode: Int, data: PurchaseRankBean) {
            v_loading.visibility = View.GONE
            toolbar_title.setText(data.communityName)

            // Clearing first keeps a repeated callback from adding duplicate fragments.
            mFragmentList.clear()
            data.titleList.forEach {
                val purchasedRankListFragment = PurchasedRankListFragment()
                purchasedRankListFragment.title = it.rank_title
                // Only the first fragment gets the whole bean. With three titles, fragment 0 gets
                // data and the rank_id, while fragments 1 and 2 get only their rank_id argument.
                if (mFragmentList.size == 0) purchasedRankListFragment.setRankBean(data)
                val bnd = Bundle()
                bnd.putString("rank_id", it.rank_kw)
                purchasedRankListFragment.arguments = bnd

                mFragmentList.add(purchasedRankListFragment)
            }

            val adapter = BaseFragmentStateViewPagerAdapter(mFragmentManager, mFragmentList)
            vp_purchased.adapter = adapter
            // Setting the limit to the page count keeps every page alive when you swipe.
            vp_purchased.offscreenPageLimit = mFragmentList.size
            stl_purchased_tab.setViewPager(vp_purchased)
            // Only index 1 switches pages; 0, -1 and any other value leave the first tab selected.
            if (mCurrentIndex == 1) {
                vp_purchased.currentItem = mCurrentIndex
            }

        }

    }


    companion object {
        const val ROUTER_PATH = "/purchased/rank"


        /**
         * Intent extra key that is read in setContentView.
         */
        const val VIEWPAGER_SELECT = "viewpager_select"


    }
}
