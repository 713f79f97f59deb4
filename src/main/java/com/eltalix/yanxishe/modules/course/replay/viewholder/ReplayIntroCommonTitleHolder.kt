/*
 * Binds a section title row with an optional right-hand label that opens rightPageUrl when tapped.
 * setData stores the entity that the click listener reads. The right label is shown only when
 * titleRight has text and is hidden otherwise, so a recycled row does not show a stale label.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.databinding.ReplayIntroItemCommonTitleBinding
import com.eltalix.yanxishe.modules.course.replay.entity.CommonTitleEntity

class ReplayIntroCommonTitleHolder(view: View?) :
    AbsBaseMultiViewHolder<CommonTitleEntity>(view, null) {
    private var mTitleEntity: CommonTitleEntity? = null
    private lateinit var viewBinding: ReplayIntroItemCommonTitleBinding
    override fun initView() {
        viewBinding = ReplayIntroItemCommonTitleBinding.bind(itemView)
        viewBinding.tvTitleRight.setOnClickListener {
            // A tap does nothing without a bound entity or without rightPageUrl; the URL is
            // checked separately from whether titleRight is shown.
            mTitleEntity?.rightPageUrl?.let { pageUrl ->
                ARouter.getInstance().build(Uri.parse(pageUrl)).navigation(mContext)
            }
        }
    }

    override fun setData(data: CommonTitleEntity?) {
        // Stored before the null check, so null data also clears the URL the listener uses, while
        // the texts keep their previous values.
        mTitleEntity = data
        data?.let { commonTitle ->
            viewBinding.tvTitle.text = commonTitle.title
            var empty = true
            if (!commonTitle.titleRight.isNullOrEmpty()) {
                empty = false
                viewBinding.tvTitleRight.text = commonTitle.titleRight
                viewBinding.tvTitleRight.visibility = View.VISIBLE
            }
            // Reached when titleRight is null or empty; GONE also removes the space the label took
            // up.
            if (empty) {
                viewBinding.tvTitleRight.visibility = View.GONE
            }
        }
    }
}
