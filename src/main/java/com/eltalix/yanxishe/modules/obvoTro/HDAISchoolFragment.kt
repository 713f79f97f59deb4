/*
 * Shows the AI study community home screen. It has a vertical card list and a tabbed pager of
 * discussion lists, and both are filled from one home API response. fetchObvoTroData is the only
 * data path. It runs on the first resume while nothing is loaded, on pull-to-refresh, and on a
 * task-card bus event. It stops the spinner, stores the response in cardData, updates
 * sharedAccessLevel, fills the adapter and rebuilds the tabs. The lateinit views that initView
 * assigns must be set before bindListener touches them. The bus subscriptions it adds are cleared
 * in onDestroyView.
 */
package com.eltalix.yanxishe.modules.obvoTro

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.template.widget.XSwipeRefreshLayout
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.adapter.HDAISchoolHomeAdapter
import com.eltalix.yanxishe.modules.obvoTro.bean.DiscussHead
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCardNetData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolModel
import com.eltalix.yanxishe.modules.obvoTro.view.PermissionConstraintLayout
import com.eltalix.yanxishe.modules.company.listener.AppBarStateChangeListener
import com.eltalix.yanxishe.modules.course.mediaplay.widget.DynamicVideoCallback
import com.eltalix.yanxishe.rxbus.event.HDDynamicRefreshEvent
import com.eltalix.yanxishe.rxbus.event.HDDynamicRefreshTaskCardEvent
import com.ogaclejapan.smarttablayout.SmartTabLayout
import app.obvotro.api.ObvoTroApi
import app.analytics3.EventTracker
import app.common.ClickGuard
import app.common.ScreenUtils
import app.event.RxBus
import app.http.HttpRestManager
import analytics.ElementTrack
import scroll.ScrollTracker
import com.eltalix.yanxishe.service.web.WebServiceService
import router.Router
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import io.reactivex.disposables.CompositeDisposable

/**
 * AI学习社首页
 */
class HDAISchoolFragment : AbsBaseFragment() {

    /**
     * Lives in the companion, so every instance of this fragment shares one value. It is
     * overwritten from auth.has_aiyxs_auth after each successful fetch and becomes null when auth
     * is absent, which then reaches analytics as the text "null".
     */
    companion object {
        // 用于控制埋点逻辑
        var sharedAccessLevel: Int? = 0
    }

    // 记录滚动坐标
    private var verticalOffset = 0

    // 重置到第一页的任务
    private var reUpdateTaskJob: Job? = null

    // 事件订阅，在视图销毁时释放
    private val busDisposables = CompositeDisposable()

    // 界面
    private lateinit var permissionLayout: PermissionConstraintLayout
    private lateinit var swipeRefresh: XSwipeRefreshLayout
    private lateinit var imgPublish: ImageView
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var labelContent: ConstraintLayout
    private lateinit var tabLayout: SmartTabLayout
    private lateinit var vpContent: ViewPager
    private lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var recyclerView: RecyclerView

    private var pagerAdapter: BaseFragmentViewPagerAdapter? = null
    /**
     * Stays null until the first successful fetch, and onResume uses that null as its signal that
     * nothing has been loaded yet.
     */
    private var cardData: HDAISchoolCardNetData? = null
    // 讨论区页面列表
    private val fragments = ArrayList<AbsBaseFragment>()
    // API
    private val obvoTroApiLazy by lazy {
        // Lazy, so the service is only created when the first fetch runs.
        HttpRestManager.getInstance().createService(ObvoTroApi::class.java)
    }
    // 首页Adapter
    private val homeAdapter = HDAISchoolHomeAdapter()

    /**
     * 构建页面
     *
     * @param discussHead 讨论顶
     */
    private fun buildDiscussFragments(discussHead: List<DiscussHead>?) {
        // Clearing first makes each refresh replace the tabs with new fragment instances instead
        // of appending duplicates.
        fragments.clear()
        discussHead?.forEach {
            val fragment = DynamicUserListFragment()
            val bundle = Bundle()
            bundle.putString("param_tab_param", it.aparams)
            // Every discussion tab uses the same dynamics type, and the tabs differ only in the
            // aparams string from their head.
            bundle.putInt("param_dynamics_type", 11)
            fragment.arguments = bundle
            fragment.title = it.name
            fragments.add(fragment)
        }
        // The label row stays hidden until some data has arrived. It is still shown when
        // discuss_head is null and zero tabs are built.
        labelContent.visibility = View.VISIBLE
        pagerAdapter = BaseFragmentViewPagerAdapter(
            mFragmentManager, 1,
            fragments
        )
        vpContent.adapter = pagerAdapter
        // Keeps every tab page alive while the user swipes. With no tabs this is 0, which
        // ViewPager raises to its default of 1.
        vpContent.offscreenPageLimit = fragments.size
        tabLayout.setViewPager(vpContent)

        // Bolds tab 0 to match the pager's starting page. Because it waits for the resumed state,
        // a fetch that finishes while paused defers the bolding until the fragment is resumed
        // again.
        lifecycleScope.launchWhenResumed {
            val selectedText =
                tabLayout.getTabAt(0)?.findViewById<TextView>(R.id.custom_text)
            selectedText?.setTypeface(null, Typeface.BOLD)
        }
    }

    private suspend fun fetchObvoTroData() {
        val result = apiCall { obvoTroApiLazy.getObvoTroHome() }
        // The spinner is stopped on failure as well as success. A failed call leaves the earlier
        // cardData, cards and tabs untouched.
        swipeRefresh.isRefreshing = false
        if (result is ApiResponse.Success) {
            cardData = result.data
            // Set before the lists are rebuilt, so analytics sent afterwards carry the latest
            // level.
            sharedAccessLevel = cardData?.auth?.has_aiyxs_auth
            cardData?.let {
                val models = HDAISchoolModel.createModels(it.card_list)
                homeAdapter.setNewData(models)
                buildDiscussFragments(cardData?.discuss_head)
            }
        }
    }

    override fun bindListener() {
        // viewPager页面变化时切换选中状态
        vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Restyles every tab, not just the old and new ones. For example, with 4 tabs and
            // position 2 selected, tab 2 becomes bold and tabs 0, 1 and 3 become normal.
            override fun onPageSelected(position: Int) {
                for (index in fragments.indices) {
                    if (index == position) {
                        val selectedText =
                            tabLayout.getTabAt(index)?.findViewById<TextView>(R.id.custom_text)
                        selectedText?.setTypeface(null, Typeface.BOLD)
                    } else {
                        // 未选中的设置为标准粗细
                        val selectedText =
                            tabLayout.getTabAt(index)?.findViewById<TextView>(R.id.custom_text)
                        selectedText?.setTypeface(null, Typeface.NORMAL)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // 下拉刷新
        swipeRefresh.setOnRefreshListener {
            onRefreshRequested()
        }

        // 权限埋点回调
        permissionLayout.setPermissionCallback {
            // A fast repeat tap skips both the analytics event and the auth dialog. The lambda
            // yields false in every case.
            if (!ClickGuard.isFastClick()) {
                val bundle = EventProperties()
                bundle.put("page_id", routerPath)
                bundle.put("access_level", sharedAccessLevel.toString())
                // Falls back to the fixed tab name when the fragment title is empty.
                bundle.put("view_tab", if (TextUtils.isEmpty(title)) "AI研习社" else title.toString())
                EventTracker.trackWithProperties("app_element_click", bundle)

                cardData?.auth?.url?.let {
                    if (it.isNotBlank()) {
                        Router.getInstance().getService(WebServiceService::class.java)?.showWebDialog(mFragmentManager, it, activityPageViewId, "")
                    }
                }

            }
            false
        }

        // TabLayout折叠
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                // 适配margin
                labelContent.layoutParams = labelContent.layoutParams?.apply {
                    if (this is ViewGroup.MarginLayoutParams) {
                        leftMargin =
                            if (state == State.COLLAPSED) 0 else ScreenUtils.getInstance().dpToPx(12f)
                        rightMargin =
                            if (state == State.COLLAPSED) 0 else ScreenUtils.getInstance().dpToPx(12f)
                    }
                }

                // 适配背景和按钮
                if (state == State.COLLAPSED) {
                    labelContent.setBackgroundColor(resources.getColor(R.color.HD_white))
                    imgPublish.visibility = View.VISIBLE
                } else {
                    labelContent.background =
                        resources.getDrawable(R.drawable.shape_cr_hd_white_tr_r8_tl_r8)
                    imgPublish.visibility = View.GONE
                }
            }

            // AppBarLayout reports 0 when fully expanded and negative values as it scrolls up, so
            // refresh is enabled only at offset 0.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                super.onOffsetChanged(appBarLayout, i)
                // 仅在完全展开时允许下拉刷新
                swipeRefresh.isEnabled = (i == 0)
                // 判断偏移滚动
                if (verticalOffset != i) {
                    verticalOffset = i
                    // 通知滚动位置变化
                    ScrollTracker.onScrollChanged()
                }
            }
        })

        // 发内容
        imgPublish.setOnClickListener(::onPublishClick)
        // TabLayout 点击
        tabLayout.setOnTabClickListener(::onDiscussTabClick)

        // 动态刷新时回到第一页
        busDisposables.add(RxBus.getInstance()
            .observeEvents(HDDynamicRefreshEvent::class.java)
            .subscribe {
                // Resets the pager to the first tab. A burst of events collapses into one pending
                // reset, as resetPagerToFirst explains.
                resetPagerToFirst()
            })

        // 任务卡片刷新时重新拉取数据
        busDisposables.add(RxBus.getInstance()
            .observeEvents(HDDynamicRefreshTaskCardEvent::class.java)
            .subscribe {
                // A plain launch runs even while the fragment is paused, and the lifecycle scope
                // cancels it if the fragment is destroyed.
                lifecycleScope.launch {
                    fetchObvoTroData()
                }
            })
    }

    override fun initData() {
    }

    override fun bindData() {
    }

    override fun initView(view: View) {
        permissionLayout = view.findViewById(R.id.cons_root)
        swipeRefresh = view.findViewById(R.id.sw_refresh)
        imgPublish = view.findViewById(R.id.img_publish)
        appBarLayout = view.findViewById(R.id.app_bar_layout)
        labelContent = view.findViewById(R.id.cl_label_content)
        tabLayout = view.findViewById(R.id.st_tab)
        vpContent = view.findViewById(R.id.vp_discuss)
        coordinatorLayout = view.findViewById(R.id.cl_root)
        recyclerView = view.findViewById(R.id.rv_ai_school)
        val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = homeAdapter
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        bundle: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_ai_school, parent, false)
    }

    override fun onDestroyView() {
        // clear() disposes the current subscriptions but keeps the container usable, so
        // bindListener can add new ones if the view is created again.
        busDisposables.clear()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // Video playback is stopped only when the host activity implements DynamicVideoCallback.
        val activity = mContext as? FragmentActivity
        if (activity is DynamicVideoCallback) {
            activity.onStopPlay()
        }
    }

    override fun onResume() {
        super.onResume()
        // Exposure and screen-view events are sent on every resume with the same properties.
        var bundle = EventProperties()
        bundle.put("page_id", routerPath)
        bundle.put("view_tab", if (TextUtils.isEmpty(title)) "AI研习社" else title.toString())
        EventTracker.trackWithProperties("app_view_exposure", bundle)
        EventTracker.trackWithProperties(
            "AppViewScreen", bundle
        )
        // 刷新数据
        if (cardData == null) {
            swipeRefresh.showRefreshView()
            lifecycleScope.launch {
                fetchObvoTroData()
            }
        }
    }

    /**
     * 刷新时回到第一项；上一次任务仍在进行时不重复启动
     */
    fun resetPagerToFirst() {
        // A previous job stays active while it waits for the resumed state. For example, two
        // refresh events arriving while paused leave one pending reset, not two.
        if (reUpdateTaskJob == null || !reUpdateTaskJob!!.isActive) {
            reUpdateTaskJob = lifecycleScope.launchWhenResumed {
                this@HDAISchoolFragment.vpContent.currentItem = 0
            }
        }
    }

    /*************************** 事件 ********************************/
    /**
     * 下拉刷新
     */
    private fun onRefreshRequested() {
        lifecycleScope.launch {
            fetchObvoTroData()
        }
    }

    private fun onPublishClick(view: View) {
        // 权限判断
        if (cardData?.auth?.has_aiyxs_auth != 1) {
            // 验证跳转
            cardData?.auth?.url?.let {
                if (it.isNotBlank()) {
                    Router.getInstance().getService(WebServiceService::class.java)?.showWebDialog(mFragmentManager, it, activityPageViewId, "")
                }
            }
            return
        }
        // 埋点
        trackDiscussClick("发内容")

        // Opens the post editor with atype 28, and only after the permission check above has
        // passed.
        ARouter.getInstance().build("/obvotro/dynamicList/edit")
            .withInt("atype", 28)
            .navigation(mContext)
    }

    /**
     * The position indexes both fragments and discuss_head. Both were built in the same order from
     * the same list, and getOrNull tolerates an index outside either.
     */
    private fun onDiscussTabClick(position: Int) {
        (fragments.getOrNull(position) as? DynamicUserListFragment)?.reUpdateTaskForRefresh()

        // 埋点
        trackDiscussClick(cardData?.discuss_head?.getOrNull(position)?.name)
    }

    private fun trackDiscussClick(
        elementName: String?,
    ) {
        val bundle = EventProperties()
        // Unlike the other events, page_id here comes from the host activity's routerPath, and it
        // is an empty string when the host is not an AbsBaseActivity.
        val activity = context as? AbsBaseActivity
        bundle.put("page_id", activity?.routerPath ?: "")
        // view_tab is null when the title is not a String.
        bundle.put("view_tab", title as? String)
        bundle.put("element_name", elementName)
        bundle.put("access_level", sharedAccessLevel.toString())
        bundle.put("content_type", "讨论区")
        bundle.put("card_type", "ai_yxs_home_discuss")
        ElementTrack.trackElementClick(bundle)
    }
}
