/*
 * Shows the current user's or a given author's appraisal lists as swipeable tabs, and offers a
 * create button in the toolbar. Once the view and listeners are set up, initData resolves the
 * author uid, fetches the tab description and registers a refresh receiver. loadData runs the
 * request when the activity is resumed, then populateTabs rebuilds the shared fragments list,
 * which backs the pager adapter, and picks the first page. tabsData is shared between populateTabs
 * and onCreateOptionsMenu, so the create button shows correctly whichever of the two runs first. A
 * refresh broadcast later jumps to the user's own-creation tab and reloads that list.
 */
package com.eltalix.yanxishe.rallalor

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.template.ExceptionViewManager
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.rallalor.databinding.RallalorActivityMyStudyRallaLorBinding
import com.eltalix.yanxishe.rallalor.entity.MyAppraiseTabsNetData
import com.eltalix.yanxishe.rallalor.widget.RallaLorView
import com.eltalix.yanxishe.modules.widget.CommonTabProvider
import kotlin.jvm.JvmField
import app.http.HttpRestManager
import app.rallalor.api.AppraiseApi
import app.common.CollectionUtils
import app.event.EventReceiver
import app.event.RxBus
import account.AccountManager
import router.Router
import analytics.ElementTrack

@Route(path = MyRallaLorActivity.ROUTER_PATH)
class MyRallaLorActivity : AbsBaseActivity(),
    Toolbar.OnMenuItemClickListener {

    private var titleView: TextView? = null
    private var rightMenuItem: MenuItem? = null

    /**
     * Last tab payload loaded, kept so the menu and its click handler can read create_jump_url
     * after the request finishes.
     */
    private var tabsData: MyAppraiseTabsNetData? = null
    /**
     * Stays -1 until a tab reports myCreate(), and -1 fails isValidIndex, so refresh broadcasts
     * are ignored until then.
     */
    private var currentTabIndex: Int = -1
    private var tabProvider: CommonTabProvider? = null
    private var pagerAdapter: BaseFragmentViewPagerAdapter? = null
    private lateinit var viewBinding: RallalorActivityMyStudyRallaLorBinding
    /**
     * The same list instance is handed to the pager adapter, so it must be changed in place and
     * followed by notifyDataSetChanged.
     */
    private val fragments: ArrayList<AbsBaseFragment> = ArrayList()

    @Autowired(name = "author_uid")
    @JvmField
    var mAuthorUid: String? = null

    @Autowired(name = "location_mine")
    @JvmField
    var mLocationMine: Int? = 0

    @Autowired(name = "course_id")
    @JvmField
    var mCourseId: String? = null

    companion object {
        const val ROUTER_PATH = "/rallalor/mine"
    }

    override fun setContentView() {
        viewBinding = RallalorActivityMyStudyRallaLorBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
        val toolbar = actionBarToolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.title = ""
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal)
        toolbar.setOnMenuItemClickListener(this)
        titleView = findViewById(R.id.toolbar_title)
        val lineView = findViewById<View>(R.id.view_toolbar_bottom_line)
        lineView?.visibility = View.GONE
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun bindData() {
    }

    override fun bindListener() {
        // Tapping the error view retries the whole tab request.
        viewBinding.layoutEmpty.setOnClickListener { loadData() }
        // Forwards pager events so the custom tab strip tracks swipes and selection.
        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                tabProvider?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                tabProvider?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                tabProvider?.onPageSelected(position)
            }
        })
    }

    override fun initData() {
        if (mAuthorUid.isNullOrEmpty()) {
            // With no author given, the page shows the logged-in account's own appraisals.
            mAuthorUid = AccountManager.getInstance().uid2
        }
        loadData()
        // The receiver is bound to this component, so its subscription is tied to this activity.
        RxBus.getInstance().subscribeIntent(
            RefreshReceiver().bindComponent(this)
        )
    }

    override fun initView() {
        tabProvider = CommonTabProvider(mContext, viewBinding.viewPager, viewBinding.tabs)
        tabProvider?.setTextSizes(16f, 16f)
        viewBinding.tabs.setCustomTabView(tabProvider)
        // Kept hidden until populateTabs knows whether more than one tab exists.
        viewBinding.tabs.visibility = View.GONE
        pagerAdapter = object : BaseFragmentViewPagerAdapter(mFragmentManager, 1, fragments) {
            // Uses the fragment's hash so a rebuilt fragment at the same position gets a new id,
            // and the adapter treats it as new rather than reusing the old page.
            override fun getItemId(position: Int): Long {
                if (!CollectionUtils.isValidIndex(fragments, position)) {
                    return position.toLong()
                }
                return fragments[position].hashCode().toLong()
            }

            override fun getItemPosition(`object`: Any): Int {
                return if (`object` is Fragment) {
                    // Returning POSITION_NONE for fragments no longer in the list makes the
                    // ViewPager drop stale pages after the list is rebuilt.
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
        viewBinding.viewPager.adapter = pagerAdapter
    }

    protected fun loadData() {
        showLoading()
        val replayRequestApi: AppraiseApi = HttpRestManager.getInstance().createService(AppraiseApi::class.java)
        // The block waits until the lifecycle is at least RESUMED, so the request does not run
        // while the activity is in the background.
        lifecycleScope.launchWhenResumed {
            val data =
                apiCall(0, true) { replayRequestApi.getAppraiseTabs(mAuthorUid, isLocationMine = mLocationMine, courseId = mCourseId) }
            hideLoadingProgress()
            // Any other response type changes nothing beyond hiding the loading indicator.
            when (data) {
                is ApiResponse.Success -> {
                    tabsData = data.data
                    titleView?.text = tabsData?.title
                    populateTabs(tabsData)
                    viewBinding.layoutEmpty.visibility = View.GONE
                }
                is ApiResponse.Failure -> {
                    viewBinding.layoutEmpty.setData(ExceptionViewManager.getInstance().toErrorData(data.throwable))
                    viewBinding.layoutEmpty.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }

    private fun populateTabs(data: MyAppraiseTabsNetData?) {
        fragments.clear()
        // The menu may not be created yet when data arrives; onCreateOptionsMenu then reads tabsData.
        if (data != null && rightMenuItem != null) {
            // Same visibility rule as onCreateOptionsMenu: the button shows only when a create URL
            // exists.
            rightMenuItem!!.isVisible = !data.create_jump_url.isNullOrEmpty()
        }
        data?.sub_tab_list?.let {
            for ((index, tab) in it.withIndex()) {
                // If several tabs report myCreate(), the last one wins, because each match
                // overwrites the index.
                if (tab.myCreate()) {
                    currentTabIndex = index
                }
                val createAppraiseJumpUrl = data.create_jump_url
                // Each tab's list gets its own analytics properties carrying this page's route and
                // the tab title.
                val MyEvent = RallaLorView.EventPropertieData().apply {
                    page_id = routerPath
                    view_tab = tab.title
                }
                val rallalorListFragment = RallaLorListFragment.FACTORY.newInstance(
                    mAuthorUid, true, tab.filter_type, 0, createAppraiseJumpUrl, mCourseId, MyEvent
                )
                rallalorListFragment.title = tab.title
                fragments.add(rallalorListFragment)
            }
        }
        // Must follow the rebuild so the adapter re-queries getItemPosition and getItemId for the
        // new fragments.
        pagerAdapter?.notifyDataSetChanged()
        // A missing select_index means 0. For example, select_index 3 with only 2 fragments is out
        // of range, so the pager keeps its current page.
        val canSetSelected = CollectionUtils.isValidIndex(fragments, data?.select_index ?: 0)
        if (canSetSelected) {
            viewBinding.viewPager.currentItem = data?.select_index ?: 0
        }
        viewBinding.tabs.setViewPager(viewBinding.viewPager)
        // A single tab (or none) hides the strip; two or more show it.
        viewBinding.tabs.visibility = if (fragments.size <= 1) View.GONE else View.VISIBLE
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.rallalor_toolbar_menu, menu)
        rightMenuItem = menu.findItem(R.id.right_menu)
        val view = rightMenuItem?.actionView
        val tvMenu = view?.findViewById<TextView>(R.id.tv_menu)
        tvMenu?.text = "新建"
        tvMenu?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rallalor_ic_create_rallalor_icon, 0, 0, 0)
        tvMenu?.setOnClickListener {
            tabsData?.create_jump_url?.let {
                Router.getInstance().build(Uri.parse(it)).navigation(mContext)
            }
            val eventProperties = EventProperties()
            eventProperties.put("page_id", routerPath)
            eventProperties.put("element_name", "新建")
            ElementTrack.trackElementClick(eventProperties)
        }
        // Before data loads, tabsData is null, so isNullOrEmpty is true and the button starts
        // hidden.
        rightMenuItem?.isVisible = !tabsData?.create_jump_url.isNullOrEmpty()
        return true
    }

    /**
     * Does nothing and returns false; clicks on the create button are handled by the action view
     * listener set in onCreateOptionsMenu.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.right_menu -> {
            }
        }
        return false
    }

    /**
     * Reacts only to the course-appraise refresh action, and only once an own-creation tab index
     * is valid.
     */
    private inner class RefreshReceiver : EventReceiver<Intent>() {
        override fun onReceive(intent: Intent) {
            if (TextUtils.equals(intent.action, "receiver_action_my_course_appraise_refresh")
                && CollectionUtils.isValidIndex(fragments, currentTabIndex)
            ) {
                // Switches to the own-creation tab before reloading, so the user sees the
                // refreshed list.
                viewBinding.viewPager.currentItem = currentTabIndex
                val fragment = fragments[currentTabIndex] as? RallaLorListFragment
                fragment?.refresh()
            }
        }

    }

}
