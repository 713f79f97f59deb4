/*
 * A card view for one entity. bind fills in the cover, title, brief, author and description, and
 * stores the entity, the EventPropertieData and the optional callback that the tap handler reads
 * later. A tap navigates to jump_url when it is set, then either runs the callback or sends an
 * element-click event through trackClick. trackClick is public and reads the eventData from the
 * latest bind, so callers can send the same event shape with their own id and name.
 */
package com.eltalix.yanxishe.rallalor.widget

import analytics.ElementTrack
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.common.ScreenUtils
import app.permission.ImageLoader2
import app.spans.RoundedTagSpan
import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.rallalor.entity.RallaLorEntity
import com.eltalix.yanxishe.courseappraiselib.R
import com.eltalix.yanxishe.courseappraiselib.databinding.RallalorRallaLorViewBinding
import com.eltalix.yanxishe.modules.image.ImageUrlConfig
import router.Router
import java.io.Serializable

/**
 * 课评
 */
class RallaLorView
 @JvmOverloads
 constructor(
     context: Context,
     attrs: AttributeSet? = null
 ) : FrameLayout(context, attrs) {

     // Optional page context that is merged into click events here and by RallaLorGridView. It is
     // Serializable, and all three fields may stay null.
     class EventPropertieData : Serializable {
         var page_id: String? = null
         var card_name: String? = null
         var view_tab: String? = null
     }

    private lateinit var mContext: Context
    private lateinit var viewBinding: RallalorRallaLorViewBinding

    private var appraiseEntity: RallaLorEntity? = null
    private var eventData: EventPropertieData? = null
    private var clickAction: (() -> Unit)? = null
    init {
        initView(context)
    }

    private fun initView(context: Context) {
        this.mContext = context
        viewBinding = RallalorRallaLorViewBinding.inflate(LayoutInflater.from(context), this, true)
        viewBinding.root.setOnClickListener { onItemClick(it) }
    }

    private fun onItemClick(view: View) {
        appraiseEntity?.jump_url?.let {
            Router.getInstance().build(Uri.parse(it)).navigation(mContext)
        }
        if (clickAction != null) {
            clickAction?.invoke()
            return
        }
        appraiseEntity?.apply {
            trackClick(this.id, this.title)
        }
    }

    // Builds the event from the given id and name plus a fixed content_type. Page fields are added
    // only when eventData is set, and null values are passed to put as they are.
    fun trackClick(contentNo: String?, elementName: String?) {
        EventProperties().apply {
            put("element_name", elementName)
            put("content_type", "课评")
            put("content_no", contentNo)
            eventData?.let {
                put("page_id", eventData?.page_id)
                put("module", eventData?.card_name)
                put("card_name", eventData?.card_name)
                put("view_tab", eventData?.view_tab)
            }
            ElementTrack.trackElementClick(this)
        }
    }

         // All arguments default to null. A null entity still replaces the stored eventData,
         // clickAction and entity, but leaves the views untouched, so they keep showing the
         // previous content.
         fun bind(rallaLor: RallaLorEntity? = null, eventData: EventPropertieData? = null, clickAction: (() -> Unit)? = null) {
        this.eventData = eventData
        this.clickAction = clickAction
        this.appraiseEntity = rallaLor
        rallaLor?.run {
            if (coverImage != null) {
                val coverUrl = ImageUrlConfig.cropImageUrl(this.coverImage, ScreenUtils.getInstance().dpToPx(122), ScreenUtils.getInstance().dpToPx(94))
                ImageLoader2.displayImage(mContext, coverUrl, viewBinding.cover)
            } else {
                // Clearing the drawable keeps an earlier bind's cover from lingering when this
                // entity has no cover image.
                viewBinding.cover.setImageDrawable(null)
            }

            viewBinding.tvTitle.run {
                val builder = SpannableStringBuilder()
                // State 1 puts a rounded tag span before the title, and further down it hides the
                // appraise description; every other state shows that description.
                if (rallaLor.state == 1) {
                    val span = RoundedTagSpan.Builder()
                            .setFillColor(Color.parseColor("#194287fb"))
                            .setMargin(1)
                            .setBorderWidth(3)
                            .setPadding(4)
                            .setVerticalPadding(2)
                            .setStyle(Paint.Style.FILL)
                            .setBackgroundColor(Color.parseColor("#4287fb"))
                            .setTextSize(13f)
                            .build()
                    // The span covers only the tag text. Text inserted at its start would join the
                    // span, while the title appended after it does not.
                    builder.append("草稿", span, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                if (rallaLor.title.isNullOrEmpty()) {
                    // A null or empty title appends one space, so when the tag is present it is
                    // never the only text.
                    builder.append(" ")
                } else {
                    builder.append(rallaLor.title)
                }
                // The immutable copy gives the TextView a fixed snapshot rather than the builder
                // itself.
                text = SpannedString(builder)
            }
            viewBinding.tvContent.text = rallaLor.content_brief
            // The name and avatar are reset first, so an entity without an author does not keep
            // the previous author's values; the author block below then overrides both.
            viewBinding.tvAnchorName.text = ""

            val defaultResId = R.mipmap.ic_default_avatar
            viewBinding.anchorAvatar.setImageResource(defaultResId)
            rallaLor.author?.apply {
                viewBinding.anchorAvatar.setImageUrlRes(this.head_img, defaultResId)
                viewBinding.tvAnchorName.text = this.user_name
            }
            if (rallaLor.state != 1) {
                viewBinding.tvPraiseDes.text = rallaLor.appraise_desc
                viewBinding.tvPraiseDes.visibility = View.VISIBLE
            } else {
                viewBinding.tvPraiseDes.visibility = View.GONE
            }
        }
    }
}
