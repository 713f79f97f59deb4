/*
 * Shows a course-review entry on a user-center page. Tapping its total text opens the review's
 * jump URL through the router, passing the author uid, then logs a click event labelled with the
 * module "课评".
 */
package com.eltalix.yanxishe.modules.usercenter.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import analytics.ElementTrack
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.matecircle.databinding.UserCenterRallaLorViewBinding
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean
import router.Router

class UserCenterRallaLorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    private lateinit var mContext: Context
    private lateinit var viewBinding: UserCenterRallaLorViewBinding

    /** 用户uid */
    private var authorUid: String? = null
    private var rallaLor: UserBaseInfoBean.MyRallaLor? = null


    init {
        initView(context)
    }

    /**
     * The binding is attached to this view and kept, so the click handler can read the total text
     * for tracking.
     */
    private fun initView(context: Context) {
        mContext = context
        val rootView = UserCenterRallaLorViewBinding.inflate(LayoutInflater.from(context), this, true)
        viewBinding = rootView
        rootView.totalText.setOnClickListener {
            onAppraiseClick()
        }
    }

    private fun onAppraiseClick() {
        // Without a review object, the tap neither navigates nor logs anything.
        if (rallaLor == null) {
            return
        }
        val jumpUrl = rallaLor?.jump_url
        // A null jump URL skips navigation, but the click is still tracked.
        if (jumpUrl != null) {
            Router.getInstance().build(Uri.parse(jumpUrl))
                    .withString("author_uid", authorUid)
                    .navigation(mContext)
        }
        val trackProperties = EventProperties()
        trackProperties.put("page_id", (mContext as? AbsBaseActivity)?.routerPath)
        trackProperties.put("element_name", viewBinding.totalText.text?.toString())
        trackProperties.put("module", "课评")
        ElementTrack.trackElementClick(trackProperties)
    }

}
