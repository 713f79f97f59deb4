/*
 * Loads two lists at the same time, one of recommended appraisals and one of modules, and shows
 * the first as a stack of card views and the second as tabbed pages of list fragments. The
 * `fragments` list is shared by the pager adapter, `clearContent` and `showModules`. Every change
 * to it is followed by `notifyDataSetChanged` so the pager drops or adds pages. `initView` builds
 * the adapter and tab provider, `bindListener` sends refresh, retry taps and page events to a
 * reload or to the tab provider, and `initData` starts the first load. Each load clears both
 * areas, then either fills them or shows the error view.
 */
package com.eltalix.yanxishe.rallalor

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.template.ExceptionViewManager
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.rallalor.databinding.RallalorActivityRallaLorMianBinding
import com.eltalix.yanxishe.rallalor.entity.RallaLorListNetData
import com.eltalix.yanxishe.rallalor.entity.ModulesListNetData
import com.eltalix.yanxishe.rallalor.widget.RallaLorView
import com.eltalix.yanxishe.modules.widget.CommonTabProvider

import kotlinx.coroutines.async

import app.http.HttpRestManager
import app.rallalor.api.AppraiseApi
import app.common.CollectionUtils
import app.common.ScreenUtils
import analytics.ElementTrack

/**
 * Registered with ARouter under ROUTER_PATH, so other modules can open this screen by that path.
 */
@Route(path = RallaLorMainActivity.ROUTER_PATH)
class RallaLorMainActivity : AbsBaseActivity(), Toolbar.OnMenuItemClickListener {

    companion object{
        const val ROUTER_PATH = "/rallalor/main"
    }

    private var tabProvider: CommonTabProvider? = null
    private var pagerAdapter: BaseFragmentViewPagerAdapter? = null
    /**
     * Assigned in setContentView; any method that reaches binding before that throws because it is
     * lateinit.
     */
    private lateinit var binding: RallalorActivityRallaLorMianBinding
    /**
     * Page fragments for the pager, rebuilt from scratch on every successful load; the adapter
     * reads this same list instance.
     */
    private val fragments = ArrayList<AbsBaseFragment>()

    override fun bindData() {

    }

    /**
     * Returns false so toolbar menu clicks are not consumed here; the menu's action is handled by
     * the click listener set in onCreateOptionsMenu.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return false
    }

    override fun bindListener(){
        // Pull-to-refresh reloads both lists; the spinner is turned off in loadRecommendAndTabData
        // once both calls have finished.
        binding.swRefresh.setOnRefreshListener {
            loadRecommendAndTabData()
        }

        // Tapping the empty/error view retries the same combined load.
        binding.layoutEmpty.setOnClickListener {
            loadRecommendAndTabData()
        }

        // Pager scroll, offset and selection events are passed on to the tab provider so the tab
        // strip follows swipes between pages.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
                tabProvider?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                tabProvider?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                tabProvider?.onPageSelected(position)
            }
        })
    }

    override fun initData() {
        loadRecommendAndTabData()
    }

    override fun initView() {
        pagerAdapter = object : BaseFragmentViewPagerAdapter(mFragmentManager, 1, fragments){
            // The id comes from the fragment instance's hash, so after a reload the new fragment
            // at position 0 gets a different id from the old one. Positions outside the list fall
            // back to the position itself.
            override fun getItemId(position: Int): Long {
                return if (CollectionUtils.isValidIndex(fragments, position)) {
                    fragments[position].hashCode().toLong()
                } else {
                    position.toLong()
                }
            }

            // Fragments still in the list report their current index and removed ones report
            // POSITION_NONE, so notifyDataSetChanged drops pages whose fragment was cleared. For
            // example, after clearContent every old fragment returns POSITION_NONE. Non-fragment
            // objects keep the default behaviour.
            override fun getItemPosition(`object`: Any): Int {
                return if (`object` is Fragment) {
                    if (fragments.contains(`object`)) {
                        fragments.indexOf(`object`)
                    } else {
                        PagerAdapter.POSITION_NONE
                    }
                } else {
                    super.getItemPosition(`object`)
                }
            }
        }

        // Keeps up to five pages on each side of the current one alive instead of destroying them
        // when off screen.
        binding.viewPager.offscreenPageLimit = 5
        binding.viewPager.adapter = pagerAdapter
        tabProvider = object : CommonTabProvider(mContext, binding.viewPager, binding.tabs) {
            override fun getTabPadding(): Int {
                return ScreenUtils.getInstance().dp2px(32)
            }

            override fun createTabView(
                container: ViewGroup?,
                position: Int,
                adapter: PagerAdapter?
            ): View {
                val view = super.createTabView(container, position, adapter)
                view.setBackgroundResource(R.drawable.common_replay_course_tab_select_bg)

                // The margin is applied only when the tab's params are margin params: the first
                // tab is inset 16dp from the start and each later tab 12dp from the previous one.
                view.layoutParams = ((view.layoutParams) as? ViewGroup.MarginLayoutParams)?.apply {
                    leftMargin = when (position) {
                        0 -> {
                            ScreenUtils.getInstance().dp2px(16)
                        }
                        else -> {
                            ScreenUtils.getInstance().dp2px(12)
                        }
                    }
                }
                return view
            }
        }.also {
            it.setTextSizes(12f, 12f)
            it.setColors(Color.parseColor("#4287fb"), Color.parseColor("#666666"))
        }
        // Makes the tab strip build its tab views through the provider configured above.
        binding.tabs.setCustomTabView(tabProvider)
    }

    /**
     * Called from initData, pull-to-refresh and the empty view; every call starts a new request
     * pair.
     */
    fun loadRecommendAndTabData() {
        val replayRequestApi = HttpRestManager.getInstance().createService(AppraiseApi::class.java)

        // The block runs only while the activity is at least resumed and suspends when it drops
        // below that state.
        lifecycleScope.launchWhenResumed {
            // Both requests are started before either is awaited, so they run concurrently and the
            // total wait is that of the slower one.
            val recommendSyn = async {
                apiCall(showError = true) {
                    replayRequestApi.getRallaLorList(1)
                }
            }

            val tabSyn = async {
                apiCall(showError = true) {
                    replayRequestApi.getModulesList(1)
                }
            }

            val recommendResult = recommendSyn.await()
            val tabResult = tabSyn.await()
            // The spinner stops whatever the outcome, before any branch below runs.
            binding.swRefresh.isRefreshing = false
            // Old cards and pages are removed before rendering so repeated loads neither stack
            // cards nor duplicate tabs.
            clearContent()
            // Content is shown only when both calls succeed. If the recommendation call failed,
            // its error is shown even when the tab call also failed; the tab error shows only when
            // the recommendation call did not fail.
            if (recommendResult is ApiResponse.Success && tabResult is ApiResponse.Success) {
                showCourseAppraises(recommendResult.data)
                showModules(tabResult.data)
                binding.layoutEmpty.visibility = View.GONE
            } else if (recommendResult is ApiResponse.Failure) {
                binding.layoutEmpty.setData(ExceptionViewManager.getInstance().toErrorData(recommendResult.throwable))
                binding.layoutEmpty.visibility = View.VISIBLE
            } else if (tabResult is ApiResponse.Failure) {
                binding.layoutEmpty.setData(ExceptionViewManager.getInstance().toErrorData(tabResult.throwable))
                binding.layoutEmpty.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Emptying fragments and then notifying makes getItemPosition return POSITION_NONE for every
     * old page, so the pager removes them.
     */
    private fun clearContent() {
        binding.layoutTodayRecommend.removeAllViews()
        fragments.clear()
        pagerAdapter?.notifyDataSetChanged()
    }

    /**
     * Builds one list fragment per module, passing the module id as appraiseType and the module
     * name as the tab title and view_tab. The card name comes from the module list title. A null
     * entity or null module list leaves no pages.
     */
    private fun showModules(modulesEntity: ModulesListNetData?) {
        fragments.clear()
        modulesEntity?.run {
            title?.let { binding.tvBottomRecommend.text = it }
        }
        modulesEntity?.run {
            this.modules?.forEach {
                fragments.add(RallaLorListFragment.newInstance(isRefreshEnable = false, filterType = 5, appraiseType = it.id, eventPropertieData = RallaLorView.EventPropertieData().also { eventData ->
                    eventData.page_id = this@RallaLorMainActivity.getRouterPath()
                    eventData.card_name = modulesEntity.title
                    eventData.view_tab = it.name
                }).also { fragment->
                    fragment.title = it.name })
            }
        }

        pagerAdapter?.notifyDataSetChanged()
        // The tab strip is hidden when there are zero or one pages and shown from two pages up.
        if (fragments.size <= 1) {
            binding.tabs.visibility = View.GONE
        } else {
            binding.tabs.visibility = View.VISIBLE
        }
        // Attached only after the adapter has been notified, so the strip sees the rebuilt page
        // set.
        binding.tabs.setViewPager(binding.viewPager)
    }

    /**
     * Adds one card per appraisal to the recommendation area, each tagged for analytics with the
     * page id and the fixed card name.
     */
    private fun showCourseAppraises(rallaLorEntity: RallaLorListNetData?) {
        binding.layoutTodayRecommend.removeAllViews()
        rallaLorEntity?.run {
            this.course_appraises?.also { appraises ->
                appraises.forEachIndexed { index, it ->
                    RallaLorView(mContext).also { view ->
                        view.setBackgroundResource(R.drawable.bg_card_flat_common_r8_s16)
                        // Padding works out to 28dp (16 + 12) on the left and right and 32dp (16 +
                        // 16) on the top and bottom.
                        view.setPadding(
                            ScreenUtils.getInstance().dp2px(16f) + ScreenUtils.getInstance().dp2px(12f),
                            ScreenUtils.getInstance().dp2px(16f) + ScreenUtils.getInstance().dp2px(16f),
                            ScreenUtils.getInstance().dp2px(16f) + ScreenUtils.getInstance().dp2px(12f),
                            ScreenUtils.getInstance().dp2px(16f) + ScreenUtils.getInstance().dp2px(16f)
                        )

                        val lp = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // Every card except the last gets a -20dp bottom margin so it overlaps the
                        // next one. With three cards, the first two overlap their neighbours by
                        // 20dp and the last has none.
                        if (index < appraises.size - 1) {
                            lp.bottomMargin = ScreenUtils.getInstance().dp2px(-20)
                        }
                        view.layoutParams = lp
                        view.bind(it, RallaLorView.EventPropertieData().also { eventProData ->
                            eventProData.card_name = "今日推荐"
                            eventProData.page_id = this@RallaLorMainActivity.getRouterPath()
                        })
                        binding.layoutTodayRecommend.addView(view)
                    }
                }
            }
        }

        // The recommendation group is shown only if at least one card was added; a null entity or
        // empty list hides it.
        if (binding.layoutTodayRecommend.childCount > 0) {
            binding.group.visibility = View.VISIBLE
        } else {
            binding.group.visibility = View.GONE
        }
    }

    /**
     * Opens MyRallaLorActivity, then logs an element-click event carrying the page id and the menu
     * label as element_name.
     */
    private fun openMyAppraises(view: View) {
        startActivity(Intent(this, MyRallaLorActivity::class.java))
        EventProperties().also {
            it.put("page_id", this@RallaLorMainActivity.getRouterPath())
            it.put("element_name", "我的")
            ElementTrack.trackElementClick(it)
        }
    }

    /**
     * Bound to the toolbar navigation icon, so tapping it behaves like the system back action.
     */
    private fun onNavigateBack(view: View){
        onBackPressed()
    }

    /**
     * Sets the label, a leading icon and a click listener on the menu item's action view; if the
     * action view or its text view is missing, none of this is applied. Returning true makes the
     * menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.rallalor_toolbar_menu, menu)
        val myItem = menu.findItem(R.id.right_menu).actionView?.findViewById<TextView>(R.id.tv_menu)
        myItem?.run {
            text = "我的"
            setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rallalor_ic_me_rallalor_icon, 0,
                0, 0)
            setOnClickListener { openMyAppraises(it) }
        }
        return true
    }

    /**
     * Creates binding before anything else uses it, then sets the toolbar up as the action bar
     * with a back icon and an empty built-in title.
     */
    override fun setContentView() {
        binding = RallalorActivityRallaLorMianBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        val toolBar = actionBarToolbar
        setSupportActionBar(toolBar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolBar.title = ""
        toolBar.setNavigationIcon(com.eltalix.yanxishe.rallalor.R.mipmap.ic_back_normal)
        toolBar.setOnMenuItemClickListener(this)

        (findViewById<View>(com.eltalix.yanxishe.rallalor.R.id.toolbar_title) as TextView).text = "课评·课单"

        // The safe call leaves the layout alone when it has no bottom divider view.
        findViewById<View>(com.eltalix.yanxishe.rallalor.R.id.view_toolbar_bottom_line)?.visibility =
            View.GONE

        toolBar.setNavigationOnClickListener { onNavigateBack(it) }
        binding.nestedScrollingLinearLayout.setHeader(binding.layoutTopView)
        binding.nestedScrollingLinearLayout.setBottomView(binding.layoutBottomView)
    }
}
