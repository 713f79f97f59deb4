/*
 * Renders a list row that holds one "check more" text button. The label comes from the bound item,
 * and a tap routes to that item's jump URL through ARouter.
 */
package com.eltalix.yanxishe.modules.studying.holder

import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.databinding.MatecircleStudyingStudyCardCheckMoreBinding
import com.eltalix.yanxishe.modules.studying.entity.item.CardCheckMoreItem

class CardCheckMoreHodler(view: View?, mIBaseItemCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<CardCheckMoreItem>(view, mIBaseItemCallBack) {

    private var mCardCheckMoreItem: CardCheckMoreItem? = null

    private lateinit var viewBinding: MatecircleStudyingStudyCardCheckMoreBinding

    override fun initView() {
        viewBinding = MatecircleStudyingStudyCardCheckMoreBinding.bind(itemView)

        // The listener is set once in initView but reads mCardCheckMoreItem only at tap time, so
        // it follows the most recent setData. A null item or a null moreBtnJumpUrl makes the tap
        // do nothing.
        viewBinding.tvCheckMore.setOnClickListener {
            mCardCheckMoreItem?.apply {
                moreBtnJumpUrl?.let {
                    val uri: Uri = Uri.parse(it)
                    ARouter.getInstance().build(uri).navigation(mContext)
                }
            }
        }
    }

    override fun setData(cardCheckMoreItem: CardCheckMoreItem?) {
        mCardCheckMoreItem = cardCheckMoreItem
        // A null item or a null moreBtnTxt clears the label to an empty string.
        viewBinding.tvCheckMore.text = (cardCheckMoreItem?.moreBtnTxt) ?: ""
    }
}
