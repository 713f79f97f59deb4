package com.eltalix.yanxishe.modules.course.reward.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.course.reward.RewardViewModel
import com.eltalix.yanxishe.modules.course.reward.entity.RewardObject
import com.eltalix.yanxishe.modules.pay.helper.CoinRechargeViewModel
import com.eltalix.yanxishe.tools.PipManager
import h0.Router
import kotlinx.coroutines.launch
import app.course.analytics.PopEventTracker
import app.common.OrientationHelper2

@Route(path = "/live/reward")
class RewardDialogFragment : AbsBaseDialogFragment() {

    // Shared with the activity; the course id from the arguments goes to the view model.
    private val rewardViewModel: RewardViewModel by activityViewModels(factoryProducer = {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                val courseId = arguments?.getString("course_id")
                // The factory runs only when the activity has no RewardViewModel yet, so a later
                // dialog keeps the course id of the first one.
                return RewardViewModel(courseId) as T
            }
        }
    })

    val coinRechargeViewModel: CoinRechargeViewModel by activityViewModels()

    override fun initView(view: View?) {

    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onDestroyView() {
        super.onDestroyView()
        OrientationHelper2.setPortraitForContext(context)
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            RewardDialogPage(rewardViewModel, arguments?.getString("reward_id"), routerPath) {
                Router.getInstance().build("/recharge/pop").navigation().let {
                    // Anything the route returns that is not a DialogFragment is ignored. Showing
                    // it on the child manager ties it to this dialog.
                    if (it is DialogFragment) it.show(
                        childFragmentManager,
                        ""
                    )
                }
            }
        }
        return composeView
    }

    override fun onPause() {
        super.onPause()
        // Entering picture-in-picture closes the dialog. Allowing state loss avoids the exception
        // when state is already saved.
        if (PipManager.isInPipMode(context)) {
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the portrait reset in onDestroyView; every view this dialog creates switches
        // to landscape until that view is destroyed.
        OrientationHelper2.setLandscapeForContext(context)

        EventProperties().let {
            it.put("page_id", routerPath)
            it.put("pop_nane", "赞赏弹窗")
            PopEventTracker.trackPopView(it)
        }

        val rewardId = arguments?.getString("reward_id")
        // With a reward id nothing is loaded here; the id goes to the page instead.
        if (rewardId.isNullOrEmpty()) {
            rewardViewModel.loadData(false)
        }

        // Bound to the view lifecycle, so these collectors stop when the view is destroyed and
        // restart with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Reload after a successful payment
            launch {
                rewardViewModel.paySuccessFlow.collect {
                    rewardViewModel.loadData(false)
                }
            }
            // Close the dialog on a failed request
            launch {
                rewardViewModel.errorEvents.collect {
                    if (it is ApiResponse.Failure) {
                        dismissAllowingStateLoss()
                    }
                }
            }
            // Forward a finished coin recharge to the reward view model
            launch {
                coinRechargeViewModel.payStateFlow.collect {
                    if (it is ApiResponse.Success) {
                        rewardViewModel.paySuccess()
                    }

                }
            }
        }
    }

    override fun bindListener() {

    }

    override fun bindData() {

    }

    override fun isWrapHeight(): Boolean {
        return true
    }

    companion object {

        /**
         * A null rewardObject leaves reward_id null, so onViewCreated loads the data itself.
         */
        fun newInstance(courseId: String, rewardObject: RewardObject?): RewardDialogFragment {
            return RewardDialogFragment().apply {
                val args = Bundle()
                args.putString("course_id", courseId)
                args.putString("reward_id", rewardObject?.reward_id)
                args.putString("teacher_id", rewardObject?.teacher_info?.teacher_name)
                arguments = args
            }
        }
    }
}
