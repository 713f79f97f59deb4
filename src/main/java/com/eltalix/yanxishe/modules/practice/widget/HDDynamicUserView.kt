/*
 * Shows a user's avatar, name, optional description, optional level icon and a badge, all in one
 * inflated layout. bindUserInfo loads every image through ImageLoader2 and hides the description
 * and level views when their inputs are missing. Before the badge image is loaded, the badge view
 * is resized from a 14dp base height using the caller's scale and aspect ratio.
 */
package com.eltalix.yanxishe.modules.practice.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.common.ScreenUtils
import app.permission.ImageLoader2
import com.eltalix.yanxishe.common.R
import com.makeramen.roundedimageview.RoundedImageView

/*** 用户信息
 */
class HDDynamicUserView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var iv_user_avatar: RoundedImageView
    private var iv_user_level: ImageView
    private var tv_user_name: TextView
    private var tv_user_aynamic: TextView
    private var iv_badge: ImageView

    init {

        FrameLayout.inflate(context, R.layout.view_dynamic_user_info, this)
        iv_user_avatar = findViewById(R.id.iv_user_avatar)
        iv_user_level = findViewById(R.id.iv_user_level)
        tv_user_name = findViewById(R.id.tv_user_name)
        tv_user_aynamic = findViewById(R.id.tv_user_aynamic)
        iv_badge = findViewById(R.id.iv_badge)
    }

    /**
     * Height is 14dp in pixels times scale, and width is that height times ratio, both truncated.
     * For example, with 42px for 14dp, scale 1.5 and ratio 2, the badge is 63px high and 126px
     * wide. If the view has no layout params, its size is left unchanged.
     */
    private fun adjustBadgeSize(scale: Float, ratio: Float) {
        val f = ScreenUtils.getInstance().dpToPx(14f)
        val heightPixel = (f * scale).toInt()
        val widthPixel =  (heightPixel * ratio).toInt()
        iv_badge.layoutParams?.let {
            it.width = widthPixel
            it.height = heightPixel
            iv_badge.layoutParams = it
        }
    }

    fun bindUserInfo(name: String?, avatar: String?, levelIcon: String?, badge: String?, userDesc: String?, scale: Float, ratio: Float) {
        ImageLoader2.displayImagePlaceholder(context, avatar,iv_user_avatar,R.mipmap.ic_default_avatar)
        tv_user_name.text = name
        // A description made only of whitespace is hidden here, but the level check below only
        // hides null or empty values.
        if (userDesc.isNullOrBlank()) {
            tv_user_aynamic.visibility = View.GONE
        } else {
            tv_user_aynamic.visibility = View.VISIBLE
            tv_user_aynamic.text = userDesc
        }
        if (levelIcon.isNullOrEmpty()) {
            iv_user_level.visibility = View.GONE
        } else {
            iv_user_level.visibility = View.VISIBLE
            ImageLoader2.displayImagePlaceholder(context, levelIcon,iv_user_level,0)
        }
        // The badge is always resized and loaded, even when badge is null.
        adjustBadgeSize(scale, ratio)
        ImageLoader2.displayImage(context, badge,iv_badge)
    }
}
