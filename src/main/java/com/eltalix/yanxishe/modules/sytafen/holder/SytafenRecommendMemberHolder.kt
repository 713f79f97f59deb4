/*
 * Shows a study group's recommended members with two notice texts, a horizontal member list and an
 * optional invite button. initView wires the list and the click listeners once, and setData stores
 * the item and refills the texts, the button and the list. Tapping a member opens a user-info
 * dialog when the hosting activity implements UserInfoDialogListener; otherwise it routes to the
 * member's jump_url. The invite button routes to the button's jump_url. The class is open, and its
 * protected views let a subclass adjust the layout after super.initView().
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.CollectionUtils
import app.common.ScreenUtils
import app.userinfo.UserInfoDialogListener
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.adapter.TeamUserListAdapter
import com.eltalix.yanxishe.modules.sytafen.entity.item.RecommentMemberItem
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamUser
import com.eltalix.yanxishe.modules.sytafen.itemdecoration.TeamUserListItemDecoration
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import router.Router

/**
 * 学习小组推荐成员
 */
open class SytafenRecommendMemberHolder(view: View?, back: IBaseMultiCallBack?): AbsBaseMultiViewHolder<RecommentMemberItem>(view, back){

    private lateinit var mNewTeamUserAdapter: TeamUserListAdapter
    private lateinit var mTvCreateGroupTip: TextView
    protected lateinit var mTvInvite: TextView
    private lateinit var mRvMember: RecyclerView
    private var mTeamItem: RecommentMemberItem ?= null

    override fun initView() {
        mTvSecondTitle = getView(R.id.tv_second_title)
        mTvCreateGroupTip = getView(R.id.tv_create_group_tip)
        mRvMember = getView(R.id.rv_member)
        mTvInvite = getView(R.id.tv_invite)
        mNewTeamUserAdapter = TeamUserListAdapter()
        // The position is checked against the adapter's data before the cast to TeamUser, so an
        // out-of-range position is ignored.
        mNewTeamUserAdapter.setOnItemClickListener { adapter, _, position ->
            if (CollectionUtils.isValidIndex(adapter.data, position)) {
                var item = adapter.data[position] as TeamUser
                 if (WidgetBinder.findActivity(mContext) is UserInfoDialogListener) {
                     (WidgetBinder.findActivity(mContext) as UserInfoDialogListener).showUserInfoDialog(item.user_id)
                 }else {
                     Router.getInstance().build(Uri.parse(item.jump_url)).navigation(mContext)
                 }
            }
        }
        mTvInvite.setOnClickListener {
            mTeamItem?.memberObj?.button_obj?.jump_url?.apply {
                Router.getInstance().build(Uri.parse(this)).navigation(mContext)
            }
        }
        mRvMember.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        mRvMember.addItemDecoration(TeamUserListItemDecoration(ScreenUtils.getInstance().dp2px(12F)))
        mRvMember.adapter = mNewTeamUserAdapter
    }

    override fun setData(mTeamItem: RecommentMemberItem?) {
        this.mTeamItem = mTeamItem
        mTeamItem?.memberObj?.let {
            mTvSecondTitle.text = it.notice_text_1
            mTvCreateGroupTip.text = it.notice_text_2
            // The invite button is hidden first and shown again only when button_obj exists, so a
            // recycled row does not keep a previous item's button.
            mTvInvite.visibility = View.GONE
            it.button_obj?.let {
               mTvInvite.text = it.button_text
               mTvInvite.visibility = View.VISIBLE
            }
            mNewTeamUserAdapter.setNewData(it.user_list)
        }
    }
    /**
     * Protected and lateinit, and assigned in initView, so subclasses may use it only after
     * super.initView() has run.
     */
    protected lateinit var mTvSecondTitle: TextView


}
