/*
 * Renders the footer row of a course package, which toggles between expanded and collapsed.
 * setData paints the label and arrow from the item's expend flag. A tap first reports the
 * requested new state to the adapter's OnStudyItemListener. It then flips expend on the bound item
 * and repaints this row itself.
 */
package com.eltalix.yanxishe.modules.studying.holder

import android.view.View
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleStudyBottomCouserBatchBinding
import com.eltalix.yanxishe.modules.studying.adapter.MyStudyingAdapter
import com.eltalix.yanxishe.modules.studying.entity.item.CardCpgBottomItem

class CardCpgBottomHodler(view: View?, mIBaseItemCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<CardCpgBottomItem>(view, mIBaseItemCallBack) {

    private var mCardBottomItem: CardCpgBottomItem? = null

    private lateinit var viewBinding: MatecircleStudyBottomCouserBatchBinding

    override fun initView() {
        viewBinding = MatecircleStudyBottomCouserBatchBinding.bind(itemView)
    }

    override fun setData(cardBottomItem: CardCpgBottomItem?) {
        mCardBottomItem = cardBottomItem
        cardBottomItem?.apply {
            // When expend is true, the row shows the collapse label with an up arrow; when false,
            // it shows the view-all label with a down arrow. The click branches below write the
            // same pairs.
            if (expend) {
                viewBinding.tvExpand.text = "收起"
                viewBinding.ivArrow.setImageResource(R.mipmap.ic_arrow_888d98_up_02)
            } else {
                viewBinding.tvExpand.text = "查看全部"
                viewBinding.ivArrow.setImageResource(R.mipmap.ic_arrow_888d98_down)
            }
            // The listener is attached anew on every setData, and only when the item is non-null.
            // The callback receives !expend, the state after the tap, because it runs before the
            // flag is flipped. If mIBaseItemCallBack is not an OnStudyItemListener, only the local
            // toggle runs.
            viewBinding.root.setOnClickListener {
                (mIBaseItemCallBack as? MyStudyingAdapter.OnStudyItemListener)?.let {
                    it.onPkgCourseExpand(mCardBottomItem!!.package_id, absoluteAdapterPosition, !mCardBottomItem!!.expend, mCardBottomItem!!.mCachedPkgModelList)
                }
                if (mCardBottomItem!!.expend) {
                    //收起
                    mCardBottomItem!!.expend = false
                    viewBinding.tvExpand.text = "查看全部"
                    viewBinding.ivArrow.setImageResource(R.mipmap.ic_arrow_888d98_down)
                } else {
                    //查看全部
                    mCardBottomItem!!.expend = true
                    viewBinding.tvExpand.text = "收起"
                    viewBinding.ivArrow.setImageResource(R.mipmap.ic_arrow_888d98_up_02)
                }

            }
        }
    }
}
