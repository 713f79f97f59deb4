/*
 * Renders one course-review card: title, optional brief, author avatar and name, the first course
 * of its course list, and an appraisal description. bind stores the entity, page-tracking data and
 * click callback in fields, then fills the views. The root click listener, installed at
 * construction, reads those fields at click time. It routes to the entity's jump_url through
 * ARouter, then either runs the caller's callback or, when none was given, sends a click event
 * built by trackClick. Until bind is called with a non-null entity or callback, a click does
 * nothing.
 */
package com.eltalix.yanxishe.rallalor.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import analytics.ElementTrack
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.rallalor.entity.RallaLorEntity
import com.eltalix.yanxishe.courseappraiselib.R
import com.eltalix.yanxishe.courseappraiselib.databinding.RallalorRallaLorWithOneCourseViewBinding
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta
import java.io.Serializable

class RallaLorWithOneCourseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * When set, this replaces the built-in click tracking rather than adding to it.
     */
    private var clickCallback: (() -> Unit)? = null
    private var appraiseEntity: RallaLorEntity? = null
    private var pageData: EventPropertieData? = null
    private lateinit var mContext: Context
    private lateinit var binding: RallalorRallaLorWithOneCourseViewBinding
    var mCourseClickTrack: ((SurfaceMeta) -> Unit)? = null

    init {
        initBinding(context)
    }

    private fun initBinding(context: Context) {
        this.mContext = context
        val layoutInflater = LayoutInflater.from(context)
        binding = RallalorRallaLorWithOneCourseViewBinding.inflate(layoutInflater, this, true)
        // The listener reads the fields when the click happens, so a later bind changes the target
        // and tracking without installing a new listener.
        binding.root.setOnClickListener {
            if (appraiseEntity != null) {
                val jumpUrl = appraiseEntity!!.jump_url
                if (jumpUrl != null) {
                    // Navigation runs before the callback or tracking, and a null jump_url skips
                    // only the navigation.
                    ARouter.getInstance().build(Uri.parse(jumpUrl)).navigation(mContext)
                }
            }
            // trackClick runs only when no callback was passed to bind, so a caller that supplies
            // a callback takes over the analytics for this card.
            if (clickCallback != null) {
                clickCallback?.invoke()
            } else if (appraiseEntity != null) {
                trackClick(appraiseEntity!!.id, appraiseEntity!!.title)
            }
        }
    }

    /**
     * 点击埋点
     */
    fun trackClick(contentNo: String?, elementName: String?) {
        val eventProperties = EventProperties()
        eventProperties.put("element_name", elementName)
        eventProperties.put("content_type", "课评")
        eventProperties.put("content_no", contentNo)
        // Page fields are added only when bind received page data; module and card_name both take
        // the same card_name value.
        pageData?.let {
            eventProperties.put("page_id", it.page_id)
            eventProperties.put("module", it.card_name)
            eventProperties.put("card_name", it.card_name)
            eventProperties.put("view_tab", it.view_tab)
        }
        ElementTrack.trackElementClick(eventProperties)
    }

    fun bind(rallaLorEntity: RallaLorEntity?, pageData: EventPropertieData?, clickCallback: (() -> Unit)?) {
        // With a null entity, the stored fields are cleared so clicks stop navigating and
        // tracking, while the views keep what they last showed.
        this.pageData = pageData
        this.clickCallback = clickCallback
        appraiseEntity = rallaLorEntity
        if (rallaLorEntity != null) {
            binding.titleText.text = rallaLorEntity.title
            if (rallaLorEntity.content_brief.isNullOrEmpty()) {
                binding.contentText.visibility = View.GONE
            } else {
                binding.contentText.visibility = View.VISIBLE
                binding.contentText.text = rallaLorEntity.content_brief
            }

            // The name and avatar are reset before the author check, so an entity without an
            // author does not show the previous entity's author.
            binding.anchorNameText.text = ""
            binding.avatarImage.setImageResource(R.mipmap.ic_default_avatar)
            val author = rallaLorEntity.author
            if (author != null) {
                binding.avatarImage.setImageUrlRes(author.head_img, R.mipmap.ic_default_avatar)
                binding.anchorNameText.text = author.user_name
            }
            // 课程
            binding.courseLayout.visibility = View.GONE
            val course = rallaLorEntity.course_list?.firstOrNull()
            if (course != null) {
                binding.courseLayout.visibility = View.VISIBLE
                binding.courseCoverImage.setImageUrl(course.cover_image_1x2)
                binding.courseTitleText.text = course.title
                binding.teacherInfoText.text = ""
                course.teacher?.let {
                    val teacherName = it.name ?: ""
                    val teacherDesc = it.position ?: ""
                    // Missing parts become empty strings, so a null name with position "讲师" shows
                    // " 讲师", with a leading space.
                    binding.teacherInfoText.text = "$teacherName $teacherDesc"
                }
                binding.tvAddToStudy.bindData(
                    course.couldAddStudying(),
                    course.hasAddMyStudy(),
                    course.teacher.head_image,
                    course.course_id
                )
            }
            binding.praiseDesText.text = rallaLorEntity.appraise_desc
        }

    }

    /**
     * Serializable holder of the page context that trackClick adds to click events.
     */
    class EventPropertieData : Serializable{
        var card_name: String? = null
        var page_id: String? = null
        var view_tab: String? = null
    }
}
