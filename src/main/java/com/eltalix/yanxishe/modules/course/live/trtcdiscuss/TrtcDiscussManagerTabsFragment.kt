/*
 * Builds a live-management panel: a ViewPager whose pages depend on the user's role, with a
 * SmartTabLayout strip drawn by a custom tab provider. initData builds the page list, then wires
 * the adapter and the tabs. It also starts a coroutine that collects the view model's status. When
 * the pending connect-mic request count changes, it rebinds the tabs so createTabView redraws the
 * badge on the connect-mic tab. The view binding is valid only between onInflaterRootView and
 * onDestroyView, and mute changes are passed on to the first page.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import app.common.CollectionUtils
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentDiscussManagerTabsBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.DiscussGroupManagerTabFragment
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveStatus
import com.ogaclejapan.smarttablayout.SmartTabLayout

/**
 * 直播管理页面，包含tab列表
 */
class TrtcDiscussManagerTabsFragment : BaseTrtcDiscussManager() {

    companion object {
        const val TAG = "TrtcDiscussManagerTabsFragment"
    }

    private var _viewBinding: LivediscussFragmentDiscussManagerTabsBinding? = null

    /**
     * Throws if read before inflation or after onDestroyView has cleared the backing field.
     */
    private val viewBinding get() = _viewBinding!!

    private val mFragments = ArrayList<AbsBaseFragment>()

    private lateinit var mPagerAdapter: BaseFragmentViewPagerAdapter

    private var mTrtcDiscussManagerFragment: TrtcDiscussManagerFragment? = null

    /**
     * Last applyConnMikeNum that was seen. It starts at 0, so no badge shows until a nonzero count
     * arrives, and it lets repeated counts skip a tab rebuild.
     */
    private var mApplyConnMikeListSize = 0

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = LivediscussFragmentDiscussManagerTabsBinding.inflate(inflater!!,
            container,
            false)
        return viewBinding.root
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Clearing first keeps pages from doubling if initData runs again on this instance.
        mFragments.clear()
        val fragment = TrtcDiscussManagerFragment().apply {
            title = "直播管理"
            arguments = Bundle().apply {
                putString("course_id", mCourseId)
                putSerializable("live_obj_data",
                    liveObjData)
            }
        }
        mTrtcDiscussManagerFragment = fragment
        mFragments.add(fragment)
        // Only host or guest identities get the connect-mic tab and the group tab nested with it,
        // plus a visible indicator. Everyone else sees the single management page with a fully
        // transparent indicator.
        if (loginUserDiscussLiveViewModel.isHostIdentity() || loginUserDiscussLiveViewModel.isGuestIdentity()) {
            TrtcDiscussLianMaiTabFragment().apply {
                title = "连麦管理"
                arguments = Bundle().apply {
                    putString("course_id", mCourseId)
                    putSerializable("live_obj_data",
                        liveObjData)
                }
                mFragments.add(this)

                // The status is read once here, so the group-discussion tab is added only if group
                // discussion is already open when initData runs.
                if (loginUserDiscussLiveViewModel.status.value.isOpenGroupDiscuss()) {
                    if (loginUserDiscussLiveViewModel.isHostIdentity() || loginUserDiscussLiveViewModel.isGuestIdentity()) {
                        DiscussGroupManagerTabFragment().apply {
                            title = "分组探索"
                            mFragments.add(this)
                        }
                    }
                }
            }
            viewBinding.tabs.setSelectedIndicatorColors(Color.parseColor("#FDCD00"))
        } else {
            viewBinding.tabs.setSelectedIndicatorColors(Color.parseColor("#00000000"))
        }
        mPagerAdapter = BaseFragmentViewPagerAdapter(mFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mFragments)
        viewBinding.viewpager.adapter = mPagerAdapter
        // The limit equals the page count, so with three pages all three stay attached while the
        // user swipes.
        viewBinding.viewpager.offscreenPageLimit = mFragments.size
        viewBinding.tabs.setCustomTabView(CustomTabProvider(mContext))
        // setViewPager creates the tab views through the provider, so the custom provider must be
        // set before this call.
        viewBinding.tabs.setViewPager(viewBinding.viewpager)

        // 接收申请列表数据，动态修改申请列表数量布局
        lifecycleScope.launchWhenResumed {
            loginUserDiscussLiveViewModel?.status
                ?.collect { status -> dealApplyConnMikeListData(status) }
        }
    }

    private fun dealApplyConnMikeListData(loginUserDiscussLiveStatus: LoginUserDiscussLiveStatus) {
        // If the count goes from 0 to 3, the tabs are rebuilt once; a later emission still
        // carrying 3 does nothing.
        if (mApplyConnMikeListSize != loginUserDiscussLiveStatus.applyConnMikeNum) {
            mApplyConnMikeListSize = loginUserDiscussLiveStatus.applyConnMikeNum
            // Rebinding recreates every tab view, which is how the new count reaches
            // createTabView.
            viewBinding.tabs.setViewPager(viewBinding.viewpager)
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        viewBinding.ivClose.setOnClickListener {
            closeManagerPage()
        }
    }

    override fun bindListener() {
    }

    override fun bindData() {
    }

    /**
     * 自定义tab item View
     */
    inner class CustomTabProvider constructor(private val mContext: Context) :
        SmartTabLayout.TabProvider {
        /**
         * Called once per page whenever the tabs are bound to the pager. It reads
         * mApplyConnMikeListSize at that moment instead of updating an existing view.
         */
        override fun createTabView(container: ViewGroup, position: Int, adapter: PagerAdapter): View {
            var tabItemView = LayoutInflater.from(mContext)
                .inflate(R.layout.live_discuss_manager_tab_item_view, null)
            tabItemView.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
            var title = tabItemView.findViewById<TextView>(R.id.custom_text)
            title.text = adapter.getPageTitle(position)
            var newNum = tabItemView.findViewById<TextView>(R.id.tv_new_num)
            // The badge appears only on the connect-mic page and only for a nonzero count. For
            // example, 5 pending requests show "5", and 0 hides the badge.
            if (isLianMaiTabFragment(position) && mApplyConnMikeListSize != 0) {
                newNum.text = mApplyConnMikeListSize.toString()
                newNum.visibility = View.VISIBLE
            } else {
                newNum.visibility = View.GONE
            }
            return tabItemView
        }
    }

    fun isLianMaiTabFragment(position: Int): Boolean {
        // Matches by page type rather than a fixed index, because the connect-mic tab exists only
        // for hosts and guests.
        return CollectionUtils.isValidIndex(mFragments,
            position) && mFragments[position] is TrtcDiscussLianMaiTabFragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view hierarchy.
        _viewBinding = null
    }

    fun onUserAudioMuteStatus(isMute: Boolean) {
        // Does nothing if initData has not yet created the management page.
        mTrtcDiscussManagerFragment?.onUserAudioMuteStatus(isMute)
    }
}
