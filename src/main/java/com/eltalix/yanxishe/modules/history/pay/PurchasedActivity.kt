/*
 * Shows the purchase history. A single getBoughtSkuList request fills a two-column SKU grid in the
 * header and a ViewPager of per-card fragments under a custom tab strip. initView and bindListener
 * set up the grid, tabs and listeners, and initData sends the request. BoughtSkuInfoCallback hides
 * the header when there are no SKUs and builds the pager only when cards exist, opening it on the
 * card named by the intent extra or else the first card. While the user drags the pager, the page
 * listener passes the scroll offset to the tab views so their alpha shifts between neighbouring
 * tabs.
 */
package com.eltalix.yanxishe.modules.history.pay

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.telsaza.api.BoughtSkuApi
import app.color.AlphaChangeListener
import app.common.CollectionUtils
import app.http.HttpRestManager
import app.http.HttpResultMerger
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.yanxishe.modules.classmatedynamic.widget.ClassmateCircleTabView
import com.eltalix.yanxishe.modules.degree.ui.LetterActivity
import com.eltalix.yanxishe.modules.history.entity.net.BoughtCard
import com.eltalix.yanxishe.modules.history.entity.net.BoughtSkuInfo
import com.eltalix.yanxishe.modules.history.entity.net.SkuInfo
import com.eltalix.yanxishe.person.R
import com.eltalix.yanxishe.person.databinding.PersonActivityPersonalBuyBinding
import com.ogaclejapan.smarttablayout.SmartTabLayout
import analytics.ElementTrack
import router.Router
import callback.HttpCallback
import purchase.cards.FragmentCardFactory
import kotlin.jvm.JvmField

@StabilityInferred(parameters = 0)
@Route(path = PurchasedActivity.ROUTER_PATH)
class PurchasedActivity : AbsBaseActivity(), Toolbar.OnMenuItemClickListener, ViewPager.OnPageChangeListener {

    /**
     * Set in setContentView; every view access in this class goes through it.
     */
    private lateinit var binding:PersonActivityPersonalBuyBinding

    /**
     * 当前 ViewPager 的滑动状态
     */
    private var pageScrollState = 0

    /**
     * Assigned only in setupViewPager, which runs only when the response has cards. updateTabState
     * uses it to bound tab positions.
     */
    private lateinit var fragments: ArrayList<AbsBaseFragment>
    /**
     * 分页数据 adapter
     */
    var pageAdapter: BaseFragmentViewPagerAdapter? = null

    /**
     * Filled from the intent extra by PurchasedActivity$$ARouter$$Autowired; empty means select the
     * first card.
     */
    @JvmField
    @Autowired(name = EXTRA_SELECTED_CARD_ID)
    var mApointCardId: String = ""

    var mCollectService: BoughtSkuApi? = null

    /**
     * Starts empty; BoughtSkuInfoCallback replaces its data with the SKU categories.
     */
    var mSkuAdapter = SkuChildAdapter(ArrayList())


    /**
     * 找出指定的 Card，如果没有找到，取第一个.
     *
     * @param list
     * @return
     */
    private fun findCardPosition(list: List<BoughtCard>): Int {
        // For example, with card ids [a, b, c]: an empty id gives 0, "b" gives 1, and an id not in
        // the list also gives 0.
        if (TextUtils.isEmpty(mApointCardId)) {
            return 0
        }
        for (boughtCard in list) {
            if (boughtCard.card_id.equals(mApointCardId)) {
                return list.indexOf(boughtCard)
            }
        }
        return 0
    }

    /**
     * 为已购卡片创建 Fragment，绑定 ViewPager 与 Tab，并选中指定的卡片.
     *
     * @param list
     */
    private fun setupViewPager(list: List<BoughtCard>) {
        val factory = FragmentCardFactory()
        // The position is computed from the raw list and applied only after the adapter and tabs
        // are attached.
        val position = findCardPosition(list)
        fragments = factory.createCardFragments(list)
        pageAdapter = BaseFragmentViewPagerAdapter(mFragmentManager, fragments)

        binding.viewpagerCoin.adapter = pageAdapter
        // The tab strip builds its tabs from the adapter set just above, using TabViewProvider.
        binding.tabs.setViewPager(binding.viewpagerCoin)
        binding.viewpagerCoin.currentItem = position
    }

    private fun updateTabState(selected: Boolean, position: Int, positionOffset: Float) {
        // Positions outside fragments or without a tab view are skipped, so position + 1 past the
        // last page does nothing. Every tab view is cast to AlphaChangeListener.
        if (binding.tabs == null || !CollectionUtils.isValidIndex(fragments, position)) {
            return
        }
        if (binding.tabs.getTabAt(position) == null) {
            return
        }
        val view = binding.tabs.getTabAt(position) as AlphaChangeListener
        view?.onAlphaChanged(selected, positionOffset)
    }

    inner class TabViewProvider : SmartTabLayout.TabProvider {
        override fun createTabView(container: ViewGroup, position: Int, adapter: PagerAdapter): View {
            // A tab is marked selected only if its position equals the pager's current item when
            // the tab is created.
            val view = ClassmateCircleTabView(mContext)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
            view.layoutParams = params
            var tabSelected = false
            if (binding.viewpagerCoin != null) {
                tabSelected = position == binding.viewpagerCoin.currentItem
            }
            view.setTitleAndStyle(adapter.getPageTitle(position), false, tabSelected)
            return view
        }
    }

    inner class BoughtSkuInfoCallback : HttpCallback<BoughtSkuInfo>()  {
        override fun onSuccess(code: Int, info: BoughtSkuInfo?) {
            binding.flLoading?.visibility = View.GONE
            // Treats the body as required: info!! throws if it is null.
            info!!
            // The header card is shown only when categories exist. Without cards, no pager adapter
            // is created.
            if (!CollectionUtils.isEmpty(info.skuCategory)) {
                mSkuAdapter.setNewData(info.skuCategory)
                binding.cvHeader.visibility = View.VISIBLE
            } else {
                binding.cvHeader.visibility = View.GONE
            }
            if (!CollectionUtils.isEmpty(info.boughtCardList)) {
                setupViewPager(info.boughtCardList)
            }
        }

        override fun onFail(code: Int, throwable: Throwable?) {
            // On failure the header is hidden and the loading layout is made visible.
            binding.cvHeader.visibility = View.GONE
            binding.flLoading?.visibility = View.VISIBLE
        }
    }

    override fun setContentView() {
        // Clears the toolbar's own title and writes the heading into the toolbar_title TextView
        // instead. Back navigation calls onBackPressed, and menu clicks go to onMenuItemClick.
        binding=PersonActivityPersonalBuyBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        val toolbar = actionBarToolbar
        setSupportActionBar(toolbar)
        toolbar.setOnMenuItemClickListener(this)
        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal)
        toolbar.title = ""
        findViewById<TextView>(R.id.toolbar_title).text = "购买记录"
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun initView() {
        // A two-column grid for the SKU categories. The custom tab provider is installed here,
        // before setupViewPager attaches the pager.
        binding.rvSkuList.layoutManager = GridLayoutManager(mContext, 2)
        binding.rvSkuList.adapter = mSkuAdapter;
        binding.tabs.setCustomTabView(TabViewProvider())
    }

    override fun isNotSaveFragmentState(): Boolean {
        return true
    }

    override fun initData() {
        mCollectService = HttpRestManager.getInstance().createService(
            BoughtSkuApi::class.java
        )
        HttpResultMerger.subscribeWithCallback(mCollectService!!.getBoughtSkuList(), BoughtSkuInfoCallback().bindLifeCycle(this))
    }

    override fun bindListener() {
        // Items without a page_url do nothing. Otherwise the router opens that URL, and a click
        // event records this page's routerPath and the SKU name.
        mSkuAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val skuInfo = adapter.getItem(position) as SkuInfo
            if (!TextUtils.isEmpty(skuInfo.page_url)) {
                Router.getInstance()
                    .build(Uri.parse(skuInfo.page_url))
                    .navigation(mContext)
                val eventProperties = EventProperties()
                eventProperties.put("page_id", routerPath)
                eventProperties.put("element_name", skuInfo.sku_name)
                ElementTrack.trackElementClick(eventProperties)
            }
        })

        // This activity's page callbacks drive the tab alpha.
        binding.viewpagerCoin.addOnPageChangeListener(this)

    }

    override fun bindData() {

    }

    override fun getSceneTag(): Int {
        return 185722
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.person_toolbar_menu_letter, menu)
        return true
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The letter action opens LetterActivity. Both branches return false.
        if (item != null && item.itemId == R.id.action_letter) {
            startNewActivity(LetterActivity::class.java, false, null)
            return false
        }
        return false
    }

    override fun onPageScrollStateChanged(state: Int) {
        // page 的状态改变，更新当前的状态
        pageScrollState = state
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Only user drags animate the tabs. For example, dragging from page 1 at offset 0.3 calls
        // updateTabState(true, 1, 0.3) and updateTabState(false, 2, 0.3).
        if (pageScrollState != ViewPager.SCROLL_STATE_DRAGGING) {
            return
        }
        // 当 page 正在滑动的时候，当前页 position 置灰效果递减，下一页 position+1 递增
        updateTabState(true, position, positionOffset)
        updateTabState(false, position + 1, positionOffset)
    }

    override fun onPageSelected(position: Int) {
        // During a drag, onPageScrolled already handles the alpha. Otherwise the selected tab is
        // given offset 0.
        if (pageScrollState != ViewPager.SCROLL_STATE_DRAGGING) {
            // 当 page 没有在滑动的时候，选中的 position 置灰态是满的
            updateTabState(true, position, 0.0f)
        }
    }

    companion object {
        const val ROUTER_PATH = "/person/mine/shoppingcart"
        const val EXTRA_SELECTED_CARD_ID = "selected_card_id"
    }
}
