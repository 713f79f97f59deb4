/*
 * A header view for a study team's detail page shows the avatar, name, leader line, a foldable
 * description, the announcement, member avatars and count, and an action button. The lateinit
 * fields are assigned in initView and are used by setData, so initView must run before setData.
 * setData stores the TeamObj and the click-tracking callback, then fills every section from them.
 * The red dots for the announcement and for members are read from the record that PointUtils
 * stores, and opening an item writes "no" back to that record. The enter-team and quit-team
 * callbacks edit the stored button object in place and then bind the button again.
 */
package com.eltalix.yanxishe.modules.sytafen.widget

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.model.PointUtils
import com.eltalix.yanxishe.model.RemRedDotPost
import com.eltalix.yanxishe.modules.classmatedynamic.widget.NewFoldTextView
import com.eltalix.yanxishe.modules.sytafen.dialog.TeamAnnouncementDialog
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamObj
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamUser
import com.eltalix.yanxishe.modules.course.audio.widget.ActivityContextHelper
import com.eltalix.yanxishe.modules.course.audio.widget.IViewGroup
import com.eltalix.yanxishe.modules.course.share.CourseShareManager
import com.eltalix.yanxishe.square.team.entity.StudyTeamBean
import com.eltalix.yanxishe.square.team.widget.BaseStudyTeamView
import com.eltalix.yanxishe.widget.SDAvatarListLayout
import org.json.JSONObject

/**
 * Handles layout and binding for a team's detail header; it inherits the team button logic from
 * BaseStudyTeamView and reports its page id and tab through the overrides near the end.
 */
class ColearingTeamDetailView : BaseStudyTeamView, IViewGroup {

    private var pageId: String? = null
    private var viewTab: String? = null
    /**
     * Takes the label of the element that was clicked; when it is null, trackClick does nothing.
     */
    private var clickTrackListener: ((elenemnt: CharSequence) -> Unit)? = null

    private lateinit var avatarView: RoundWebImageView
    private lateinit var operateLayout: ViewGroup
    private lateinit var operateText: TextView
    private lateinit var shareLayout: ViewGroup
    private lateinit var teamNameText: TextView
    private lateinit var leaderInfoText: TextView
    private lateinit var teamInfoText: NewFoldTextView
    private lateinit var announcementLayout: ViewGroup
    private lateinit var announcementRedDot: View
    private lateinit var announcementText: TextView
    private lateinit var teamMemberLayout: View
    private lateinit var memberAvatarList: SDAvatarListLayout
    private lateinit var memberNumText: TextView
    private lateinit var newMemberText: TextView

    /**
     * Holds the most recent team passed to setData; the click handlers and the enter/quit
     * callbacks read and change this same object.
     */
    private var teamObj: TeamObj? = null

    /**
     * Each constructor passes this view to init as the IViewGroup.
     */
    constructor(context: Context) : super(context) {
        init(context, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, this)
    }

    override fun inflaterId(): Int {
        return R.layout.matecircle_widget_sytafen_team_detail_view
    }

    override fun initView(context: Context) {
        avatarView = findViewById(R.id.iv_teamdetail_avatar)
        operateLayout = findViewById(R.id.layout_teamdetail_operate)
        operateText = findViewById(R.id.tv_teamdetail_operate)
        shareLayout = findViewById(R.id.layout_teamdetail_share)
        teamNameText = findViewById(R.id.tv_teamdetail_team_name)
        leaderInfoText = findViewById(R.id.tv_teamdetail_leader_info)
        teamInfoText = findViewById(R.id.tv_team_info)
        announcementLayout = findViewById(R.id.layout_announcement)
        announcementRedDot = findViewById(R.id.v_announcement_red_dot)
        announcementText = findViewById(R.id.tv_announcement)
        teamMemberLayout = findViewById(R.id.layout_team_member)
        memberAvatarList = findViewById(R.id.team_member_avatarlist)
        memberNumText = findViewById(R.id.team_member_num_txt)
        newMemberText = findViewById(R.id.tv_new_team_member)

        // Loads the font from assets each time initView runs, and Typeface.createFromAsset throws
        // if the file is missing.
        val typeBold = Typeface.createFromAsset(mContext.assets, "fonts/DINArabic-Bold.ttf")
        memberNumText.typeface = typeBold
    }

    override fun bindListener() {
        teamInfoText.setOnClickListener { v: View -> toggleTeamInfo(v) }
        announcementLayout.setOnClickListener { v: View -> openAnnouncement(v) }
        operateLayout.setOnClickListener { v: View -> onOperateClick(v) }
        shareLayout.setOnClickListener { v: View -> shareTeam(v) }
        teamMemberLayout.setOnClickListener { v: View -> openMemberManage(v) }
    }

    /**
     * The button is bound before pageId and viewTab are stored, which causes no problem because
     * they are only read later. When teamObj is null, only the stored fields change and the views
     * keep their earlier content.
     */
    fun setData(pageId: String?, viewTab: String?, teamObj: TeamObj?, clickTrack: ((elenemnt: CharSequence) -> Unit)?) {
        this.teamObj = teamObj
        this.clickTrackListener = clickTrack
        bindOperateButton(teamObj)
        this.pageId = pageId
        this.viewTab = viewTab
        teamObj?.apply {
            avatarView.setImageUrl(head_img, R.mipmap.ic_default_avatar)
            teamNameText.text = team_name

            // A null owner_obj leaves the leader text from any earlier binding unchanged.
            owner_obj?.let {
                val leaderInfo = String.format("组长：%s %s", it.name, it.user_title)
                leaderInfoText.text = leaderInfo
            }


            // A non-blank description is shown folded to 2 lines, with the expand and collapse
            // labels passed in.
            if (!description.isNullOrBlank()) {
                teamInfoText.visibility = View.VISIBLE
                teamInfoText.setText(description, 2, "展开", "收起")
            } else {
                teamInfoText.visibility = View.GONE
            }

            this@ColearingTeamDetailView.setAnnouncement(announcement)

            memberAvatarList.setAvatarListUrl(TeamUser.getUserImgHeads(member_obj.member_list))
            memberNumText.text = "${member_obj.member_cnt}组员"

            // Reads the member red dot from storage on every bind, so a value cleared in
            // openMemberManage stays cleared.
            refreshMemberRedDot()
        }
    }

    private fun refreshMemberRedDot() {
        val point = PointUtils.getPointData()
        updateMemberRedDot(point.red_dot_tab_my_team_btn)
    }

    /**
     * "no" and "yes" both hide the label, any other string is shown as its text, and null leaves
     * the visibility as it was.
     */
    private fun updateMemberRedDot(desc: String?) {
        desc?.apply {
            if (TextUtils.equals(desc, "no")) {
                // 兜底逻辑
                newMemberText.visibility = View.GONE
            } else if (TextUtils.equals(desc, "yes")) {
                newMemberText.visibility = View.GONE
            } else {
                newMemberText.text = desc
                newMemberText.visibility = View.VISIBLE
            }
        }
    }

    private fun setAnnouncementLayoutVisible(visible: Boolean) {
        if (visible) {
            announcementLayout.visibility = View.VISIBLE
        } else {
            announcementLayout.visibility = View.GONE
        }
    }

    private fun toggleTeamInfo(view: View) {
        teamInfoText.toggleFold()
    }

    /**
     * Does nothing, including tracking, unless the context is a FragmentActivity and the team has
     * an announcement.
     */
    private fun openAnnouncement(view: View) {
        if (mContext is FragmentActivity) {
            teamObj?.announcement?.apply {
                TeamAnnouncementDialog.show((mContext as FragmentActivity).supportFragmentManager, this)

                // 将“有新公告”的小红点标记为已读
                val point = PointUtils.getPointData()
                // Only the first open while the flag is not "no" saves, reports and refreshes the
                // dot; later opens only show the dialog and track the click.
                if (!TextUtils.equals(point.red_dot_tab_my_team_announcement, "no")) {
                    point.red_dot_tab_my_team_announcement = "no"
                    PointUtils.savePoint(point)
                    PointUtils.reportRedDot(RemRedDotPost.DOT_TYPE_MY_TEAM_ANNOUNCEMENT)

                    refreshAnnouncementRedDot()
                }

                trackClick("公告-查看")
            }
        }
    }

    private fun refreshAnnouncementRedDot() {
        // The dot shows only for the exact value "yes"; null or any other value hides it.
        val isUpdate = TextUtils.equals(PointUtils.getPointData().red_dot_tab_my_team_announcement, "yes")
        if (isUpdate) {
            announcementRedDot.visibility = View.VISIBLE
        } else {
            announcementRedDot.visibility = View.GONE
        }
    }

    private fun onOperateClick(view: View) {
        onTeamBtnClick(teamObj)
    }

    /**
     * Shares the team's share_param with an empty JSON extra, and does nothing when no team is
     * bound.
     */
    private fun shareTeam(v: View) {
        teamObj?.let {
            val extra = JSONObject()
            CourseShareManager.getInstance()
                .share(ActivityContextHelper.getActivity(mContext), null, null, null, it.share_param, extra)
        }
    }

    private fun openMemberManage(v: View) {
        teamObj?.apply {
            // Type 1 takes the leader path. In the else branch, type 2 is tracked as a member and
            // any other value as a non-member.
            if (team_member_type == 1) {
                // 组长 组员全部
                member_manager_obj?.jump_url?.apply {
                    ARouter.getInstance()
                        .build(Uri.parse(this))
                        .navigation(mContext)

                    val point = PointUtils.getPointData()
                    // Clears the member red dot only on the leader path and only when a jump_url
                    // exists; the tracking below runs even when jump_url is null.
                    if (!TextUtils.equals(point.red_dot_tab_my_team_btn, "no")) {
                        point.red_dot_tab_my_team_btn = "no"
                        PointUtils.savePoint(point)

                        updateMemberRedDot("no")
                    }
                }

                trackClick("组员管理")
            } else {
                // 组员 非组员
                member_obj?.jump_url?.apply {
                    ARouter.getInstance()
                        .build(Uri.parse(this))
                        .navigation(mContext)
                }
                if (team_member_type == 2) {
                    trackClick("组员-查看全部")
                } else {
                    trackClick("非组员-查看全部")
                }
            }
        }
    }

    private fun setAnnouncement(announcement: String?) {
        // An empty or null announcement hides the whole section, so the red dot is not refreshed.
        if (TextUtils.isEmpty(announcement)) {
            setAnnouncementLayoutVisible(false)
        } else {
            setAnnouncementLayoutVisible(true)
            // Removes all whitespace so the preview stays compact, for example "a b\nc" becomes
            // "abc".
            announcementText.text = announcement?.replace("\\s".toRegex(), "")
            refreshAnnouncementRedDot()
        }
    }

    /**
     * A null button_obj leaves the earlier text, colour and background in place. Clicks on
     * operateText and on operateLayout both reach onTeamBtnClick.
     */
    private fun bindOperateButton(team: TeamObj?) {
        team?.button_obj?.apply {
            operateText.text = button_text
            operateText.setTextColor(getTextColor())
            operateLayout.setBackgroundResource(getBackgroundResourceR17())
            operateText.setCompoundDrawablesWithIntrinsicBounds(getLeftDrawableRes(), 0, getRightDrawableRes(), 0)
            operateText.setOnClickListener { v -> onOperateButtonClick(team, v) }
        }
    }

    private fun onOperateButtonClick(team: TeamObj?, view: View?) {
        onTeamBtnClick(team)
    }

    /**
     * Copies only button_text and op_type into the existing button_obj. If teamObj or its
     * button_obj is null, nothing is copied, but the button is still bound again from the
     * unchanged object.
     */
    override fun onEnterTeamSuccess(buttonObj: StudyTeamBean.ButtonObjBean?) {
        buttonObj?.apply newButton@{
            teamObj?.apply {
                button_obj?.apply {
                    button_text = this@newButton.button_text
                    op_type = this@newButton.op_type
                }
            }
        }

        bindOperateButton(teamObj)
    }

    /**
     * Works the same way as onEnterTeamSuccess, so the button reflects the state after leaving the
     * team.
     */
    override fun onQuitTeamSuccess(buttonObj: StudyTeamBean.ButtonObjBean?) {
        buttonObj?.apply newButton@{
            teamObj?.apply {
                button_obj?.apply {
                    button_text = this@newButton.button_text
                    op_type = this@newButton.op_type
                }
            }
        }
        bindOperateButton(teamObj)
    }

    override fun initData() {
    }

    /**
     * Returns an empty string until setData supplies a page id.
     */
    override fun getPageId(): String {
        return pageId ?: ""
    }

    override fun getViewTab(): String {
        return viewTab ?: ""
    }

    /**
     * Sends the Chinese element label, such as "组员管理", to the listener given in setData.
     */
    private fun trackClick(elenemnt: CharSequence) {
        clickTrackListener?.invoke(elenemnt)
    }
}
