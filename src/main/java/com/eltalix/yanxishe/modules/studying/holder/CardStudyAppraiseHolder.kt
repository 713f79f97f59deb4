/*
 * Binds one course-review card in the studying list. setData must run after initView, because it
 * writes into the lateinit views that initView looks up. It shows the title and takes both the
 * blurred cover and the avatar from the author's head image. The close button forwards a removal
 * to the list callback. The cover opens jump_url through ARouter and then reports an element-click
 * event.
 */
package com.eltalix.yanxishe.modules.studying.holder

import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ResUtils
import com.eltalix.bugatti.ImageLoaderUtils
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack
import com.eltalix.yanxishe.modules.studying.MyStudyingFragment
import com.eltalix.yanxishe.modules.studying.entity.item.CardStudyAppraise
import com.eltalix.yanxishe.widget.CircleImageView

/**
 * @desc 我在学／课程评价
 */
class CardStudyAppraiseHolder(view: View?, callBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<CardStudyAppraise>(view, callBack) {
    private lateinit var mIvCoverBg: RoundWebImageView
    private lateinit var mTvName: TextView
    private lateinit var mIvClose: ImageButton
    private lateinit var mTvTeacherInfo: TextView
    private lateinit var mIvTeacherAvatar: CircleImageView

    override fun initView() {
        mIvCoverBg = getView(R.id.iv_cover_bg) as RoundWebImageView
        mTvName = getView(R.id.tv_name) as TextView
        mIvClose = getView(R.id.iv_close) as ImageButton
        mTvTeacherInfo = getView(R.id.tv_teacher_info) as TextView
        mIvTeacherAvatar = getView(R.id.iv_teacher_avatar) as CircleImageView
    }

    override fun setData(data: CardStudyAppraise?) {
        data?.let {
            var name = data.title
            // Titles longer than 15 characters are cut to their first 14 plus "...", so a
            // 20-character title shows as 17 characters, while one of exactly 15 stays whole.
            if (name != null && name.length > 15) {
                name = name.substring(0, 14) + "..."
            }
            mTvName.text = name
            // The blurred background and the round avatar load from the same author head_img, and
            // with no author both receive a null URL.
            ImageLoaderUtils.loadBlurredImage(mContext, mIvCoverBg, data.author?.head_img, 25, 2)
            ImageLoaderUtils.loadImage(mContext, data.author?.head_img, mIvTeacherAvatar)
            mTvTeacherInfo.text = "${data.author?.user_name}推荐"
            // layoutPosition is read when the button is tapped, not at bind time, so the current
            // row is reported; if the callback is not a MyStudyingFragment.OnItemClickListener,
            // the tap does nothing.
            mIvClose.setOnClickListener {
                (mIBaseItemCallBack as? MyStudyingFragment.OnItemClickListener)?.onRemoveClick(data.id, layoutPosition, 3)
            }

            // Both branches set the drawable, so a recycled holder never keeps an earlier card's
            // arrow; the end-side arrow appears only when the cover is tappable.
            if (data.jump_url.isNullOrEmpty()) {
                mTvName.setCompoundDrawables(null, null, null, null)
            } else {
                mTvName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.mipmap.ic_arrow_white_right_01), null)
            }
            mIvCoverBg.setOnClickListener {
                // Without a URL the tap returns before navigating, so no click event is sent
                // either.
                if (data.jump_url.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                ARouter.getInstance().build(Uri.parse(data.jump_url)).navigation(mContext)
                //课评头图点击事件
                sendHeadIconClickEvent(data.id)
            }
        }
    }

    /**
     * 课评头图点击事件
     * @param contentNo 内容编号
     */
    private fun sendHeadIconClickEvent(contentNo: String?) {
        val properties = EventProperties()
        properties.put("page_id", "/home/learngroup")
        properties.put("element_name", "课评头图")
        properties.put("content_type", "课评")
        properties.put("content_no", contentNo)
        AppElementTrack.trackElementClick(properties)
    }
}
