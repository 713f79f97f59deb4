/*
 * Shows a section title in the hot-line list. initView looks up the subtitle-title TextView, and
 * setData writes the item's title into it; with a null item the text becomes null.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.view.View
import android.widget.TextView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.replay.entity.HotLineTitle

class HotLineTitleHolder constructor(var view: View?, var mIBaseItemCallBack: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<HotLineTitle>(view, mIBaseItemCallBack) {

    private lateinit var mTitle: TextView

    override fun initView() {
        mTitle = getView(R.id.tv_subtitle_title) as TextView
    }

    override fun setData(t: HotLineTitle?) {
        mTitle.text = t?.title
    }
}
