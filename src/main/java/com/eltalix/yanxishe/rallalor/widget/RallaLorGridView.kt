/*
 * A card view that inflates its layout once, remembers the layout root's original background and
 * sends taps on the root to onItemClick. bind stores the entity, the optional EventPropertieData
 * and the optional callback that onItemClick reads later, then fills in the gradient, title,
 * author and course gallery. A tap first navigates to the entity's jump_url when it has one. It
 * then either runs the stored callback or sends an element-click event built from the entity,
 * never both.
 */
package com.eltalix.yanxishe.rallalor.widget

import analytics.ElementTrack
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.rallalor.entity.RallaLorEntity
import com.eltalix.yanxishe.courseappraiselib.R
import com.eltalix.yanxishe.courseappraiselib.databinding.RallalorRallaLorGridViewBinding
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta
import com.eltalix.yanxishe.tools.GradientDrawableUtils
import router.Router

/**
 * 课评列表
 */
class RallaLorGridView @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null)
    : FrameLayout(context,attrs) {

    private lateinit var mContext: Context
    private lateinit var mViewBinging : RallalorRallaLorGridViewBinding
    private var clickAction: (() -> Unit)? = null
    private var appraiseEntity: RallaLorEntity? = null
    private var eventData: RallaLorView.EventPropertieData? = null
    /**
     * Captured once in initView from the inflated root, so each bind can restore it before
     * deciding whether to apply a two-color gradient.
     */
    private var mDefaultBackground: Drawable? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        this.mContext  = context
        // attachToParent is true, so the inflated layout becomes a child of this FrameLayout, and
        // its root is what receives taps and backgrounds.
        mViewBinging  = RallalorRallaLorGridViewBinding.inflate(LayoutInflater.from(context), this, true)
        mDefaultBackground = mViewBinging.root.background
        mViewBinging.root.setOnClickListener {
            onItemClick(it)
        }
    }

    private fun onItemClick(view: View) {
        appraiseEntity?.jump_url?.let {
            Router.getInstance().build(Uri.parse(it)).navigation(mContext)
        }
        // A callback passed to bind replaces tracking: it runs and the method returns, so no click
        // event is sent. Navigation above has already happened either way.
        if (clickAction != null) {
            clickAction?.invoke()
            return
        }

        appraiseEntity?.let {
            EventProperties().run {
                put("element_name", it.title)
                put("content_type", "课评")
                put("content_no", it.id)
                // Page fields are added only when bind received EventPropertieData; both module
                // and card_name take card_name.
                eventData?.let {
                    put("page_id", eventData?.page_id)
                    put("module", eventData?.card_name)
                    put("card_name", eventData?.card_name)
                    put("view_tab", eventData?.view_tab)
                }
                ElementTrack.trackElementClick(this)
            }
        }
    }

    /**
     * Until the first bind, appraiseEntity is null and a tap neither navigates nor tracks. Passing
     * null for eventData or clickAction clears what an earlier bind stored. onCourseClick and
     * jump_url are passed on to the course gallery.
     */
    fun bind(rallaLor: RallaLorEntity, eventData: RallaLorView.EventPropertieData? = null, clickAction: (() -> Unit)? = null, onCourseClick: ((SurfaceMeta?)->Unit)? = null) {
        this.clickAction = clickAction
        this.appraiseEntity = rallaLor
        this.eventData = eventData

        // Needs at least two colors, and only the first two form the top-to-bottom gradient. Each
        // must parse with Color.parseColor or it throws. With fewer colors the layout's own
        // background is shown.
        mViewBinging.root.background = mDefaultBackground
        rallaLor.back_colors?.let {
            if (it.size >= 2) {
                mViewBinging.root.background = GradientDrawableUtils.createLinearGradient(
                    Color.parseColor(it[0]),
                    Color.parseColor(it[1]),
                    0,
                    0f,
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    8f,
                    0,
                    0f
                )
            }
        }
        mViewBinging.tvTitle.text = rallaLor.title
        // With no author, the avatar and user name are not reset here, so they keep whatever an
        // earlier bind set.
        rallaLor.author?.apply {
            mViewBinging.avatar.setImageUrlRes(this.head_img, R.mipmap.ic_default_avatar)
            mViewBinging.tvUserName.text = this.user_name
        }
        mViewBinging.recommendedCourseGallery.setCourses(rallaLor.course_list, onCourseClick, rallaLor.jump_url)
    }
}
