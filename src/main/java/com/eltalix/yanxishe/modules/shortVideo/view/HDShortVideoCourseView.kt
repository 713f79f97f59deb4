/*
 * Shows a teacher's avatar, name and position plus a course name, and makes the whole frame one
 * tap target that logs a click event and routes to the course. The layout is inflated into this
 * frame once at construction, and callers fill it through bind.
 */
package com.eltalix.yanxishe.modules.shortVideo.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import analytics.ElementTrack
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R

class HDShortVideoCourseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var teacherAvatarView: RoundWebImageView
    private var teacherNameView: TextView
    private var teacherPositionView: TextView
    private var wholeCourseView: TextView

    init {
        inflate(context, R.layout.view_short_video_course, this)
        teacherAvatarView = findViewById(R.id.iv_teacher_avatar)
        teacherNameView = findViewById(R.id.tv_teacher_name)
        teacherPositionView = findViewById(R.id.tv_teacher_position)
        wholeCourseView = findViewById(R.id.tv_whole_course)
    }

    /**
     * Each call replaces the previous click listener. A tap does nothing when courseUrl is null;
     * otherwise the event is reported first, and then ARouter navigates using the view's own
     * context.
     */
    fun bind(
        avatarUrl: String?,
        teacherName: String?,
        teacherPosition: String?,
        courseName: String?,
        courseUrl: String?,
        contentNo: String?
    ) {
        teacherAvatarView.setImageUrl(avatarUrl)
        teacherNameView.text = teacherName
        teacherPositionView.text = teacherPosition
        wholeCourseView.text = courseName
        setOnClickListener {
            if (courseUrl != null) {
                reportClickEvent(courseName, contentNo)
                ARouter.getInstance().build(Uri.parse(courseUrl)).navigation(context)
            }
        }
    }

    /**
     * Only non-null values are added to the properties. page_id is added only when the hosting
     * context is an AbsBaseActivity, element_name and content_no only when they are non-null, and
     * content_type is always the same fixed string.
     */
    private fun reportClickEvent(courseName: String?, contentNo: String?) {
        val prop = EventProperties()
        (context as? AbsBaseActivity)?.let {
            prop.put("page_id", it.routerPath)
        }
        courseName?.let {
            prop.put("element_name", it)
        }
        prop.put("content_type", "短视频")
        contentNo?.let {
            prop.put("content_no", it)
        }
        ElementTrack.trackElementClick(prop)
    }
}
