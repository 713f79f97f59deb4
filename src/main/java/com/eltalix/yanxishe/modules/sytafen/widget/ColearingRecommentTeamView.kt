/*
 * Shows one recommended study group: the recommender's avatar, name and invite reason, the group
 * name, the leader line and a join button. bind stores the TeamObj with the page id and tab, fills
 * the views and calls updateButton. A join tap hands the stored TeamObj to onButtonClick, and the
 * enter or quit callback writes its result back into that object's button_obj before the button is
 * redrawn. The views are lateinit and looked up in bindContext, so that must run before
 * setupListeners or bind touches them.
 */
package com.eltalix.yanxishe.modules.sytafen.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamObj
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.square.team.entity.StudyTeamBean
import com.eltalix.yanxishe.square.team.widget.BaseStudyTeamView
import router.Router
import userinfo.UserInfoListener

/**
 * 推荐的学习群
 */
class ColearingRecommentTeamView : BaseStudyTeamView, ComponentLayout {
    private lateinit var ivRecommenderAvatar: RoundWebImageView
    private lateinit var tvRecommenderName: TextView
    private lateinit var tvRecommenderInvite: TextView
    private lateinit var tvGroupName: TextView
    private lateinit var tvGroupLeaderInfo: TextView

    private lateinit var btnjoin: TextView
    private lateinit var tvRightTip: TextView
    /**
     * Last object given to bind; the listeners read it at click time, so they act on the latest
     * bound group, and the enter and quit callbacks change its button_obj in place.
     */
    private var teamObj: TeamObj? = null

    private var viewTab: String? = ""
    private var pageId: String? = ""

    constructor(context: Context) : super(context) {
        initView(context, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, this)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context, this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.matecircle_widget_sytafen_recomment_team_view
    }

    override fun bindContext(context: Context) {
        ivRecommenderAvatar = findViewById(R.id.iv_recommender_avatar)
        tvRecommenderName = findViewById(R.id.tv_recommender_name)
        tvRecommenderInvite = findViewById(R.id.tv_recommender_invite)

        tvGroupName = findViewById(R.id.tv_group_name)
        tvGroupLeaderInfo = findViewById(R.id.tv_group_leader_info)

        btnjoin = findViewById(R.id.btn_join)
        tvRightTip = findViewById(R.id.tv_right_tip)
    }

    override fun setupViews() {
    }

    override fun setupListeners() {
        btnjoin.setOnClickListener {
            onButtonClick(teamObj)
        }

        // One listener object is shared by the avatar and the name, so both open the same
        // recommender; it does nothing while teamObj or inviter_obj is null.
        View.OnClickListener {
            val userInfo = teamObj?.inviter_obj
            if (userInfo != null) {
                // If the activity behind mContext implements UserInfoListener, a user info dialog
                // for user_id is shown; otherwise jump_url is parsed and routed to.
                if (WidgetBinder.findActivity(mContext) is UserInfoListener) {
                    (WidgetBinder.findActivity(mContext) as UserInfoListener).showUserInfoDialog(userInfo.user_id)
                } else {
                    Router.getInstance().build(Uri.parse(userInfo.jump_url)).navigation(mContext)
                }
            }
        }.apply {
            ivRecommenderAvatar.setOnClickListener(this)
            tvRecommenderName.setOnClickListener(this)
        }
    }

    override fun getPageId(): String {
        // A null page id or tab is reported as an empty string.
        return pageId ?: ""
    }

    override fun getViewTab(): String {
        return viewTab ?: ""
    }

    private fun updateButton() {
        // Does nothing when teamObj or button_obj is null, so the button keeps its previous look.
        teamObj?.button_obj?.apply {
            btnjoin.text = button_text
            btnjoin.setBackgroundResource(backgroundResource)
            btnjoin.setTextColor(textColor)
            // The right tip shows only when op_type equals 5; any other value hides it.
            tvRightTip.visibility = if (op_type == 5) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    fun bind(pageId: String?, viewTab: String?, teamObj: TeamObj?) {
        this.teamObj = teamObj
        this.pageId = pageId
        this.viewTab = viewTab

        // 推荐人
        teamObj?.inviter_obj?.apply {
            ivRecommenderAvatar.setImageUrlRes(head_img, R.mipmap.ic_default_avatar)
            tvRecommenderName.text = name
            tvRecommenderInvite.text = invite_reason
        }


        // 学习小组
        teamObj?.apply {
            tvGroupName.text = team_name
        }
        teamObj?.owner_obj?.apply {
            // Leader name and title are joined by a space, so name "A" and title "B" give "组长：A
            // B".
            tvGroupLeaderInfo.text = String.format("组长：%s %s", name, user_title)
        }

        updateButton()
    }


    override fun onEnterTeamSuccess(bean: StudyTeamBean.ButtonObjBean?) {
        bean?.apply {
            // Only button_text and op_type are copied and the rest of button_obj is kept;
            // updateButton runs even when bean is null and then just re-applies the current
            // button.
            teamObj?.button_obj?.apply {
                button_text = bean.button_text
                op_type = bean.op_type
            }
        }
        updateButton()
    }

    override fun onQuitTeamSuccess(bean: StudyTeamBean.ButtonObjBean?) {
        bean?.apply {
            teamObj?.button_obj?.apply {
                button_text = bean.button_text
                op_type = bean.op_type
            }
        }
        updateButton()
    }
}
