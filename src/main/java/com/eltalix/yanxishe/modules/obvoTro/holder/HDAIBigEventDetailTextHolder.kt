/*
 * Shows a content item's text in a single TextView. initView must look up the view before setData
 * can assign the item's content, and a null item leaves the previous text in place.
 */
package com.eltalix.yanxishe.modules.obvoTro.holder

import android.view.View
import android.widget.TextView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAIBigEventDetailContentItem

class HDAIBigEventDetailTextHolder(
    view: View,
    back: IBaseMultiCallBack?
) : AbsBaseMultiViewHolder<HDAIBigEventDetailContentItem>(view, back) {

    private lateinit var mTvContent: TextView

    override fun initView() {
        mTvContent = getView(R.id.tv_content) as TextView
    }

    override fun setData(item: HDAIBigEventDetailContentItem?) {
        item?.run {
            mTvContent.text = item.content
        }
    }
}
