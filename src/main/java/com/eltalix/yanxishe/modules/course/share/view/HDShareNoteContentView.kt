/*
 * Builds a share card for a single note. The init block inflates view_share_note and binds every
 * child view. setData then fills the title, header, user, action, note, quote, course and QR
 * sections from one ShareWayInfo. Unlike the multi-note card, the avatar and user name are read
 * from common_share_info.user_info in the payload. setNoteContent writes the note body and shows
 * the quote block only when extra_info carries text. A caller-set CancelListener fires when the
 * content layout is tapped.
 */
package com.eltalix.yanxishe.modules.course.share.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.permission.ImageLoader2
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo
import com.makeramen.roundedimageview.RoundedImageView
import com.mysong.share.R

/**
 * 单条笔记分享内容
 */
class HDShareNoteContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {
    private lateinit var containerTitle: TextView // 容器标题
    private lateinit var headerImage: RoundWebImageView
    private lateinit var contentLayout: ConstraintLayout
    private lateinit var sentenceLayout: ConstraintLayout
    private lateinit var shareContentScroll: NestedScrollView
    private lateinit var userAvatar: RoundedImageView
    private lateinit var userNameView: TextView
    private lateinit var actionView: TextView
    private lateinit var noteContentView: TextView
    private lateinit var sentenceView: TextView
    private lateinit var courseInfoHintView: TextView
    private lateinit var courseInfoContentView: View
    private lateinit var courseNameView: TextView
    private lateinit var teacherInfoView: TextView
    private lateinit var qrImage: WebImageView
    private lateinit var qrNameView: TextView
    private lateinit var qrIntroduceView: TextView

    /**
     * Stays null until setCancelListener is called; the click handler uses a safe call, so earlier
     * taps are ignored.
     */
    private var cancelListener: CancelListener? = null

    init {
        // Inflation must come before the findViewById calls below, which resolve each lateinit
        // field against this view's children.
        View.inflate(context, R.layout.view_share_note, this)
        containerTitle = findViewById(R.id.tv_container_title)
        contentLayout = findViewById(R.id.cl_content)
        sentenceLayout = findViewById(R.id.cl_sentence_content)
        shareContentScroll = findViewById(R.id.cl_share_content)
        headerImage = findViewById(R.id.iv_header)
        userAvatar = findViewById(R.id.iv_user_avatar)
        userNameView = findViewById(R.id.tv_user_name)
        actionView = findViewById(R.id.tv_user_action)
        noteContentView = findViewById(R.id.tv_note_content)
        sentenceView = findViewById(R.id.tv_sentence)
        courseInfoHintView = findViewById(R.id.tv_course_info_hint)
        courseInfoContentView = findViewById(R.id.v_course_info_content)
        courseNameView = findViewById(R.id.tv_course_name)
        teacherInfoView = findViewById(R.id.tv_teacher_info)
        qrImage = findViewById(R.id.iv_qr)
        qrNameView = findViewById(R.id.tv_qr_name)
        qrIntroduceView = findViewById(R.id.tv_qr_introduce)

        contentLayout.setOnClickListener {
            cancelListener?.onCancel()
        }
    }

    /**
     * Returns the NestedScrollView from cl_share_content rather than this FrameLayout.
     */
    fun getShareContentView(): View? {
        return shareContentScroll
    }

    fun setCancelListener(cancelListener: CancelListener) {
        this.cancelListener = cancelListener
    }

    /**
     * 设置数据
     */
    fun setData(shareWayInfo: ShareWayInfo?) {
        // A null shareWayInfo or common_share_info stops early; every other field is read as present.
        if (shareWayInfo == null || shareWayInfo.common_share_info == null) {
            return
        }
        containerTitle.text = shareWayInfo.container_text
        headerImage.setImageUrl(shareWayInfo.common_share_info.bg_img_url)
        val userInfo = shareWayInfo.common_share_info?.user_info
        // A missing user_info passes a null URL to the loader and sets a null name, which leaves
        // the TextView empty.
        ImageLoader2.loadImage(context, userInfo?.head_img, userAvatar)
        userNameView.text = shareWayInfo.common_share_info?.user_info?.user_name
        actionView.text = shareWayInfo.common_share_info.action_desc
        // setNoteContent depends on the early return above, because it reads common_share_info
        // without its own null check.
        setNoteContent(shareWayInfo)
        courseNameView.text = shareWayInfo.common_share_info.relate_obj_info.relate_obj_title
        teacherInfoView.text = shareWayInfo.common_share_info.relate_obj_info.relate_obj_state
        qrImage.setImageUrl(shareWayInfo.qr_code_info.qr_code)
        qrNameView.text = shareWayInfo.qr_code_info.lead_wording
        qrIntroduceView.text = shareWayInfo.qr_code_info.tips_wording

    }

    /**
     * Takes a non-null ShareWayInfo and is only reached from setData after the null checks.
     */
    private fun setNoteContent(shareWayInfo: ShareWayInfo) {
        // 笔记内容
        noteContentView.text = shareWayInfo.common_share_info.content
        // 金句
        sentenceLayout.visibility = if (shareWayInfo.extra_info?.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Visibility and text are decided separately. An empty or null quote hides the block but
        // leaves the old sentence text in place, while a non-empty one both shows the block and
        // replaces the text; for example, content "" gives GONE with no text update.
        shareWayInfo.extra_info?.content?.let { sentenceView.text = it }
    }

    /**
     * A fun interface, so setCancelListener accepts a plain lambda.
     */
    fun interface CancelListener {
        fun onCancel()
    }
}
