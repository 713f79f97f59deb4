/*
 * Shows one action button on a user-center page, which either opens the profile-editing route for
 * the signed-in user or follows or unfollows the user being viewed. bindData stores the viewed
 * user's id and the follow state, then updateButton draws the matching text, background and
 * colour. A tap logs a tracking event, then either navigates or calls toggleFollow. toggleFollow
 * sends the request and changes the state and the button only when the server reports success.
 */
package com.eltalix.yanxishe.modules.usercenter.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import account.AccountManager
import analytics.ElementTrack
import app.http.HttpRestManager
import app.http.HttpResultMerger
import com.eltalix.analytics.model.EventProperties
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.p2plive.FollowBean
import com.eltalix.yanxishe.modules.p2plive.UserApi
import com.eltalix.yanxishe.modules.usercenter.entity.HDUserCenterNetData
import callback.HttpCallback
import router.Router

class UserCenterEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {


    private val actionButton: TextView

    /**
     * Follow state shown on the button; it is set only by bindData or by a successful follow
     * request.
     */
    private var followed: Boolean = false


    /**
     * Id of the user whose page is shown; it is compared with the signed-in uid to choose between
     * self mode and other-user mode.
     */
    private var destUserId: String = ""

    // 使用by lazy实现懒加载，只有在首次访问时才会创建
    private val mICommonUserService: UserApi by lazy {
        HttpRestManager.getInstance().createService(UserApi::class.java)
    }


    init {
        inflate(context, R.layout.view_user_center_edit, this)
        actionButton = findViewById(R.id.tv_edit)
        actionButton.setOnClickListener {
            val trackProperties = EventProperties()
            trackProperties.put("page_id", (context as? AbsBaseActivity)?.routerPath.orEmpty())
            trackProperties.put("element_name", actionButton.text.toString())
            ElementTrack.trackElementClick(trackProperties)
            // A matching uid means this is the user's own page, so the button opens profile data
            // instead of changing the follow state.
            if (AccountManager.getInstance().uid2 == destUserId) {
                Router.getInstance().build("/person/mine/userdata").navigation(context)
            } else {
                toggleFollow()
            }
        }
    }


    /**
     * Three states: own page shows "编辑资料", another user who is followed shows "已关注", and an
     * unfollowed user shows "关注". Own page and unfollowed share the fdcd00 background and #333333
     * text, while followed uses f8f8f8 and #999999.
     */
    private fun updateButton() {
        val isSelf = AccountManager.getInstance().uid2 == destUserId
        val text = if (isSelf) "编辑资料" else {
            if (followed) "已关注" else "关注"
        }
        this.actionButton.text = text


        val bg = if (isSelf) {
            R.drawable.shape_cr_fdcd00_r12
        } else {
            if (followed) R.drawable.shape_cr_f8f8f8_r12 else R.drawable.shape_cr_fdcd00_r12
        }


        actionButton.setBackgroundResource(bg)


        val textColor = if (isSelf) {
            Color.parseColor("#333333")
        } else {
            if (followed) Color.parseColor("#999999") else Color.parseColor("#333333")
        }


        actionButton.setTextColor(textColor)
    }


    private fun toggleFollow() {
        // The requested state is the opposite of the current one, for example followed=false gives
        // now=true and sends FOLLOWED.
        val now = !followed
        val type = if (now) FollowBean.FOLLOWED else FollowBean.CANCLE_FOLLOWED
        val followBean = FollowBean()
        followBean.dest_user_id = destUserId
        followBean.setCancel(type)
        val followUser = mICommonUserService.followUser(followBean)
        HttpResultMerger.subscribeWithCallback(followUser, object : HttpCallback<EmptNetData>() {
            override fun onSuccess(code: Int, data: EmptNetData?) {
                // 成功
                followed = now
                updateButton()


            }

            // On failure the state and the button stay as they were.
            override fun onFail(code: Int, throwable: Throwable?) {

            }

        })
    }


    fun bindData(data: HDUserCenterNetData?, followStatus: Int?) {
        // A null data or a missing base leaves the viewed user id empty.
        destUserId = data?.base?.user_id ?: ""
        // Only a status of 1 counts as followed; null or any other value shows the user as not
        // followed.
        followed = (followStatus == 1)
        updateButton()
    }

}
