/*
 * Shows a panel that slides up from the bottom and introduces a discussion room: its title, an
 * optional announcement, the total duration and one row for each flow step. The companion's show
 * stores the room info in the arguments bundle and swaps the fragment into pop_framelayout under a
 * fixed tag. removeStepFragment looks the fragment up by that same tag to dismiss it. The
 * base-class hooks create the binding, keep the bottom padding matched to the navigation bar, wire
 * the back and top-area dismissals, and build the step rows from the arguments. onDestroyView
 * unregisters the back callback and drops the binding.
 */
package com.eltalix.yanxishe.discussroom.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.databinding.DiscussRoomV2FragmentIntroduceBinding
import com.eltalix.yanxishe.discussroom.databinding.DiscussRoomV2IntroduceStepViewBinding
import com.eltalix.yanxishe.discussroom.entity.DiscussRoomV2Info
import com.eltalix.yanxishe.discussroom.entity.DiscussRoomV2Info.FlowHouseStep
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel

import kotlinx.coroutines.launch

/**
 * 讨论室2.0 介绍页面
 */
class DiscussRoomV2IntroduceFragment : AbsBaseFragment() {

    companion object {

        private const val KEY_INFO = "key_discuss_room_v2_info"
        /**
         * show and removeStepFragment share this tag, which is how removal finds the fragment that
         * show added.
         */
        private const val STEP_FRAGMENT_TAG = "DiscussRoomV2StepFragment"

        /**
         * 显示讨论室介绍页面
         */
        fun show(fragmentManager: FragmentManager, info: DiscussRoomV2Info?): DiscussRoomV2IntroduceFragment {
            val fragment = DiscussRoomV2IntroduceFragment()

            fragment.arguments = Bundle().apply {
                putSerializable(KEY_INFO, info)
            }

            // replace removes any fragment already in pop_framelayout. commitAllowingStateLoss
            // lets this run after state is saved, but the change can then be lost on restore.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(
                            R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                            R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
                    .replace(R.id.pop_framelayout, fragment, STEP_FRAGMENT_TAG)
                    .commitAllowingStateLoss()
            // The commit only schedules the transaction, so the returned instance may not be
            // attached yet.
            return fragment
        }

        /**
         * 删除
         */
        fun removeStepFragment(fragmentManager: FragmentManager) {
            val stepFragment = fragmentManager
                    .findFragmentByTag(STEP_FRAGMENT_TAG)

            fragmentManager.beginTransaction()
                    .setCustomAnimations(
                            R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                            R.anim.fragment_bottom_in, R.anim.fragment_bottom_out
                    )
                    .also {
                        // If no attached fragment has the tag, an empty transaction is still
                        // committed.
                        if (stepFragment?.isAdded == true) {
                            it.remove(stepFragment)
                        }
                    }.commitAllowingStateLoss()
        }
    }

    private var binding: DiscussRoomV2FragmentIntroduceBinding? = null
    private var info: DiscussRoomV2Info? = null
    val systemBarsViewModel by activityViewModels<SystemBarsViewModel>()
    /**
     * lazy makes bindListener register the same instance that onDestroyView removes. The callback
     * is enabled from the start, so while registered it takes every back press from the activity.
     */
    private val backPressedCallback: OnBackPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                removeStepFragment(this@DiscussRoomV2IntroduceFragment.parentFragmentManager)
            }
        }
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DiscussRoomV2FragmentIntroduceBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun initView(rootView: View?) {
        lifecycleScope.launch {
            // Collection follows the fragment's lifecycleScope rather than the view's, so the
            // null-safe binding access matters after onDestroyView. A navigationBarsHeight of 48
            // gives 48 px of bottom padding.
            systemBarsViewModel.statusFlow.collect {
                binding?.llContent?.setPadding(0, 0, 0, it.navigationBarsHeight)
            }
        }
        binding?.swipbackLayout?.setEnableHorizontallyScroll(false)
    }

    override fun bindListener() {
        // No lifecycle owner is passed here, so only the remove call in onDestroyView unregisters
        // the callback.
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)

        binding?.vTop?.setOnClickListener {
            removeStepFragment(parentFragmentManager)
        }
    }

    override fun bindData() {

    }

    override fun initData() {
        // With a missing argument this yields null, and the method returns with the layout left at
        // its defaults.
        info = arguments?.getSerializable(KEY_INFO) as DiscussRoomV2Info?
        if (info == null) return

        binding?.tvTitle?.text = info?.room_name

        if (!info?.announcement.isNullOrEmpty()) {
            binding?.tvContent?.text = info?.announcement
            binding?.tvContent?.visibility = View.VISIBLE
        } else {
            binding?.tvContent?.visibility = View.GONE
        }

        // A discuss_duration of 30 shows "总时长：30分钟". A missing discuss_info or duration shows 0.
        binding?.tvTotalDuration?.text = "总时长：" + (info?.discuss_info?.discuss_duration ?: 0L) + "分钟"
        // Clearing first keeps rows from doubling if initData runs again on the same view.
        binding?.llSteps?.removeAllViews()
        info?.flowhouse_steps?.forEach {
            val view = createStepView(it)
            binding?.llSteps?.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    private fun createStepView(step: FlowHouseStep): View {
        val view = StepIntroduceView(mContext).also {
            it.setFlowHouseStep(step)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback.remove()
        binding = null
    }

    /**
     * 步骤视图
     */
    class StepIntroduceView @JvmOverloads constructor(
            context: Context,
            attrs: AttributeSet? = null,
    ) : FrameLayout(context, attrs) {
        private val binding: DiscussRoomV2IntroduceStepViewBinding
        private var step: FlowHouseStep? = null

        init {
            // Attaching to this FrameLayout makes the inflated layout its only child.
            binding = DiscussRoomV2IntroduceStepViewBinding.inflate(LayoutInflater.from(context), this, true)
        }

        fun setFlowHouseStep(step: FlowHouseStep) {
            this.step = step
            binding.tvStepName.text = step.title

            val duration = SpannableStringBuilder()
            val subColor = ForegroundColorSpan(Color.parseColor("#999999"))
            // The builder is new, so start is 0 and the grey span covers only the per-person text.
            val start = duration.length

            // With duration_type 1 and duration 5 this gives "5分钟/人 ". Any other type gives a
            // single grey space.
            val durationTime = if (step.duration_type == 1) {
                "${step.duration}分钟/人 "
            } else {
                " "
            }

            duration.append(durationTime).setSpan(subColor, start, duration.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // The end of the span is exclusive, so text appended at the end stays in the default
            // colour. A duration_total of 20 gives "5分钟/人 20 分钟".
            duration.append("${step.duration_total} 分钟")

            binding.tvStepDuration.text = SpannedString(duration)
        }
    }
}
