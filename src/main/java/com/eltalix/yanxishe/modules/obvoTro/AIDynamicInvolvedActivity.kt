/*
 * Shows three list fragments as tabs in a ViewPager, with a custom tab strip and a toolbar that
 * has a back button. setContentView must run first, because it fills the lateinit binding that
 * initView, initData and bindListener all read. initView installs a plain tab provider, and
 * initData later replaces it when it builds the fragments, the adapter and the styled tabs. The
 * shared fragments list gives the page order, the adapter's ids and positions, and the names
 * reported on each page selection. One video view is created on demand for the content and
 * released when playback stops or the page finishes.
 */
package com.eltalix.yanxishe.modules.obvoTro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import account.AccountManager
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.common.CollectionUtils
import app.common.ResourceUtils
import app.common.ScreenUtils
import analytics.ElementTrack
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.yanxishe.course.databinding.ObvoTroActivityDynamicMyInvolvedBinding
import com.eltalix.yanxishe.courseappraiselib.R
import com.eltalix.yanxishe.modules.course.mediaplay.widget.DynamicVideoCallback
import com.eltalix.yanxishe.modules.course.mediaplay.widget.DynamicVideoView
import com.eltalix.yanxishe.modules.widget.CommonTabProvider

@Route(path = AIDynamicInvolvedActivity.ROUTE)
class AIDynamicInvolvedActivity: AbsBaseActivity(), DynamicVideoCallback {

    companion object {
        const val ROUTE = "/obvotro/myJoin/interaction"
    }

    /**
     * Reading this before setContentView assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ObvoTroActivityDynamicMyInvolvedBinding

    /**
     * The list index is the ViewPager page index, so the order of adding here fixes the tab order.
     */
    private val fragments = ArrayList<AbsBaseFragment>()

    private var pagerAdapter: BaseFragmentViewPagerAdapter? = null

    /**
     * Null until the first request, then the same instance is reused.
     */
    private var videoView: DynamicVideoView? = null

    /**
     * Only the first fragment gets arguments, and calling this twice would append duplicate tabs.
     */
    private fun initFragments() {
        //我发布的
        val mineCreatedList = DynamicMineListFragment()
        mineCreatedList.title = "我发布的"
        val args = Bundle()
        args.putInt("param_dynamics_type", 11)
        // The id is read once, when the fragment is created.
        args.putString("param_target_user_id", AccountManager.getInstance().uid2)
        mineCreatedList.arguments = args
        fragments.add(mineCreatedList)

        //我的呼应
        val mineHelloList = DynamicMineCommentsFragment()
        mineHelloList.title = "我的呼应"
        fragments.add(mineHelloList)

        //点赞
        val mineLikeList = DynamicMineHelloListFragment()
        mineLikeList.title = "点赞"
        fragments.add(mineLikeList)
    }

    override fun bindListener() {
        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // The tab title becomes the element name, and getOrNull sends null instead of throwing
            // for a position outside the list.
            override fun onPageSelected(position: Int) {
                val eventProps = EventProperties()
                eventProps.put("page_id", routerPath ?: "")
                eventProps.put("view_tab", "我参与的")
                eventProps.put("element_name", fragments.getOrNull(position)?.title?.toString())
                ElementTrack.trackElementClick(eventProps)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        initFragments()

        // The limit equals the fragment count (3), so every page stays alive while the user
        // swipes.
        viewBinding.viewPager.offscreenPageLimit = fragments.size
        // adapter的配置,让ViewPager.notifyDataSetChanged()有效
        pagerAdapter = object : BaseFragmentViewPagerAdapter(mFragmentManager, 1, fragments) {
            // A valid index gives the fragment's hashCode, so an id follows its fragment when the
            // list changes. An invalid index falls back to the position, so position 5 with 3
            // fragments gives 5.
            override fun getItemId(position: Int): Long {
                return if (!CollectionUtils.isValidIndex(fragments, position)) {
                    position.toLong()
                } else {
                    fragments[position].hashCode().toLong()
                }
            }

            // A fragment still in the list reports its current index. A removed one gets
            // POSITION_NONE, so the pager drops it on notifyDataSetChanged.
            override fun getItemPosition(`object`: Any): Int {
                return if (`object` is Fragment) {
                    if (fragments.contains(`object`)) {
                        fragments.indexOf(`object`)
                    } else {
                        // 就是要让ViewPager.notifyDataSetChanged()有效
                        POSITION_NONE
                    }
                } else {
                    super.getItemPosition(`object`)
                }
            }
        }
        viewBinding.viewPager.adapter = pagerAdapter

        val tabProvider = object : CommonTabProvider(mContext, viewBinding.viewPager, viewBinding.smartTabs) {
            override fun getTabPadding(): Int {
                // 24dp is converted to pixels for the current screen density.
                return ScreenUtils.getInstance().dpToPx(24)
            }
        }
        // Both size values are 18, so the text size stays the same whatever the tab state.
        tabProvider.setTextSizes(18f, 18f)
        tabProvider.setColors(ResourceUtils.getColor(R.color.grey01),
                ResourceUtils.getColor(R.color.grey02))
        // This replaces the provider that initView installed.
        viewBinding.smartTabs.setCustomTabView(tabProvider)
        viewBinding.smartTabs.setViewPager(viewBinding.viewPager)
    }

    override fun initView() {
        // This is a plain provider; initData overwrites it with the padded, styled one.
        val tabProvider = CommonTabProvider(mContext, viewBinding.viewPager, viewBinding.smartTabs)
        viewBinding.smartTabs.setCustomTabView(tabProvider)
    }

    override fun onGotDynamicVideoView(): DynamicVideoView? {
        if(videoView == null){
            videoView = DynamicVideoView(mContext)
        }
        return videoView
    }

    override fun onPageFinish() {
        super.onPageFinish()

        // Stops any playing video when the page finishes.
        onStopPlay()
    }

    override fun onStopPlay() {
        videoView?.release()
    }

    override fun setContentView() {
        viewBinding = ObvoTroActivityDynamicMyInvolvedBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)

        val toolbar = actionBarToolbar
        setSupportActionBar(toolbar)
        val abs = supportActionBar
        // The !! cannot fail here, because the toolbar was set as the support action bar just
        // above.
        abs!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.mipmap.template_ic_back_normal)
        val toolbarTitle: TextView = toolbar.findViewById(R.id.toolbar_title)
        toolbarTitle.text = "我参与的互动"
        // Clears the built-in title so that only the custom title TextView shows text.
        toolbar.title = ""
        toolbar.setNavigationOnClickListener { onNavigationClick(it) }
    }

    /**
     * The navigation icon acts the same as the system back button.
     */
    private fun onNavigationClick(view: View) {
        onBackPressed()
    }
}
