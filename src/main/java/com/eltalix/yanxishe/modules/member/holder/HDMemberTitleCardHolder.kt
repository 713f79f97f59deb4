/*
 * Binds a title card in the member list: initView finds the title TextView, which must happen
 * before setData, and setData writes the card's title into it.
 */
package com.eltalix.yanxishe.modules.member.holder

import android.view.View
import android.widget.TextView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.member.bean.HDMemberTitleCardData

class HDMemberTitleCardHolder(
    view: View,
    back: IBaseMultiCallBack?
) : AbsBaseMultiViewHolder<HDMemberTitleCardData>(view, back) {

    private lateinit var mTvTitle: TextView

    override fun initView() {
        mTvTitle = getView(R.id.tv_title)
    }

    override fun setData(data: HDMemberTitleCardData?) {
        // Null data leaves the previously shown title in place.
        data?.let {
            mTvTitle.text = it.title
        }
    }
}
