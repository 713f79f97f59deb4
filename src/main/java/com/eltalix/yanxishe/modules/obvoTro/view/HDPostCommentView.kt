/*
 * Shows a quoted comment under a post: author avatar, name and position, plus the comment text,
 * all bound through setData. Tapping the text opens the course share flow with the comment's
 * share_params. The share call also gets page_id when the host is an AbsBaseActivity, and a fixed
 * content_type.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicCommentInfo
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.course.share.CourseShareManager
import org.json.JSONObject

class HDPostCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * Held so the click listener set in init reads the comment bound by the latest setData.
     */
    private var commentInfo: HDAISchoolDynamicCommentInfo? = null
    private val refTag = "HDPostMessageRefView"
    private var divider: View
    private var authorIcon: RoundWebImageView
    private var authorName: TextView
    private var authorInfo: TextView
    private var contentView: TextView

    init {
        inflate(context, R.layout.ai_post_message_ref_view, this)
        divider = findViewById(R.id.v_line)
        authorIcon = findViewById(R.id.iv_author_icon)
        authorName = findViewById(R.id.tv_author_name)
        authorInfo = findViewById(R.id.tv_author_info)
        contentView = findViewById(R.id.tv_content)
        contentView.setOnClickListener {
            // Tapping does nothing unless share_params is non-null and non-empty; the JSON built
            // here is passed as the share call's last argument.
            if (commentInfo?.share_params?.isNotEmpty() == true) {
                val jsonObject = JSONObject()
                (context as? AbsBaseActivity)?.let {
                    jsonObject.put("page_id", it.routerPath)
                }

                jsonObject.put("content_type", "AI助手总结")
                CourseShareManager.getInstance().shareCourseBasic(
                    WidgetBinder.findActivity(context),
                    null,
                    null, null, commentInfo?.share_params, jsonObject
                )
            }
        }
    }


    fun setData(info: HDAISchoolDynamicCommentInfo?) {
        commentInfo = info
        // A null info hides the whole view; a non-null info with a null base hides only the three
        // author widgets and still shows the content.
        if (info != null) {
            authorIcon.visibility = if (info.base == null) View.GONE else View.VISIBLE
            authorName.visibility = if (info.base == null) View.GONE else View.VISIBLE
            authorInfo.visibility = if (info.base == null) View.GONE else View.VISIBLE
            val authorInfo = info.base
            if (authorInfo != null) {
                // The local authorInfo shadows the TextView field of the same name, so the
                // position text is set through this.authorInfo.
                authorIcon.setImageUrl(authorInfo?.head_img)
                authorName.text = authorInfo.name
                this.authorInfo.text = authorInfo.position
            }
            contentView.text = info.content
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }
}
