/*
 * Shows a group-discussion tab whose child fragment follows the logged-in user's discussion
 * status. initData collects the status flow for the life of the view and hands each value to
 * StatusCollector. StatusCollector compares it with the last value kept in mLoginUserDiscussStatus
 * and calls initFragment only when the open-discussion or grouping flag changes. initFragment puts
 * either the manager screen or the start-settings screen into the container. Each onResume sends a
 * tracking event.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentDiscussGroupManagerTabBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.BaseTrtcDiscussManager
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.viewmodel.GroupDiscussStateViewModel
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveStatus

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import analytics.ElementTrack

/**
 * 分组探索 Tab
 */
class DiscussGroupManagerTabFragment : BaseTrtcDiscussManager() {

    /**
     * Scoped to the activity, so it is the instance other fragments there get; here it only
     * supplies courseId for tracking.
     */
    private val groupDiscussStateViewModel by activityViewModels<GroupDiscussStateViewModel>()
    private var mDiscussGroupManagerFragment: DiscussGroupManagerFragment? = null
    private var mDiscussGroupStartSettingFragment: DiscussGroupStartSettingFragment2? = null

    private var viewBinding: LivediscussFragmentDiscussGroupManagerTabBinding? = null
    /**
     * Null until the first emission, so the first status compares unequal unless its open flag is
     * also null, and a child is created.
     */
    private var mLoginUserDiscussStatus: LoginUserDiscussLiveStatus? = null

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = LivediscussFragmentDiscussGroupManagerTabBinding.inflate(inflater!!, container, false)
        return viewBinding!!.root
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Tied to the view lifecycle, so collection stops in onDestroyView and restarts with a new
        // view.
        viewLifecycleOwner.lifecycleScope.launch {
            loginUserDiscussLiveViewModel.status.collect( StatusCollector(this@DiscussGroupManagerTabFragment))
        }
    }

    private fun initFragment(status: LoginUserDiscussLiveStatus?) {
        // Open discussion or grouping in progress shows the manager screen titled "关闭讨论"; anything
        // else, null included, shows start settings titled "开启讨论".
        if (status?.isOpenGroupDiscuss() == true || status?.isGrouping() == true) {
            mDiscussGroupManagerFragment = DiscussGroupManagerFragment()
            mDiscussGroupManagerFragment?.setTitle("关闭讨论")

            val beginTransaction = childFragmentManager.beginTransaction()
            // Falls back to id 0 when the binding is null.
            beginTransaction.replace(
                viewBinding?.container?.id ?: 0, mDiscussGroupManagerFragment!!,
                "DiscussGroupManagerFragment"
            )
            // Allowing state loss lets an emission after onSaveInstanceState commit without
            // throwing, but the swap may be lost on restore.
            beginTransaction.commitAllowingStateLoss()

        } else {
            mDiscussGroupStartSettingFragment = DiscussGroupStartSettingFragment2()
            mDiscussGroupStartSettingFragment?.setTitle("开启讨论")

            val beginTransaction = childFragmentManager.beginTransaction()
            beginTransaction.replace(
                viewBinding?.container?.id ?: 0,
                mDiscussGroupStartSettingFragment!!,
                "DiscussGroupStartSettingFragment"
            )
            beginTransaction.commitAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        val eventProperties = EventProperties()
        // Sent on every resume, not only the first.
        eventProperties.put("page_id", routerPath)
        eventProperties.put("element_name", "分组探索")
        eventProperties.put("content_type", "探索流课程")
        eventProperties.put("content_no", groupDiscussStateViewModel.courseId)
        ElementTrack.trackElementClick(eventProperties)
    }

    override fun initView(rootView: View?) {
        super.initView(rootView)
    }

    override fun bindData() {

    }

    override fun bindListener() {

    }


    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }


    /**
     * Example: last open=true, grouping=false. A new open=true, grouping=true rebuilds. A new
     * open=false rebuilds whatever grouping is. Equal flags rebuild nothing.
     */
    class StatusCollector(private val fragment: DiscussGroupManagerTabFragment) : FlowCollector<LoginUserDiscussLiveStatus> {

        override suspend fun emit(it: LoginUserDiscussLiveStatus) {
            //讨论状态 发生变化
            val lastIsOpenDiscuss = fragment.mLoginUserDiscussStatus?.isOpenGroupDiscuss()
            val thisIsOpenDiscuss = it.isOpenGroupDiscuss()
            if (lastIsOpenDiscuss == thisIsOpenDiscuss) {
                // 组队状态变化
                val lastIsGrouping = fragment.mLoginUserDiscussStatus?.isGrouping()
                val thisIsGrouping = it.isGrouping()
                if (lastIsGrouping != thisIsGrouping) {
                    fragment.initFragment(it)
                }
            } else {
                fragment.initFragment(it)
            }
            // Stored even when nothing was rebuilt, so the next emission compares against the
            // latest status.
            fragment.mLoginUserDiscussStatus = it
        }
    }
}
