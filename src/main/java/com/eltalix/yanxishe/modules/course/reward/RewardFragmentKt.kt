/*
 * Hosts the reward screen as a Compose page backed by a RewardViewModel kept in the activity's
 * ViewModelStore. initData starts loading. initView collects the view model's reward flow for as
 * long as the view exists and hands each value to RewardObjectCollector.
 */
package com.eltalix.yanxishe.modules.course.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.eltalix.yanxishe.modules.course.live.BaseLiveFragment
import com.eltalix.yanxishe.modules.course.reward.widget.RewardFragmentPage
import kotlinx.coroutines.launch

class RewardFragmentKt:BaseLiveFragment() {
    /**
     * Because the store belongs to the activity, fragments in that activity share one instance,
     * and the factory runs only when none exists yet. So course_id comes from the arguments of
     * whichever fragment created it first.
     */
    private val viewModelLazy = createViewModelLazy(
        RewardViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = {
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // This is null when there are no arguments or no course_id, and the null is
                    // passed to the view model.
                    val courseId = arguments?.getString("course_id")
                    // The cast is unchecked because the factory builds a RewardViewModel whatever
                    // modelClass asks for.
                    return RewardViewModel(courseId) as T
                }

            }
        }
    )

    private fun requireViewModel():RewardViewModel {
        return viewModelLazy.value
    }

    override fun initData() {
        refresh()
    }

    override fun initView(view: View?) {
        // The view lifecycle scope stops collection when the view is destroyed, while collect
        // suspends for as long as the flow stays active.
        viewLifecycleOwner.lifecycleScope.launch {
            requireViewModel().rewardObjectFlow.collect(RewardObjectCollector(this@RewardFragmentKt))
        }

    }

    override fun bindListener() {
    }

    override fun bindData() {
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
               RewardFragmentPage(requireViewModel())
            }
        }
    }
    /**
     * Also reachable from outside the fragment, and it reloads through the same call that initData
     * uses.
     */
    fun refresh() {
        requireViewModel().loadData()
    }
}
