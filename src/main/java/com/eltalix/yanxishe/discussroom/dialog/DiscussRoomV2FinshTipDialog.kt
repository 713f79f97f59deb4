/*
 * Discussion-ended prompt dialog that shows a seconds countdown and lets the user either close it
 * or leave the discussion room through the base class's listener. initData first shows the seconds
 * passed in arguments, then collects the activity-scoped view model's pastTimeFlow, turning
 * millisecond values into whole seconds and showing -1 as zero. The binding is created in
 * onInflaterRootView, and setCountDownText quietly does nothing while it is null.
 */
package com.eltalix.yanxishe.discussroom.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.eltalix.debug.klog.DebugLog
import com.eltalix.yanxishe.discussroom.databinding.DiscussRoomV2DialogFinishTipBinding
import com.eltalix.yanxishe.discussroom.viewmodel.DiscussRoomV2ViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 讨论结束提示
 */
class DiscussRoomV2FinshTipDialog: DiscussRoomV2BasePromptDialog() {

    private var binding: DiscussRoomV2DialogFinishTipBinding? = null

    /**
     * Becomes null only when the fragment has no arguments bundle; a bundle lacking the key gives
     * 0.
     */
    private var countDownSecond:Long? = 0
    private var roomId:String? = null

    /**
     * Scoped to the host activity, so this dialog reads the same pastTimeFlow that the activity's
     * screens update.
     */
    private val viewModel: DiscussRoomV2ViewModel by activityViewModels()

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DiscussRoomV2DialogFinishTipBinding.inflate(layoutInflater,container,false)
        return binding!!.root
    }

    override fun bindData() {

    }

    override fun bindListener() {
        binding?.apply {
            btnKnow.setOnClickListener {
                dismissAllowingStateLoss()
            }
            btnGoMainRoom.setOnClickListener {
                // Notifies the listener before dismissing; dismissAllowingStateLoss does not throw
                // if the host state is already saved.
                listener?.onLeaveDiscussRoom()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun initData() {
        countDownSecond = arguments?.getLong("arg_count_down_second",0)
        roomId = arguments?.getString("arg_room_id")
        countDownSecond?.let {
            setCountDownText(it)
        }
        // Collection runs in the fragment's lifecycleScope and is cancelled when that scope ends.
        lifecycleScope.launch {
            viewModel.pastTimeFlow.collect(object :FlowCollector<Long>{
                override suspend fun emit(value: Long) {
                    // -1 is treated as the countdown being over and shows as 00.
                    if(value ==-1L){
                        setCountDownText(0)
                    }else{
                        DebugLog.logDebug("倒计时时间-->"+value)
                        // Integer division truncates, so 15500 ms shows as 15 seconds.
                        setCountDownText(value/ 1000)
                    }
                }
            })
        }
    }

    override fun initView(view: View) {

    }

    fun setCountDownText(countDownSecond:Long){
        // Pads to at least two digits: 5 becomes "05", while 120 stays "120".
        val tempStr = String.format("%1\$02d", countDownSecond)
        binding?.apply {
            tvCountdown.text = String.format("倒计时%s秒",tempStr)
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object
}
