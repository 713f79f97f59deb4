/*
 * Activity form of the discussion-ended prompt, reusing the same layout as the dialog fragment.
 * Its timing state comes from a GlobalFlowTimingViewModel held by a shared store owner, not by
 * this activity. initView collects that state: when closeDiscuss is set it shows 00 and finishes,
 * otherwise it shows the remaining milliseconds as seconds, with -1 as zero. Returning to the main
 * room posts a DiscussRoomFinishEvent on RxBus before finishing, while the other taps only finish.
 */
package com.eltalix.yanxishe.discussroom.dialog

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.event.RxBus
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.discussroom.DiscussRoomV2Activity
import com.eltalix.yanxishe.discussroom.databinding.DiscussRoomV2DialogFinishTipBinding
import com.eltalix.yanxishe.discussroom.viewmodel.GlobalFlowTimingViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class DiscussRoomV2FinshTipDialogActivity:AbsBaseActivity() {

    private lateinit var mViewBinding: DiscussRoomV2DialogFinishTipBinding

    /**
     * ViewModelProvider hands back the same instance to every caller using this store owner, so
     * the countdown is shared beyond this activity.
     */
    private val viewModel = ViewModelProvider(GlobalFlowTimingViewModel.getStoreOwner())
        .get(GlobalFlowTimingViewModel::class.java)

    override fun setContentView() {
        mViewBinding = DiscussRoomV2DialogFinishTipBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
    }

    override fun bindListener() {
        mViewBinding.apply {

            // A tap anywhere on the root view, not only on a button, closes the activity.
            root.setOnClickListener {
                finish()
            }

            // 关闭动作
            btnKnow.setOnClickListener {
                finish()
            }

            // 返回主会场
            btnGoMainRoom.setOnClickListener {
                // The host room is told through the bus, since this activity has no listener
                // reference.
                RxBus.getInstance().post(DiscussRoomV2Activity.DiscussRoomFinishEvent())
                finish()
            }
        }
    }

    override fun initView() {
        // Collection is bound to the activity's lifecycleScope and stops when it is destroyed.
        lifecycleScope.launch {

            viewModel.stateFlow.collect(object :FlowCollector<GlobalFlowTimingViewModel.FlowTimingState>{
                override suspend fun emit(value: GlobalFlowTimingViewModel.FlowTimingState) {
                    // closeDiscuss takes priority over the countdown value and closes this screen.
                    if(value.closeDiscuss){
                        changeCountDownUI(0)
                        finish()
                    }else{
                        if(value.countDownTimerData == -1L){
                            changeCountDownUI(0)
                        }else{
                            // Milliseconds to whole seconds; for example 9999 becomes 9.
                            changeCountDownUI(value.countDownTimerData/1000)
                        }
                    }
                }
            })
        }
    }

    fun changeCountDownUI(countDownSecond:Long){
        val tempStr = String.format("%1\$02d", countDownSecond)
        mViewBinding.apply {
            tvCountdown.text = String.format("倒计时%s秒",tempStr)
        }
    }

}
