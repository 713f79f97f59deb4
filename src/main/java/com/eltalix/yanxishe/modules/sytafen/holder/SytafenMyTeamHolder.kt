/*
 * Binds a MyTeamItem to a reusable team card in a multi-type list, showing team info, study stats,
 * active-user avatars, a horizontal member list, an announcement row and a bottom action row.
 * initView looks up the views once and installs click listeners that read mTeamItem. setData
 * replaces mTeamItem on each bind, so the listeners act on the item bound most recently. Red-dot
 * flags for the action row and the announcement are read from PointDataStore; clicks set them to
 * "no", save them and refresh the views. The action row depends on team_member_type: type 1 opens
 * member management, while other types either ask the leader for WeChat through SytafenApi or
 * toggle the TeamWeixinCardView, whose expanded state is kept on the weixin object.
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.DensityHelper
import com.eltalix.astonmartin.ListUtils
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.astonmartin.asDrawable
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.connect.RequestExecutor
import com.eltalix.connect.ServiceLocator
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.connect.callback.ResponseCallback
import com.eltalix.connect.callback.SimpleCallback
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.model.PointDataStore
import com.eltalix.yanxishe.model.RemRedDotPost
import com.eltalix.yanxishe.modules.analytics.track.AnalyticsTracker
import com.eltalix.yanxishe.modules.sytafen.api.SytafenApi
import com.eltalix.yanxishe.modules.sytafen.adapter.TeamUserListAdapter
import com.eltalix.yanxishe.modules.sytafen.dialog.AddWeixinConfirmDialog
import com.eltalix.yanxishe.modules.sytafen.dialog.TeamAnnouncementDialog
import com.eltalix.yanxishe.modules.sytafen.entity.item.MyTeamItem
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamObj
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamUser
import com.eltalix.yanxishe.modules.sytafen.entity.post.InviteToUpdateWxPost
import com.eltalix.yanxishe.modules.sytafen.itemdecoration.TeamUserListItemDecoration
import com.eltalix.yanxishe.modules.sytafen.widget.TeamWeixinCardView
import com.eltalix.yanxishe.widget.SDAvatarListLayout

class SytafenMyTeamHolder(view: View?, mIBaseItemCallBack: IBaseMultiCallBack?)
    : AbsBaseMultiViewHolder<MyTeamItem?>(view, mIBaseItemCallBack) {

    private lateinit var vTopBg: View
    private lateinit var mIvTeamAvatar: RoundWebImageView
    private lateinit var mTvTeamName: TextView
    private lateinit var mTvTeamLeaderInfo: TextView
    private lateinit var mTvSytafenTimes: TextView
    private lateinit var mTvLearnTime: TextView
    private lateinit var mTvTeamActiveNumPeople: TextView
    private lateinit var mSdavatarTeamActiveUsersList: SDAvatarListLayout

    private lateinit var mTvTeamMemberTitle: TextView
    private lateinit var mHorizontalDivier: View
    private lateinit var mRvTeamMember: RecyclerView

    private lateinit var mLayoutTeamManager: ViewGroup
    private lateinit var mTvNewTeamMember: TextView
    private lateinit var mTvTeamRedPoint: TextView
    private lateinit var mTvTeamMemberManager: TextView
    private lateinit var mIvTeamMemberManagerRightArrow: ImageView
    private lateinit var mTeamWeixinCardview: TeamWeixinCardView

    private lateinit var mLayoutAnnouncement: View
    private lateinit var vAnnouncementRedDot: View
    private lateinit var mTvAnnouncement: TextView

    private lateinit var mNewTeamUserAdapter: BaseQuickAdapter<TeamUser, BaseViewHolder>

    /**
     * Stays null until the first setData call; every listener reaches it through safe calls, so
     * clicks before binding do nothing.
     */
    private var mTeamItem: MyTeamItem? = null

    /**
     * The service is looked up on first use, which only happens inside inviteToUpdateWx.
     */
    private val mSytafenApi: SytafenApi by lazy {
        ServiceLocator.getInstance().getService(SytafenApi::class.java)
    }

    override fun initView() {
        vTopBg = getView(R.id.v_top_bg)
        mIvTeamAvatar = getView(R.id.iv_team_avatar)
        mTvTeamName = getView(R.id.tv_team_name)
        mTvTeamLeaderInfo = getView(R.id.tv_team_leader_info)
        mTvSytafenTimes = getView(R.id.tv_sytafen_times)
        mTvLearnTime = getView(R.id.tv_learn_time)
        mTvTeamActiveNumPeople = getView(R.id.tv_team_active_numpeople)
        mSdavatarTeamActiveUsersList = getView(R.id.sdavatar_team_active_userslist)


        mTvTeamMemberTitle = getView(R.id.tv_team_member_title)
        mHorizontalDivier = getView(R.id.horizontal_divier)

        mLayoutTeamManager = getView(R.id.layout_team_manager)
        mTvNewTeamMember = getView(R.id.tv_new_team_member)

        mRvTeamMember = getView(R.id.rv_team_member)
        mRvTeamMember.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // The 12dp gap between member items is converted to pixels once, when the view is set up.
        mRvTeamMember.addItemDecoration(TeamUserListItemDecoration(DensityHelper.getInstance().dp2px(12f)))
        mNewTeamUserAdapter = TeamUserListAdapter()
        // The clicked TeamUser is read from the adapter's current data at the clicked position,
        // its jump_url is parsed and routed, and then the click is tracked.
        mNewTeamUserAdapter.setOnItemClickListener { adapter, view, position ->
            val user = adapter.data[position] as TeamUser
            ARouter.getInstance().build(Uri.parse(user.jump_url)).navigation(mContext)
            myTeamCardClickTrack("组员")
        }
        mRvTeamMember.adapter = mNewTeamUserAdapter

        // A tap on the whole card navigates and tracks only when the bound team has a non-null
        // jump_url; otherwise it does nothing.
        itemView.setOnClickListener {
            mTeamItem?.teamObj?.jump_url?.let {
                ARouter.getInstance().build(Uri.parse(it)).navigation(mContext)
                myTeamCardClickTrack("卡片整体")
            }
        }
        mTvTeamMemberManager = getView(R.id.tv_team_member_manager)
        mTvTeamRedPoint = getView(R.id.tv_team_red_point)
        mIvTeamMemberManagerRightArrow = getView(R.id.iv_team_member_manager_right_arrow)
        mTeamWeixinCardview = getView(R.id.team_weixin_cardview)

        mLayoutAnnouncement = getView(R.id.layout_announcement)
        vAnnouncementRedDot = getView(R.id.v_announcement_red_dot)
        mTvAnnouncement = getView(R.id.tv_announcement)

        val listener = View.OnClickListener {
            // The announcement dialog needs a supportFragmentManager, so the click is ignored
            // unless the context is a FragmentActivity or there is no announcement.
            if (mContext is FragmentActivity) {
                mTeamItem?.teamObj?.announcement?.let {
                    TeamAnnouncementDialog.show((mContext as FragmentActivity).supportFragmentManager, it)
                    //点击后 设置为已看过，不再显示红点
                    val pointData = PointDataStore.get()
                    // Only the first click after the flag was set to something other than "no"
                    // saves the flag, uploads the dot type and refreshes the dot; later clicks
                    // just show the dialog.
                    if (!TextUtils.equals(pointData.red_dot_tab_my_team_announcement, "no")) {
                        pointData.red_dot_tab_my_team_announcement = "no"
                        PointDataStore.save(pointData)
                        PointDataStore.uploadRedDot(RemRedDotPost.DOT_TYPE_MY_TEAM_ANNOUNCEMENT)
                        updateAnnouncementRedPoint()
                    }
                }

            }
        }
        mLayoutAnnouncement.setOnClickListener(listener)

        mLayoutTeamManager.setOnClickListener {
            // Type 1 routes to member management; every other value takes the WeChat path below.
            mTeamItem?.teamObj?.let {
                if (it.team_member_type == 1) {
                    it.member_manager_obj?.let {
                        it.jump_url?.let {
                            ARouter.getInstance().build(Uri.parse(it)).navigation(mContext)
                            //关闭小红点
                            val pointData = PointDataStore.get()
                            if (!TextUtils.equals(pointData.red_dot_tab_my_team_btn, "no")) {
                                pointData.red_dot_tab_my_team_btn = "no"
                                PointDataStore.save(pointData)
                                // Passing "no" hides both the new-member label and the red point
                                // right away.
                                _setWeiXinRedPointUi("no")
                            }
                        }

                    }
                    // The click is tracked with the current label text even when there is no
                    // manager object or jump_url to navigate to.
                    myTeamCardClickTrack(mTvTeamMemberManager.text)
                } else {
                    it.weixin_obj?.let { weixinObj ->
                        // 未加微信
                        if (weixinObj.has_weixin == 0) {
                            // With has_reminded already 1 the invite call sends nothing; the click
                            // is still tracked on the next line.
                            inviteToUpdateWx(weixinObj.has_reminded == 1)
                            myTeamCardClickTrack(mTvTeamMemberManager.text)

                        } else {
                            // 微信卡片状态是否是展开的
                            val isExpand = mTeamWeixinCardview.visibility != View.GONE

                            // The element name is chosen before toggling, so it names the action
                            // taken: collapse when open, expand when closed.
                            val clickElementName = if (isExpand) "加入微信群-收起" else "加入微信群-展开"

                            //收起状态时展开
                            if (!isExpand) {
                                showTeamWeixinCardview(true)
                            } else {
                                //收起时判断是否加过微信
                                if (weixinObj.has_add_wx == 1) {//准备收起
                                    showTeamWeixinCardview(false)
                                } else {
                                    //没加过微信，判断是否展示弹窗
                                    showAddWeixinConfirmDialog(it.team_id, weixinObj)
                                }
                            }
                            myTeamCardClickTrack(clickElementName)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets visibility and the up/down arrow together, and records the state on the weixin object
     * so a later setData can restore it after the holder is recycled.
     */
    private fun showTeamWeixinCardview(isShow: Boolean) {
        mTeamWeixinCardview.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            mIvTeamMemberManagerRightArrow.setImageDrawable(R.mipmap.ic_arrow_888d98_up_02.asDrawable)
        } else {
            mIvTeamMemberManagerRightArrow.setImageDrawable(R.mipmap.ic_arrow_888d98_down_02.asDrawable)
        }
        mTeamItem?.teamObj?.weixin_obj?.isWxCardIsExpand = isShow
    }

    override fun setData(teamItem: MyTeamItem?) {
        mTeamItem = teamItem
        // The action-row badge is refreshed from the stored flag before the null checks, so it
        // updates even when teamItem or teamObj is null.
        setWeiXinRedPointUi()
        teamItem?.let {
            it.teamObj?.let {
                vTopBg.background = it.getTopBackDrawableInstance()
                mTvTeamName.text = it.team_name
                mIvTeamAvatar.loadImage(it.head_img, R.mipmap.ic_default_avatar)
                // Text fields are blanked first because the holder is reused; without this a
                // missing owner_obj or study_obj would leave the previous team's values on screen.
                mTvTeamLeaderInfo.text = ""
                it.owner_obj?.let {
                    mTvTeamLeaderInfo.text = String.format("组长：%s %s", it.name, it.user_title)
                }
                mTvSytafenTimes.text = ""
                mTvLearnTime.text = ""


                mTvTeamActiveNumPeople.text = ""
                // The avatar strip stays hidden unless study_obj has a non-null
                // activityUserImgHeads.
                mSdavatarTeamActiveUsersList.visibility = View.GONE

                it.study_obj?.let {
                    mTvSytafenTimes.text = it.sytafenCntStrformat()
                    mTvLearnTime.text = it.sytafenMinuteStrFormat()

                    mTvTeamActiveNumPeople.text = it.activityCntStrFormat()

                    if (it.activityUserImgHeads != null) {
                        mSdavatarTeamActiveUsersList.setAvatarListUrl(it.activityUserImgHeads)
                        mSdavatarTeamActiveUsersList.visibility = View.VISIBLE
                    }
                }

                // An empty member list hides the whole member section and also the action row; the
                // when block below may make the row visible again.
                if (!ListUtils.isEmpty(it.member_obj.member_list)) {
                    //小组成员
                    mRvTeamMember.visibility = View.VISIBLE
                    mHorizontalDivier.visibility = View.VISIBLE
                    mTvTeamMemberTitle.visibility = View.VISIBLE
                    // setNewData replaces the adapter's list with this team's members.
                    mNewTeamUserAdapter.setNewData(it.member_obj.member_list)
                } else {
                    mTvTeamMemberTitle.visibility = View.GONE
                    mHorizontalDivier.visibility = View.GONE
                    mRvTeamMember.visibility = View.GONE
                    mLayoutTeamManager.visibility = View.GONE
                }


                when (it.team_member_type) {
                    1 -> {
                        // For type 1 the row is shown only when member_manager_obj has a non-empty
                        // jump_url, and its label is set to the fixed management text.
                        if (it.member_manager_obj != null && !TextUtils.isEmpty(it.member_manager_obj?.jump_url)) {
                            mLayoutTeamManager.visibility = View.VISIBLE
                            mTvTeamMemberManager.text = "组员管理"
                        } else {
                            mLayoutTeamManager.visibility = View.GONE
                        }
                        showTeamWeixinCardview(false)
                        // This must follow showTeamWeixinCardview(false), which sets the down
                        // arrow; type 1 shows a right arrow instead.
                        mIvTeamMemberManagerRightArrow.setImageDrawable(R.mipmap.ic_arrow_888d98_right_02.asDrawable)
                    }
                    else -> {
                        if (it.weixin_obj != null) {

                            it.weixin_obj?.let { weixinObj ->

                                // 如果未绑定微信，显示邀请组长绑定微信
                                if (weixinObj.has_weixin == 0) {
                                    mLayoutTeamManager.visibility = View.VISIBLE
                                    mTvTeamMemberManager.visibility = View.VISIBLE
                                    mTvTeamMemberManager.text = weixinObj.btn_obj?.btn_text
                                    showTeamWeixinCardview(false)
                                    // Only the views are cleared here; the stored
                                    // red_dot_tab_my_team_btn flag is not changed.
                                    _setWeiXinRedPointUi("no")
                                    // As in the type 1 branch, the right arrow replaces the down
                                    // arrow set by the call just above.
                                    mIvTeamMemberManagerRightArrow.setImageDrawable(R.mipmap.ic_arrow_888d98_right_02.asDrawable)
                                } else {
                                    // 如果绑定了微信，显示加入微信群
                                    mTeamWeixinCardview.bind(teamItem.page_id, weixinObj)
                                    mLayoutTeamManager.visibility = View.VISIBLE
                                    mTvTeamMemberManager.visibility = View.VISIBLE
                                    mTvTeamMemberManager.text = weixinObj.btn_obj?.btn_text
                                    // 隐藏新组员加入标识
                                    mTvNewTeamMember.visibility = View.GONE

                                    // 按记录的展开状态显示微信卡片
                                    showTeamWeixinCardview(weixinObj.isWxCardIsExpand)
                                }
                            }
                        } else {
                            // With no weixin object the card is collapsed, and the row keeps
                            // whatever visibility the member-list branch gave it.
                            showTeamWeixinCardview(false)
                            mIvTeamMemberManagerRightArrow.setImageDrawable(R.mipmap.ic_arrow_888d98_right_02.asDrawable)
                        }
                    }
                }
                setAnnouncement(it.announcement)
            }
        }
    }

    private fun setWeiXinRedPointUi() {
        val pointData = PointDataStore.get()
        // Uses the persisted flag, so the badge survives rebinds and restarts until a click sets
        // it to "no".
        _setWeiXinRedPointUi(pointData.red_dot_tab_my_team_btn)
    }

    /**
     * A null value leaves both views untouched; "no" hides both, "yes" shows only the red point,
     * and any other string is shown as-is in the new-member label, so a stored "2 new" appears
     * verbatim.
     */
    private fun _setWeiXinRedPointUi(redDotTabMyTeamBtn: String?) {
        redDotTabMyTeamBtn?.let {
            if (it == "no") {
                mTvNewTeamMember.visibility = View.GONE
                mTvTeamRedPoint.visibility = View.GONE
            } else if (it == "yes") {
                mTvNewTeamMember.visibility = View.GONE
                mTvTeamRedPoint.visibility = View.VISIBLE
            } else {
                mTvNewTeamMember.text = it
                mTvNewTeamMember.visibility = View.VISIBLE
                mTvTeamRedPoint.visibility = View.GONE
            }
        }
    }

    private fun setAnnouncement(announcement: String) {
        // TextUtils.isEmpty is true for an empty string, and then the whole announcement row is
        // hidden.
        if (TextUtils.isEmpty(announcement)) {
            announcementShow(false)
        } else {
            announcementShow(true)
            //去除空格，用于一行显示
            mTvAnnouncement.text = announcement.replace("\\s".toRegex(), "")

            // The dot is re-read on every bind, so it reflects the "no" written by an earlier
            // click.
            updateAnnouncementRedPoint()
        }
    }

    private fun updateAnnouncementRedPoint() {
        val pointData = PointDataStore.get()
        // Only the exact value "yes" shows the dot; null or any other value hides it.
        if (TextUtils.equals(pointData.red_dot_tab_my_team_announcement, "yes")) {
            vAnnouncementRedDot.visibility = View.VISIBLE
        } else {
            vAnnouncementRedDot.visibility = View.GONE
        }
    }

    private fun announcementShow(isShow: Boolean) {
        mLayoutAnnouncement.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 邀请组长绑定微信
     */
    private fun inviteToUpdateWx(hasReminded: Boolean) {
        // When the leader was already reminded, no request or toast is made.
        if (!hasReminded) {
            mTeamItem?.teamObj?.let { teamObj ->
                val call = mSytafenApi.inviteToUpdateWx(InviteToUpdateWxPost(teamObj.team_id))
                val callback = object : SimpleCallback<EmptNetData>() {
                    override fun onSuccess(code: Int, data: EmptNetData?) {
                        // 修改按钮状态
                        mTvTeamMemberManager.text = "已提醒组长留微信"
                        // 修改hasReminded状态，以在后续不再出发网络
                        teamObj.weixin_obj?.has_reminded = 1
                        ToastUtils.show("已提醒组长留微信")
                    }

                    // On failure the label and has_reminded stay unchanged, so another click sends
                    // the request again.
                    override fun onFail(code: Int, throwable: Throwable) {
                        // 提醒失败时不做处理
                    }
                }
                // The callback is bound to the lifecycle of the context, which is cast to
                // AbsBaseActivity.
                RequestExecutor.execute(call, callback.bindLifeCycle<ResponseCallback<EmptNetData>>(mContext as AbsBaseActivity), true)

            }
        }
    }

    private fun showAddWeixinConfirmDialog(teamId: Int, weixinObj: TeamObj.WeixinObj) {
        // The dialog opens only when the context is an AbsBaseActivity; for any other context the
        // click does nothing.
        if (mContext is AbsBaseActivity) {
            // The callback given to the dialog collapses the card, marks WeChat as added so the
            // next collapse skips the dialog, and clears the stored badge if it is still set.
            AddWeixinConfirmDialog.show((mContext as AbsBaseActivity).supportFragmentManager, weixinObj, teamId) {
                //收起微信群卡片
                showTeamWeixinCardview(false)
                //修改加入微信状态
                weixinObj.has_add_wx = 1
                //关闭小红点（预防）
                val pointData = PointDataStore.get()
                if (!TextUtils.equals(pointData.red_dot_tab_my_team_btn, "no")) {
                    pointData.red_dot_tab_my_team_btn = "no"
                    PointDataStore.save(pointData)
                    _setWeiXinRedPointUi("no")
                }
            }
        }
    }

    /**
     * Sends one analytics event with the item's page_id, viewTab and cardName plus the element
     * name, or an empty string when it is null; nothing is sent before an item is bound.
     */
    fun myTeamCardClickTrack(elementName: CharSequence?) {
        mTeamItem?.let {
            val properties = EventProperties()
            properties.put("page_id", it.page_id)
            properties.put("element_name", elementName?.toString() ?: "")
            properties.put("view_tab", it.viewTab)
            properties.put("module", it.cardName)
            AnalyticsTracker.track(properties)
        }
    }
}
