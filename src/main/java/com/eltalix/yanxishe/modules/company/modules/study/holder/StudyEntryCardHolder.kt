/*
 * Binds an entry card to an icon, a title and an optional right-side label, and sends a tap on the
 * whole item to the card's page URL through Router. initView finds the views and sets the
 * listener, and setData stores the card for that listener to read, so a tap uses the last bound
 * card.
 */
package com.eltalix.yanxishe.modules.company.modules.study.holder

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.study.entity.card.StudyEntryCard
import router.Router

/**
 * 入口卡片holder，点击卡片时跳转到 right_page_url
 */
class StudyEntryCardHolder(view: View?, back: IBaseMultiCallBack?) : StudyBaseCardHold<StudyEntryCard>(view, back) {

    /**
     * Last bound card, or null; the click listener reads it.
     */
    private var mStudyEntryCardItem: StudyEntryCard? = null

    private lateinit var mIvIcon: WebImageView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvMore: TextView

    override fun setData(data: StudyEntryCard?) {
        this.mStudyEntryCardItem = data
        // Hidden first so that a reused holder keeps no label from an earlier card.
        mTvMore.visibility = View.GONE
        mStudyEntryCardItem?.let {
            mTvTitle.text = it.card_title
            mIvIcon.setImageUrl(it.card_icon)
            // Shown only for a non-empty right_title, so "" leaves the label gone.
            if (it.right_title != null && it.right_title?.length ?: 0 > 0) {
                mTvMore.visibility = View.VISIBLE
                mTvMore.text = it.right_title
            }

        }
    }

    override fun initView() {
        mIvIcon = getView(R.id.iv_icon) as WebImageView
        mTvTitle = getView(R.id.tv_title) as TextView
        mTvMore = getView(R.id.tv_more) as TextView
        itemView.setOnClickListener {
            // A tap does nothing when no card is bound or its URL is null, empty or blank.
            if (null != mStudyEntryCardItem && mStudyEntryCardItem?.right_page_url?.isNotBlank()==true) {
                Router.getInstance().build(Uri.parse(mStudyEntryCardItem?.right_page_url)).navigation(mContext)
            }
        }
    }
}
