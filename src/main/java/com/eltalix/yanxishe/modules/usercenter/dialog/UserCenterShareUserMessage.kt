/*
 * Shows a bottom sheet of share options for a user profile, which arrives as a serialized
 * UserBaseInfoBean under the argument key arg_user_message. onViewCreated reads that bean and only
 * then binds the click listeners, so every click handler can rely on it. The picture option posts
 * a ShareUserInfoCardEvent on RxBus for a subscriber to handle. The two WeChat options build an H5
 * share through ShareHelper from the user's page URL, avatar, name, learning description and bio.
 * Any click, cancel included, dismisses the sheet afterwards.
 */
package com.eltalix.yanxishe.modules.usercenter.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.event.RxBus
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.share.ShareHelper
import com.eltalix.yanxishe.modules.share.entity.BaseShare
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean
import com.eltalix.yanxishe.modules.usercenter.event.ShareUserInfoCardEvent
import com.eltalix.yanxishe.tools.RichTextUtils
import com.umeng.socialize.bean.SHARE_MEDIA

class UserCenterShareUserMessage : BottomSheetDialogFragment(), View.OnClickListener {
    private lateinit var mContext: Context
    private lateinit var mUserBaseInfoBean: UserBaseInfoBean

    /**
     * When a context is available, the sheet uses the ShareBottomSheetStyle theme; otherwise it
     * falls back to the default dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let {
            return@let BottomSheetDialog(requireContext(), R.style.ShareBottomSheetStyle)
        } ?: super.onCreateDialog(savedInstanceState)
    }

    /**
     * shareUserInfo later casts this stored context to Activity, so the host must be an Activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.user_center_dialog_share_user_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments the bean stays unset and no listeners are bound, so taps do nothing
        // instead of reading an uninitialized property.
        arguments ?: return
        mUserBaseInfoBean = requireArguments().getSerializable("arg_user_message") as UserBaseInfoBean
        initData()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        requireView().findViewById<LinearLayout>(R.id.layout_custom_create_picture)?.run {
            setOnClickListener(this@UserCenterShareUserMessage)
        }
        requireView().findViewById<LinearLayout>(R.id.layout_custom_share_weixin)?.run {
            setOnClickListener(this@UserCenterShareUserMessage)
        }
        requireView().findViewById<LinearLayout>(R.id.layout_custom_share_friend)?.run {
            setOnClickListener(this@UserCenterShareUserMessage)
        }
        requireView().findViewById<TextView>(R.id.tv_cancle)?.run {
            setOnClickListener(this@UserCenterShareUserMessage)
        }
    }

    /**
     * The sheet is dismissed after every click, whether a share started, an event was posted, or
     * cancel or an unmatched view was tapped.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_custom_create_picture -> {
                RxBus.getInstance().post(ShareUserInfoCardEvent())
            }
            R.id.layout_custom_share_weixin -> {
                shareUserInfo(
                        SHARE_MEDIA.WEIXIN,
                        mUserBaseInfoBean.user_info.user_h5_url,
                        mUserBaseInfoBean.user_info.head_img
                )
            }
            R.id.layout_custom_share_friend -> {
                shareUserInfo(
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        mUserBaseInfoBean.user_info.user_h5_url,
                        mUserBaseInfoBean.user_info.head_img
                )
            }
            else -> {
            }
        }
        dismiss()
    }

    fun shareUserInfo(tpye: SHARE_MEDIA, url: String, thumbUrl: String) {
        val activity = mContext as Activity
        // highlight is used only for its text, because toString drops the styling; the null
        // assertion throws if it returns null.
        var learnDesc = RichTextUtils.highlight(mUserBaseInfoBean.user_info.learn_desc, R.color.grey01, R.color.grey01, context)!!.toString()
        // Every slash becomes a comma, so "Java/Python" turns into "Java,Python" in the title.
        learnDesc = learnDesc.replace("/", ",")
        val shareTitle = "${mUserBaseInfoBean.user_info.user_name}的主页 - $learnDesc"
        val bio = mUserBaseInfoBean.user_info.bio
        // A fixed placeholder replaces the bio when it is null or empty.
        val shareContent = "个人介绍：" + if (TextUtils.isEmpty(bio)) "暂无" else bio
        ShareHelper.Builder(activity, ShareHelper.SHARE_H5)
                .setBaseShare(BaseShare(url, shareTitle, shareContent, thumbUrl)).build().shareByType(tpye)
    }

    private fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
