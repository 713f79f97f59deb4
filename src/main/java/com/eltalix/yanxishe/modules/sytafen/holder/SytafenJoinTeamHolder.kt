/*
 * Shows the join-a-study-group row: setData stores the item and fills the tip and button texts
 * from its teamObj, and tapping the button routes to that teamObj's jump_url.
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.entity.item.JoinTeamItem
import router.Router

/**
 * 加入学习小组
 */
class SytafenJoinTeamHolder(view: View?, back: IBaseMultiCallBack?): AbsBaseMultiViewHolder<JoinTeamItem>(view, back){

    private lateinit var tvNoTeamTip: TextView
    private lateinit var tvJoin: TextView
    private var mTeamItem: JoinTeamItem ?= null

    override fun initView() {
        tvNoTeamTip = getView(R.id.tv_no_team_tip)
        tvJoin = getView(R.id.tv_join)
        // The listener is set once but reads mTeamItem when clicked, so it follows whatever
        // setData stored last; a null item, teamObj or jump_url makes the tap do nothing.
        tvJoin.setOnClickListener {
            mTeamItem?.teamObj?.jump_url?.apply {
                Router.getInstance().build(Uri.parse(this)).navigation(mContext)
            }
        }
    }

    override fun setData(mTeamItem: JoinTeamItem?) {
        this.mTeamItem = mTeamItem
        // Without a teamObj the texts keep their previous values, while mTeamItem is still
        // replaced.
        mTeamItem?.teamObj?.let {
            tvNoTeamTip.text = it.notice_text_1
            tvJoin.text = it.op_text
        }
    }
}
