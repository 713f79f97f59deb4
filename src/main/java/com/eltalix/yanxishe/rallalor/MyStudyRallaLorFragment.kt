/*
 * Shows the user's appraisal tabs as a pager of grid fragments built from a server response.
 * initView sets up the tab strip's label views and an adapter that shares the `fragments` list.
 * initData calls loadData, which waits until the fragment is resumed, requests the tabs and passes
 * a successful result to updateTabs. updateTabs refills that shared list, notifies the adapter and
 * rebinds the tab strip, so initView must have run first. The view binding is only usable between
 * onInflaterRootView and onDestroyView.
 */
package com.eltalix.yanxishe.rallalor

import account.AccountManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import app.rallalor.api.AppraiseApi
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.rallalor.databinding.RallalorFragmentMyStudyRallaLorBinding
import com.eltalix.yanxishe.rallalor.entity.MyAppraiseTabsNetData
import com.eltalix.yanxishe.rallalor.widget.RallaLorView
import app.common.CollectionUtils
import app.common.ScreenUtils
import app.http.HttpRestManager

class MyStudyRallaLorFragment : AbsBaseFragment() {
    private var tabsData: MyAppraiseTabsNetData? = null
    private var pagerAdapter: BaseFragmentViewPagerAdapter? = null
    private val fragments = ArrayList<AbsBaseFragment>()

    private var _binding: RallalorFragmentMyStudyRallaLorBinding? = null
    /**
     * The `!!` throws if this is read before inflation or after onDestroyView has cleared
     * `_binding`.
     */
    private val binding get() = _binding!!

    override fun initView(contentView: View?) {
        binding.tabs.setCustomTabView { viewGroup, position, adapter ->
            val textView = TextView(mContext)
            textView.text = adapter.getPageTitle(position)
            val iArrayColorSelect = intArrayOf(
                Color.parseColor("#4287fb"), Color.parseColor("#666666")
            )
            // ColorStateList uses the first state set that matches, so the empty set must stay
            // last: it matches every state and acts as the fallback gray for unselected tabs.
            val sColorStatesSelect = arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf()
            )
            textView.setTextColor(ColorStateList(sColorStatesSelect, iArrayColorSelect))
            textView.setBackgroundResource(R.drawable.common_replay_course_tab_select_bg)
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                ScreenUtils.getInstance().dpToPx(28)
            )
            // The first tab gets a 16dp left inset and every later tab a 12dp gap, all 28dp tall
            // and at least 80dp wide.
            if (position == 0) {
                lp.leftMargin = ScreenUtils.getInstance().dpToPx(16)
            } else {
                lp.leftMargin = ScreenUtils.getInstance().dpToPx(12)
            }
            textView.layoutParams = lp
            textView.setPadding(
                ScreenUtils.getInstance().dpToPx(18f),
                0,
                ScreenUtils.getInstance().dpToPx(18f),
                0
            )
            textView.minWidth = ScreenUtils.getInstance().dpToPx(80)
            textView.textSize = 12f
            textView.gravity = Gravity.CENTER
            textView
        }
        // The adapter holds the same `fragments` list that updateTabs clears and refills. With
        // this behavior flag, only the visible page reaches RESUMED.
        pagerAdapter = object : BaseFragmentViewPagerAdapter(mFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments) {
            // Returning POSITION_NONE for a fragment that is no longer in the list makes the pager
            // drop its page on notifyDataSetChanged. Fragments still present report their current
            // index.
            override fun getItemPosition(`object`: Any): Int {
                if (`object` is Fragment) {
                    return if(fragments.contains(`object`)) fragments.indexOf(`object`) else POSITION_NONE
                }
                return super.getItemPosition(`object`)
            }

            // Id follows the fragment instance so rebuilt tabs get new pages
            override fun getItemId(position: Int): Long {
                // A position outside the list falls back to the position itself as the id.
                return if (!CollectionUtils.isValidIndex(fragments, position)) position.toLong() else fragments[position].hashCode().toLong()
            }
        }
        binding.viewPager.adapter = pagerAdapter
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own `layoutInflater`, not the nullable `inflater`
        // parameter.
        _binding = RallalorFragmentMyStudyRallaLorBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun bindListener() {

    }

    override fun bindData() {

    }

    override fun initData() {
        loadData()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here to stop holding the
        // destroyed view hierarchy.
        _binding = null
    }

    protected fun loadData() {
        val replayRequestApi = HttpRestManager.getInstance().createService(AppraiseApi::class.java)
        // The block suspends until the lifecycle is RESUMED, so the tabs are requested only while
        // the fragment is on screen.
        lifecycleScope.launchWhenResumed {
            val response = apiCall(showError = true) {
                replayRequestApi.getAppraiseTabs(AccountManager.getInstance().uid2, 0, 1)
            }
            if (response is ApiResponse.Success) {
                updateTabs(response.data)
            } else if (response is ApiResponse.Failure) {

            }
        }
    }

    /**
     * If `data` or its `sub_tab_list` is null, the list stays empty and the tab strip is hidden.
     * Each sub-tab becomes a grid fragment for its `filter_type`, and its title serves as both the
     * page title and the `view_tab` event property.
     */
    private fun updateTabs(data: MyAppraiseTabsNetData?) {
        tabsData = data
        // Clearing before notifyDataSetChanged makes getItemPosition return POSITION_NONE for
        // every old page, so only the new fragments stay.
        fragments.clear()
        if (data != null) {
            data.sub_tab_list?.forEach {
                fragments.add(RallaLorGridFragment.newInstance(it.filter_type, RallaLorView.EventPropertieData().apply {
                    view_tab = it.title
                }).apply {
                    setTitle(it.title)
                })
            }
        }
        pagerAdapter?.notifyDataSetChanged()
        // Binding the pager again rebuilds the tab views from the new page titles.
        binding.tabs.setViewPager(binding.viewPager)
        // The tab strip shows only with two or more tabs. With one tab its page still shows, but
        // without a tab bar.
        binding.tabs.isVisible = fragments.size > 1
    }

}
