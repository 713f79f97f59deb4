/*
 * Shows one anchor tile made of an avatar image, a TXCloudVideoView for the stream and a user info
 * text. bindAnchor fills the tile from an AnchorBean, switches between the avatar and the video,
 * and sets the video view's aspect ratio. Tapping the tile asks the host context, when it
 * implements LiveDiscussRoomOperateListener, to show that anchor's user info dialog. release
 * destroys the video view.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.eltalix.debug.klog.KLog
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.TrtcLiveAnchorVideoviewLayoutBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.AnchorBean
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service.LiveDiscussRoomOperateListener
import com.tencent.rtmp.ui.TXCloudVideoView

class TrtcLiveAnchorVideoView : FrameLayout {

    companion object {
        const val MAX_ANCHOR_COUNT = 8
    }

    private lateinit var viewBinding: TrtcLiveAnchorVideoviewLayoutBinding

    /**
     * Set by bindAnchor; taps before any binding do nothing.
     */
    private var anchorBean: AnchorBean? = null

    /**
     * Keeps the constructor's context, which the click handler checks for the listener interface.
     */
    private var context: Context? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, attr: Int) : super(
        context,
        attributeSet,
        attr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        this.context = context
        viewBinding = TrtcLiveAnchorVideoviewLayoutBinding.inflate(
            LayoutInflater.from(context), this, true
        )

        viewBinding.root.setOnClickListener {
            onViewClick(it)
        }
    }

    private fun onViewClick(it: View?) {
        anchorBean?.let {
            // Taps on anchors without user_basic_info are ignored.
            val userInfo = it.user_basic_info
            if (userInfo != null) {
                if (this.context is LiveDiscussRoomOperateListener) {
                    (context as LiveDiscussRoomOperateListener).showUserInfoDialog(userInfo.user_id)
                }
            }
        }
    }

    fun release() {
        viewBinding.liveCloudView.onDestroy()
    }


    /**
     *  @param isShowUserInfo: 显示用户信息
     *
     *  @param isThreeQuartersRatio: 显示的长度比例 true: 为3:4的比例, false: 为 1:1的比例
     */
    fun bindAnchor(
        anchor: AnchorBean,
        isShowUserInfo: Boolean,
        isThreeQuartersRatio: Boolean
    ) {
        anchorBean = anchor
        viewBinding.tvUserInfo.visibility = VISIBLE
        viewBinding.tvUserInfo.text = StringBuilder().let {
            // The text is the identity type name, a space, then the user name; a missing part
            // becomes an empty string, so a missing identity gives a leading space.
            it.append(anchor.user_identity_type_name ?: "").append(' ')
            it.append(anchor.user_basic_info?.user_name ?: "").toString()
        }
        viewBinding.ivUserAvatar.setImageUrlRes(
            anchor.user_basic_info?.head_img,
            R.mipmap.ic_default_avatar
        )
        //控制视频流显示
        if (anchor.videoAvailable) {
            viewBinding.ivUserAvatar.visibility = View.GONE
            viewBinding.liveCloudView.visibility = View.VISIBLE
        } else {
            // Without video the avatar shows, and the video view becomes INVISIBLE rather than
            // GONE, so it keeps its place in the constraints.
            viewBinding.ivUserAvatar.visibility = View.VISIBLE
            viewBinding.liveCloudView.visibility = View.INVISIBLE
        }
        viewBinding.tvUserInfo.visibility = if (isShowUserInfo) View.VISIBLE else View.GONE
        // Cloning the root's constraints, changing only the video view's ratio and applying them
        // back leaves the other constraints as they were. The ratio is width to height, so 3:4 is
        // a portrait tile.
        val cl = ConstraintSet()
        cl.clone(viewBinding.root)
        //3:4
        if (isThreeQuartersRatio) {
            cl.setDimensionRatio((viewBinding.liveCloudView.id), "3:4")
        } else {
            cl.setDimensionRatio((viewBinding.liveCloudView.id), "1:1")
        }
        cl.applyTo(viewBinding.root)
    }

    /**
     * Exposes the video view so the caller can render the anchor's stream into it.
     */
    fun getVideoView(): TXCloudVideoView {
        return viewBinding.liveCloudView
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attach and detach are only logged here.
        KLog.logMsg("onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KLog.logMsg("onDetachedFromWindow")
    }

}
