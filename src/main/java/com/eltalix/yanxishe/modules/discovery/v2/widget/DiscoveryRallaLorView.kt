/*
 * Shows one course appraisal card. setAppraise fills the title, author, optional gradient
 * background and course gallery from an AppraiseCard, and stores the card and a click callback. A
 * tap on the root then routes to the card's pageUrl through Router before it runs the callback, so
 * a tap does nothing until setAppraise has been called.
 */
package com.eltalix.yanxishe.modules.discovery.v2.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.eltalix.yanxishe.course.databinding.CourseDiscoveryRallaLorBinding
import com.eltalix.yanxishe.courseappraiselib.R
import com.eltalix.yanxishe.modules.discovery.v2.entity.AppraiseCard
import com.eltalix.yanxishe.tools.GradientDrawableUtils

import router.Router

/**
 * 发现页课程评测 视图
 */
class DiscoveryRallaLorView : FrameLayout {

    /**
     * Delegates with null attrs so that views created in code also run the inflation done in the
     * two-argument constructor.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupBinding(context)
    }

    private lateinit var mContext: Context

    private lateinit var mViewBinging: CourseDiscoveryRallaLorBinding

    private var appraise: AppraiseCard? = null
    private var onClickAction: (() -> Unit)? = null
    private var mDefaultBackground: Drawable? = null

    private fun setupBinding(context: Context) {
        mContext = context

        val inflater = LayoutInflater.from(context)
        val binding = CourseDiscoveryRallaLorBinding.inflate(inflater, this, true)
        mViewBinging = binding
        // Captured before any gradient is applied, so setAppraise can put the layout's own
        // background back on every bind.
        mDefaultBackground = binding.root.background

        binding.root.setOnClickListener { onRootClick() }
    }

    /**
     * Navigation happens only when the card has a pageUrl. The stored callback runs afterwards
     * either way, and both steps do nothing before setAppraise.
     */
    private fun onRootClick() {
        appraise?.pageUrl?.let {
            Router.getInstance().build(Uri.parse(it)).navigation(mContext)
        }
        onClickAction?.invoke()
    }

    /**
     * 设置数据
     */
    fun setAppraise(rallaLor: AppraiseCard, action: (() -> Unit)?) {
        // The same callback is also handed to the course gallery, so taps there are reported
        // through it too.
        onClickAction = action
        appraise = rallaLor

        // 设置容器颜色
        mViewBinging.root.background = mDefaultBackground
        rallaLor.backColors?.let {
            // A gradient needs two colours. Fewer than two shows the layout's own background.
            // Color.parseColor throws IllegalArgumentException on an unparseable string.
            if (it.size >= 2) {
                // Only the first two entries are used, and any further colours are ignored.
                mViewBinging.root.background = GradientDrawableUtils.createLinearGradient(
                    Color.parseColor(it[0]),     Color.parseColor(it[1]),     0,
                    0f, GradientDrawable.Orientation.TOP_BOTTOM,     8f,
                    0, 0f)
            }
        }

        // 标题
        mViewBinging.tvTitle.text = rallaLor.title

        // 头像和用户名
        rallaLor.author?.let {
            mViewBinging.ivAvatar.setImageUrlRes(it.headImage, R.mipmap.ic_default_avatar)
            mViewBinging.tvUserName.text = it.userName
        }

        // 设置课程图库
        mViewBinging.recommendedCourseGalleryView.setData(
            rallaLor.courseList,
            rallaLor.pageUrl,
            onClickAction
        )
    }

}
