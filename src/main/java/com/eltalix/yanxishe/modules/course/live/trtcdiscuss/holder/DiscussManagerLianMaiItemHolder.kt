/*
 * Shows one row of a discussion-management list for a user who has applied for, or is on, a mic
 * link, and turns its two buttons into calls on the adapter's callback. initView binds the views
 * and sets the listeners once. setData stores the item and sets the avatar, the name, and each
 * button's label, colour and visibility from the user's link state and identity types. The
 * listeners read the stored item when tapped. initView must run before setData, because the
 * binding is lateinit.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.holder

import android.graphics.Color
import android.view.View

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LiveDiscussManagerItemLianmaiBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.adapter.DiscussManagerAdapter
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.item.DiscussManagetLianMaiItem

/**
 * @des 连麦申请
 */
class DiscussManagerLianMaiItemHolder(view: View?, back: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<DiscussManagetLianMaiItem>(view, back) {

    private lateinit var viewBinding: LiveDiscussManagerItemLianmaiBinding
    /**
     * This is the last item bound to the holder. The listeners read it when a tap happens, so one
     * set of listeners serves whichever row the holder is reused for. It is null until setData
     * runs, so an earlier tap does nothing.
     */
    private var mItem: DiscussManagetLianMaiItem? = null
    override fun initView() {
        viewBinding = LiveDiscussManagerItemLianmaiBinding.bind(itemView)
        // The same button ends an active link or approves a pending one. The choice is made from
        // the user's link state at tap time, not from the label. The two ifs test one boolean, so
        // exactly one callback fires.
        viewBinding.lianmai.setOnClickListener {
            // If the item or its user info is missing, or the holder's callback is not a
            // DiscussManagerCallBack, the tap is silently ignored.
            mItem?.connMikeUserInfo?.let { connMikeUserInfo ->
                val isCurrentConnMike = connMikeUserInfo.isCurrentConnMike()
                if (isCurrentConnMike) {
                    (mIBaseItemCallBack as? DiscussManagerAdapter.DiscussManagerCallBack)?.onFinishConnMike(
                        connMikeUserInfo,
                        bindingAdapterPosition
                    )
                }
                if (!isCurrentConnMike) {
                    (mIBaseItemCallBack as? DiscussManagerAdapter.DiscussManagerCallBack)?.onPassApplyConnMike(
                        connMikeUserInfo,
                        bindingAdapterPosition
                    )
                }
            }

        }
        // This toggles guest status by passing the target identity type: 3 when the user is now a
        // guest, 2 when they are not.
        viewBinding.permissionSetting.setOnClickListener {
            mItem?.connMikeUserInfo?.let { connMikeUserInfo ->
                val isGuest = connMikeUserInfo.userIdentityIsGuest()
                if (isGuest) {
                    (mIBaseItemCallBack as? DiscussManagerAdapter.DiscussManagerCallBack)?.onChangeUserIdentity(
                        connMikeUserInfo,
                        3, //取消嘉宾
                        bindingAdapterPosition
                    )
                }
                if (!isGuest) {
                    (mIBaseItemCallBack as? DiscussManagerAdapter.DiscussManagerCallBack)?.onChangeUserIdentity(
                        connMikeUserInfo,
                        2, //设为嘉宾
                        bindingAdapterPosition
                    )
                }
            }
        }
    }

    override fun setData(item: DiscussManagetLianMaiItem) {
        mItem = item
        viewBinding.avatar.setImageUrlRes(
            item.connMikeUserInfo?.user_basic_info?.head_img ?: "",
            R.mipmap.ic_default_avatar
        )
        viewBinding.userName.text = item.connMikeUserInfo?.user_basic_info?.user_name
        val isCurrentConnMike = item.connMikeUserInfo?.isCurrentConnMike()
        val shape_cr_f5f5f5_r12 = R.drawable.shape_cr_f5f5f5_r12
        if (isCurrentConnMike == true) {
            viewBinding.lianmai.text = "结束连麦"
            viewBinding.lianmai.setTextColor(Color.parseColor("#999999"))
            viewBinding.lianmai.setBackgroundResource(shape_cr_f5f5f5_r12)
            // The permission button appears only when the viewer's own identity type is 1 and the
            // shown user is connected.
            if (item.myIdentityType == 1) {
                viewBinding.permissionSetting.visibility = View.VISIBLE
                // For example, a connected user of type 2 gets a grey "取消嘉宾" button, and type 3 or
                // 4 gets a blue "设为嘉宾" button. Any other type, or null, hides the button.
                when (item.connMikeUserInfo?.user_identity_type) {
                    2 -> {//已经是嘉宾
                        viewBinding.permissionSetting.visibility = View.VISIBLE
                        viewBinding.permissionSetting.text = "取消嘉宾"
                        viewBinding.permissionSetting.setTextColor(Color.parseColor("#999999"))
                        viewBinding.permissionSetting.setBackgroundResource(shape_cr_f5f5f5_r12)
                    }
                    3, 4 -> {//非嘉宾

                        viewBinding.permissionSetting.visibility = View.VISIBLE
                        viewBinding.permissionSetting.text = "设为嘉宾"
                        viewBinding.permissionSetting.setTextColor(Color.parseColor("#4287fb"))
                        viewBinding.permissionSetting.setBackgroundResource(R.drawable.shape_cr_ecf3fe_r12)
                    }
                    else -> {
                        viewBinding.permissionSetting.visibility = View.GONE
                    }
                }
            } else {
                viewBinding.permissionSetting.visibility = View.GONE
            }

        }
        // Holders are reused, so every path sets the permission button's visibility and the main
        // button's style explicitly. Without this, a previous row's state could show through.
        if (isCurrentConnMike != true) {
            viewBinding.permissionSetting.visibility = View.GONE
            viewBinding.lianmai.text = "同意连麦"
            viewBinding.lianmai.setTextColor(Color.parseColor("#ffffff"))
            viewBinding.lianmai.setBackgroundResource(R.drawable.shape_cr_4287fb_r12)
        }
    }
}
