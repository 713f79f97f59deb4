/*
 * Binds a team item into a list row, showing the team detail and, for members whose
 * team_member_type is 2, a WeChat group button. That button either sends a one-time "remind the
 * leader" request or expands and collapses the WeChat card. The click listeners are set once in
 * initView and read mTeamItem, so they do nothing until setData has bound an item.
 * showTeamWeixinCardview writes the expand state back into weixin_obj, so a later rebind of the
 * same object restores it. The red dot follows a "yes"/"no" flag kept in PointUtils point data,
 * and clicks are reported through the callback when it is an IOnSquareItemClick.
 */
package com.eltalix.yanxishe.modules.sytafen.holder

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.astonmartin.DisplayUtil
import com.eltalix.astonmartin.ResUtils
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.HttpRestManager
import com.eltalix.connect.HttpRxCom
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.connect.uicallback.CallBackBinder
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.model.PointUtils
import com.eltalix.yanxishe.modules.sytafen.api.SytafenApi
import com.eltalix.yanxishe.modules.sytafen.dialog.AddWeixinConfirmDialog
import com.eltalix.yanxishe.modules.sytafen.entity.item.MyTeamItem
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamObj
import com.eltalix.yanxishe.modules.sytafen.entity.post.InviteToUpdateWxPost
import com.eltalix.yanxishe.modules.sytafen.widget.ColearingTeamDetailView
import com.eltalix.yanxishe.modules.sytafen.widget.TeamWeixinCardView
import com.eltalix.yanxishe.square.subjecthall.IOnSquareItemClick

/**
 * 小组详情
 */
class SytafenTeamDetailHolder(view: View?, mIBaseItemCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<MyTeamItem>(view, mIBaseItemCallBack) {
    /**
     * Created on first use, which is the first reminder request.
     */
    private val mSytafenApi by lazy { HttpRestManager.getInstance().createService(SytafenApi::class.java) }
    private lateinit var mTeamDetailView: ColearingTeamDetailView
    private lateinit var mTeamWeixinCardview: TeamWeixinCardView
    private lateinit var mTvStudentCard: TextView
    private lateinit var mLayoutWeixinBtn: View
    private lateinit var mTvWeixinBtn: TextView
    private lateinit var mWeixinRedDot: View
    /**
     * Set by setData so that listeners bound once act on whichever item the recycled row currently
     * shows; it is null until then.
     */
    private var mTeamItem: MyTeamItem? = null

    override fun initView() {
        mTeamDetailView = getView(R.id.teamDetailView) as ColearingTeamDetailView
        mTeamWeixinCardview = getView(R.id.team_weixin_cardview) as TeamWeixinCardView
        mTvStudentCard = getView(R.id.tv_student_card) as TextView
        mLayoutWeixinBtn = getView(R.id.layout_weixin_btn)
        mTvWeixinBtn = getView(R.id.tv_weixin_btn) as TextView
        mWeixinRedDot = getView(R.id.weixin_red_dot)

        // Only type 2 with a weixin_obj reacts. If the team has no WeChat, a reminder is sent
        // unless one was already sent. Otherwise a hidden card expands. A shown card collapses if
        // has_add_wx is 1; if not, the confirm dialog opens and collapses the card on confirm.
        mLayoutWeixinBtn.setOnClickListener {
            var weixinObj = mTeamItem?.teamObj?.weixin_obj
            if (mTeamItem != null && mTeamItem?.teamObj != null && mTeamItem?.teamObj?.team_member_type == 2 && weixinObj != null) {
                if (!weixinObj.hasWeixin) {
                    inviteToUpdateWx(weixinObj.has_reminded == 1)
                    myTeamCardClickTrack(mTvWeixinBtn.text)
                    mTvWeixinBtn.setCompoundDrawablesWithIntrinsicBounds(ResUtils.getDrawable(R.mipmap.matecircle_sytafen_team_weixin_icon2), null, null, null)
                } else {
                    // In the expand and collapse paths showTeamWeixinCardview then replaces these
                    // drawables; only the dialog path keeps this down arrow until the dialog
                    // callback runs.
                    mTvWeixinBtn.setCompoundDrawablesWithIntrinsicBounds(ResUtils.getDrawable(R.mipmap.matecircle_sytafen_team_weixin_icon2), null, ResUtils.getDrawable(R.mipmap.ic_arrow_4287fb_down), null)
                    // Chosen before the visibility changes, so the label names the action taken: a
                    // GONE card gives the "expand" label.
                    val trackTitle = if (mTeamWeixinCardview.visibility == View.GONE) "加入微信群-展开" else "加入微信群-收起"
                    if (mTeamWeixinCardview.visibility == View.GONE) {
                        showTeamWeixinCardview(true, weixinObj.hasWeixin)
                    } else {
                        if (weixinObj.has_add_wx == 1) {
                            showTeamWeixinCardview(false, weixinObj.hasWeixin)
                        } else {
                            showAddWeixinConfirmDialog(mTeamItem!!.teamObj!!.team_id, weixinObj)
                        }
                    }
                    myTeamCardClickTrack(trackTitle)
                }
            }
        }
        mTvStudentCard.setOnClickListener {
            var cardUrl = mTeamItem?.teamObj?.student_card_url
            if (cardUrl != null) {
                // The route is built from the URL. A null URL skips navigation, but the click is
                // still tracked below.
                ARouter.getInstance().build(Uri.parse(cardUrl)).navigation(mContext)
            }
            myTeamCardClickTrack("我的学生证")
        }
    }

    override fun setData(data: MyTeamItem?) {
        mTeamItem = data
        // Passes empty strings for the first two arguments; clicks inside the detail view are
        // forwarded to the same tracking call.
        mTeamDetailView.setData("", "", data?.teamObj) {
            myTeamCardClickTrack(it)
        }
        // Applies the stored red-dot flag first; the no-WeChat branch below then hides the dot
        // without saving that to point data.
        setWeiXinRedPointUi()
        if (data?.teamObj?.team_member_type == 1) {
            showTeamWeixinCardview(false, data.teamObj.hasWeixin())
            mLayoutWeixinBtn.visibility = View.GONE
        } else if (data?.teamObj?.team_member_type == 2) {
            val weixinObj = data.teamObj.weixin_obj
            if (weixinObj != null) {
                mTvWeixinBtn.text = weixinObj.btn_obj?.btn_text
                mLayoutWeixinBtn.visibility = View.VISIBLE
                if (!weixinObj.hasWeixin) {
                    showTeamWeixinCardview(false, weixinObj.hasWeixin)
                    _setWeiXinRedPointUi("no")
                } else {
                    // The card is filled only when WeChat exists; a null page_id becomes "".
                    mTeamWeixinCardview.setData(data.page_id ?: "", weixinObj)
                    // Restores the expand state last written by showTeamWeixinCardview for this
                    // object.
                    showTeamWeixinCardview(weixinObj.isWxCardIsExpand, weixinObj.hasWeixin)
                }
            } else {
                showTeamWeixinCardview(false, data.teamObj.hasWeixin())
                mLayoutWeixinBtn.visibility = View.GONE
            }
        } else if (data?.teamObj != null) {
            showTeamWeixinCardview(false, data.teamObj.hasWeixin())
            mLayoutWeixinBtn.visibility = View.GONE
        }
    }


    private fun setWeiXinRedPointUi() {
        _setWeiXinRedPointUi(PointUtils.getPointData().red_dot_tab_my_team_btn)
    }

    /**
     * Only the exact strings "yes" and "no" change the dot; null or any other value leaves its
     * visibility as it is.
     */
    private fun _setWeiXinRedPointUi(redDotTabMyTeamBtn: String?) {
        if (redDotTabMyTeamBtn != null) {
            if (redDotTabMyTeamBtn == "no") {
                mWeixinRedDot.visibility = View.GONE
            } else if (redDotTabMyTeamBtn == "yes") {
                mWeixinRedDot.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The request is sent only when not yet reminded. On success has_reminded becomes 1, so later
     * clicks send nothing. Failures are ignored. The cast ties the subscription to the activity
     * lifecycle and needs mContext to be an AbsBaseActivity.
     */
    private fun inviteToUpdateWx(hasReminded: Boolean) {
        if (!hasReminded && mTeamItem != null && mTeamItem!!.teamObj != null) {
            val teamObj = mTeamItem!!.teamObj
            val flowable = mSytafenApi.inviteToUpdateWx(InviteToUpdateWxPost(teamObj!!.team_id))
            HttpRxCom.subscribeWithFlag<EmptNetData>(flowable, object : CallBackBinder<EmptNetData>() {
                override fun onSuccess(flag: Int, data: EmptNetData?) {
                    mTvWeixinBtn.text = "已提醒组长留微信"
                    teamObj.weixin_obj?.has_reminded = 1
                    ToastUtils.show("已提醒组长留微信")
                }

                override fun onFail(flag: Int, e: Throwable) {

                }
            }.bindLifeCycle(mContext as AbsBaseActivity), true)
        }
    }

    /**
     * Total width is padding plus the items plus the gaps between them. For example, padding 16,
     * three items of 100 and gap 8 give 16 + 300 + 16 = 332, which is compared with the screen
     * width in pixels.
     */
    private fun isRecyLongerThanScreen(leftPading: Int, itemWith: Int, itemCount: Int, itemDecWith: Int): Boolean {
        var recyWith = leftPading + itemWith * itemCount + (itemCount - 1) * itemDecWith
        var with = DisplayUtil.getInstance().getScreenWidth(mContext)
        return recyWith > with
    }

    /**
     * A null content is reported as an empty string, always under the same section label.
     */
    private fun myTeamCardClickTrack(content: CharSequence?) {
        if (mIBaseItemCallBack is IOnSquareItemClick) {
            (mIBaseItemCallBack as IOnSquareItemClick)
                    .onCommonElementClick(content?.toString() ?: "", "小组简介")
        }
    }

    /**
     * Nothing happens unless the context is an AbsBaseActivity. On confirm the card collapses,
     * has_add_wx is set, and the red-dot flag is saved as "no" only if it is not already "no".
     */
    private fun showAddWeixinConfirmDialog(teamId: Int, weixinObj: TeamObj.WeixinObj) {
        if (mContext is AbsBaseActivity) {
            AddWeixinConfirmDialog.show((mContext as AbsBaseActivity).supportFragmentManager, weixinObj, teamId) {
                showTeamWeixinCardview(false, weixinObj.hasWeixin)
                weixinObj.has_add_wx = 1
                val pointData = PointUtils.getPointData()
                if (!TextUtils.equals(pointData.red_dot_tab_my_team_btn, "no")) {
                    pointData.red_dot_tab_my_team_btn = "no"
                    PointUtils.savePoint(pointData)
                    _setWeiXinRedPointUi("no")
                }
            }
        }
    }

    /**
     * The right arrow points up when the card is shown, points down when it is hidden and WeChat
     * exists, and is absent otherwise.
     */
    private fun showTeamWeixinCardview(isShow: Boolean, hasWeiXin: Boolean) {
        mTeamWeixinCardview.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            mTvWeixinBtn.setCompoundDrawablesWithIntrinsicBounds(ResUtils.getDrawable(com.eltalix.yanxishe.matecircle.R.mipmap.matecircle_sytafen_team_weixin_icon2), null, ResUtils.getDrawable(com.eltalix.yanxishe.matecircle.R.mipmap.ic_arrow_4287fb_up), null)
        } else {
            var rightDrawable = if (hasWeiXin) ResUtils.getDrawable(com.eltalix.yanxishe.matecircle.R.mipmap.ic_arrow_4287fb_down) else null
            mTvWeixinBtn.setCompoundDrawablesWithIntrinsicBounds(ResUtils.getDrawable(com.eltalix.yanxishe.matecircle.R.mipmap.matecircle_sytafen_team_weixin_icon2), null, rightDrawable, null)
        }
        mTeamItem?.teamObj?.weixin_obj?.isWxCardIsExpand = isShow
    }
}
