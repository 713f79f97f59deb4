/*
 * Shows four counters (following, followers, days joined and study hours) in a bold font loaded
 * from the app assets. setData fills the numbers, and taps on the follower or following area are
 * passed as a type constant to an optional listener.
 */
package com.eltalix.yanxishe.modules.usercenter.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.eltalix.yanxishe.common.R
import com.eltalix.yanxishe.common.databinding.UserCenterFollowAndLearnDataViewBinding
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean

class UserFollowAndLearnDataLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    private lateinit var mContext: Context
    private lateinit var mListener: CallBackListener
    /**
     * Receives follower and following taps; while it is null, those taps do nothing.
     */
    var mIFollowListener: UserFollowLayout.OnFollowTypeListener? = null

    private lateinit var viewBinding: UserCenterFollowAndLearnDataViewBinding;

    init {
        initView(context)
    }


    private fun initView(context: Context) {
        mContext = context
        mListener = CallBackListener()
        viewBinding = UserCenterFollowAndLearnDataViewBinding.inflate(LayoutInflater.from(context), this, true)
        // The font is loaded once for each view and shared by all four number views;
        // createFromAsset fails if the asset file is absent.
        val typeface = Typeface.createFromAsset(mContext.assets, "fonts/DINArabic-Bold.ttf")
        viewBinding.followerNumText.typeface = typeface
        viewBinding.followingNumText.typeface = typeface
        viewBinding.joinTotalNumText.typeface = typeface
        viewBinding.learnNumText.typeface = typeface

        // Only these two areas are clickable; one shared listener tells them apart by view id.
        viewBinding.followerLayout.setOnClickListener(mListener)
        viewBinding.followingLayout.setOnClickListener(mListener)
    }

    /**
     * Numbers are shown unformatted through toString, so 1234 appears as "1234".
     */
    fun setData(user: UserBaseInfoBean.UserBaseInfo) {
        viewBinding.followingNumText.text = user.following_num.toString()
        viewBinding.followerNumText.text = user.follower_num.toString()
        viewBinding.joinTotalNumText.text = user.join_hd_days.toString()
        viewBinding.learnNumText.text = user.study_hours.toString()
    }

    inner class CallBackListener: View.OnClickListener {
        override fun onClick(v: View) {
            // The ids ll_follower and ll_following must be the ids of followerLayout and
            // followingLayout; any other id falls through with no callback.
            when(v.id) {
                R.id.ll_follower -> {
                    // 粉丝
                    mIFollowListener?.onFollowTypeClick(UserFollowLayout.FOLLOWER_TYPE)
                }
                R.id.ll_following -> {
                    // 关注
                    mIFollowListener?.onFollowTypeClick(UserFollowLayout.FOLLOWING_TYPE)
                }
            }
        }

    }


}
