/*
 * Binds a section title row with an optional "more" link. The link's listener is set once in
 * initView and reads mCardTitleItem, which each setData overwrites. A tap therefore always uses
 * the item from the latest bind.
 */
package com.eltalix.yanxishe.modules.studying.holder

import android.net.Uri
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.databinding.MatecircleStudyingStudyCardTitleBinding
import com.eltalix.yanxishe.modules.studying.entity.item.CardTitleItem

class CardTitleHodler(view: View?, mIBaseItemCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<CardTitleItem>(view, mIBaseItemCallBack) {
    private lateinit var viewBinding: MatecircleStudyingStudyCardTitleBinding
    /**
     * Set on every setData, including to null, which makes the "more" tap do nothing.
     */
    private var mCardTitleItem: CardTitleItem? = null

    override fun initView() {
        viewBinding = MatecircleStudyingStudyCardTitleBinding.bind(itemView)

        viewBinding.rightMoreText.setOnClickListener {
            // Only a null item or a null rightJumpUrl stops navigation. An empty URL is still
            // handed to Uri.parse.
            if (null != mCardTitleItem) {
                val rightJumpUrl = mCardTitleItem!!.rightJumpUrl
                if (null != rightJumpUrl) {
                    ARouter.getInstance().build(Uri.parse(rightJumpUrl)).navigation(mContext)
                }
            }
        }
    }

    override fun setData(t: CardTitleItem?) {
        this.mCardTitleItem = t
        t?.let {
            viewBinding.titleText.text = t.title
            // A null, empty or whitespace-only checkMore hides the link. Any other value is shown
            // as the link text.
            var checkMoreEmpty = t.checkMore.isNullOrBlank()

            if (!checkMoreEmpty) {
                viewBinding.rightMoreText.text = t.checkMore
                viewBinding.rightMoreText.visibility = View.VISIBLE
            }

            if (checkMoreEmpty) {
                viewBinding.rightMoreText.visibility = View.GONE
            }
        }
    }
}
