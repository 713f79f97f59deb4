/*
 * Shows a tappable status badge for a room, driven by the state of the FlowHouseData passed to
 * setData: 1 or 2 show a reserve or reserved label, 3 shows a looping live animation, and 4 shows
 * an ended label. Tapping the badge in state 1 or 2 sends a reservation request when isBespeak()
 * is false; in every other case it runs the callback given to setJumpToTargetPage. A successful
 * reservation writes is_bespeak back into the held data and switches the label to reserved.
 */
package com.eltalix.yanxishe.exploreflowpage.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieDrawable
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.databinding.DiscussExploreStatusBinding
import com.eltalix.yanxishe.exploreflowpage.entity.FlowHouseData
import com.eltalix.yanxishe.exploreflowpage.entity.post.DiscussRoomReservation

import app.http.HttpRestManager
import explore.network.FlowhouseApi

import kotlinx.coroutines.launch

/**
 * @desc 状态栏
 *
 */
class HDExploreStatusView@JvmOverloads constructor(
    private val context: Context, attrs: AttributeSet? = null)
    :FrameLayout(context, attrs) {

    //当前数据
    private var flowHouseData:FlowHouseData?= null

    //跳转目标页
    private var jumpToTargetPage:(()->Unit)?=null

    //网络请求
    private val api:FlowhouseApi by lazy {
        // Created on first use, so a view that is never tapped in a reservable state builds no
        // service.
        HttpRestManager.getInstance().createService(FlowhouseApi::class.java)
    }

    /**
     * Inflated straight into this FrameLayout, so the layout's views become its children.
     */
    private val binding: DiscussExploreStatusBinding=DiscussExploreStatusBinding
        .inflate(LayoutInflater.from(context),this,true)

    /**
     * The animation is set up here but only played when setData delivers state 3.
     */
    init {
        binding.lottieLiving.apply {
            repeatCount = LottieDrawable.INFINITE
            progress=0f
            setAnimation("discuss_living_lottie_res.json")
        }
        setupClickListener()
    }
    private fun setupClickListener(){
        binding.layoutStatus.setOnClickListener { onButtonClick(it) }
    }
    //按钮点击事件
    private fun onButtonClick(view: View) {
        // Example: state 2 with isBespeak() false sends a reservation; the same state with
        // isBespeak() true runs the jump callback, as does any other state or null data.
        if (flowHouseData?.state==1||flowHouseData?.state==2){
            if (flowHouseData!=null&&!flowHouseData!!.isBespeak()){
                reserve()
            }else{
                jumpToTarget()
            }

        }else{//其它状态跳转目标页
            jumpToTarget()
        }
    }
    //根据是否预约状态改变文案
    private fun setBookState(isBooked:Boolean){
        if(isBooked){
            binding.tvStatus.text="已预约"
            binding.layoutStatus.setBackgroundResource(R.drawable.shape_cr_fdcd00_r14)
        }else{
            binding.tvStatus.text="预约"
            binding.layoutStatus.setBackgroundResource(R.drawable.shape_cr_fdcd00_r14)
        }
    }
    //跳转目标页
    private fun jumpToTarget(){
        jumpToTargetPage?.invoke()
    }
    //预约
    private fun reserve(){
        // Needs an attached view with a lifecycle owner; without one the tap does nothing, and the
        // request is cancelled when that lifecycle ends.
        this@HDExploreStatusView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // With no data or no room_id the request is skipped.
            val roomId = flowHouseData?.room_id ?: return@launch
            // Any non-success result changes nothing here; apiCall is asked to show the error
            // itself.
            when (val res = apiCall(showError = true){ api.bookFlowhousePerson(DiscussRoomReservation(roomId)) } ){
                is ApiResponse.Success->{
                    // Updates the shared data so later taps and setData calls see the new
                    // reservation state.
                    flowHouseData?.is_bespeak = 1
                    setBookState(true)
                    ToastUtils.showLong("预约成功，该预约仅用于探索流通知！")

                }
                else -> {}
            }
        }
    }

    //更新状态
    private fun updateStatus(data:FlowHouseData){
        // A state outside 1 to 4 leaves the badge exactly as it was.
        when (data.state){
            1->{
                binding.lottieLiving.cancelAnimation()
                binding.lottieLiving.visibility=View.GONE
                binding.tvStatus.setTextColor(Color.parseColor("#333333"))
                setBookState(data.isBespeak())
            }
            2->{
                binding.lottieLiving.cancelAnimation()
                binding.lottieLiving.visibility= GONE
                binding.tvStatus.setTextColor(Color.parseColor("#333333"))
                setBookState(data.isBespeak())
            }
            3->{//直播中
                binding.lottieLiving.visibility=View.VISIBLE
                binding.lottieLiving.playAnimation()
                binding.tvStatus.text="直播中"
                binding.layoutStatus.setBackgroundResource(R.drawable.shape_cr_f8f8f8_r14)
                binding.tvStatus.setTextColor(Color.parseColor("#f04343"))

            }
            4->{//已结束
                binding.lottieLiving.cancelAnimation()
                binding.lottieLiving.visibility=View.GONE
                binding.tvStatus.text="已结束"
                binding.tvStatus.setTextColor(Color.parseColor("#999999"))
                binding.layoutStatus.setBackgroundResource(R.drawable.shape_cr_66ffffff_r14)
            }
        }
    }

    /**
     * Passing null clears the held data but keeps the current badge on screen, and taps then go to
     * the jump callback.
     */
    fun setData(data:FlowHouseData?){
        flowHouseData=data
        if (flowHouseData!=null){
            updateStatus(flowHouseData!!)
        }
    }



    fun setJumpToTargetPage(jump: (() -> Unit)?) {
        jumpToTargetPage=jump
    }
}
