/*
 * Binds one 共同学习 card: a cover image, an optional title and a time span, and a tap on the cover
 * opens jump_url through ARouter when that URL is non-empty.
 */
package com.eltalix.yanxishe.modules.studying.holder

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.studying.entity.item.CardStudySytafen

/**
 * @desc 共同学习
 */
class CardStudySytafenHolder(view: View?, callBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<CardStudySytafen>(view, callBack) {
    private lateinit var mIvCover: RoundWebImageView
    private lateinit var mTvName: TextView
    private lateinit var mTvTime: TextView

    override fun initView() {
        mIvCover = getView(R.id.iv_cover_bg) as RoundWebImageView
        mTvName = getView(R.id.tv_name) as TextView
        mTvTime = getView(R.id.tv_time) as TextView
    }

    override fun setData(data: CardStudySytafen?) {

        data?.let {
            mIvCover.setImageUrl(it.cover_image)

            // Visibility is set in both branches, so a recycled holder shows or hides the title to
            // match the current card.
            if (it.title.isNullOrEmpty()) {
                mTvName.visibility = View.GONE
            } else {
                mTvName.text = it.title
                mTvName.visibility = View.VISIBLE
            }
            // time_span is shown exactly as it arrives, with no formatting.
            mTvTime.text = it.time_span

            mIvCover.setOnClickListener {
                // Cards without a jump_url keep their cover inert, and a tap simply returns.
                if (data.jump_url.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                ARouter.getInstance().build(Uri.parse(data.jump_url)).navigation(mContext)
            }
        }
    }
}
