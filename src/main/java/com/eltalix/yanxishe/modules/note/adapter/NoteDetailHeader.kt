/*
 * Renders the header of a note detail screen from one UserNote. An inflated binding is filled by
 * bindNote, which either shows an error panel or lays out the author row, an optional subject or
 * timestamp strip chosen by display_type, the related course card and the click handlers. The
 * caller places getRootView in its layout and calls bindNote to fill it; each call stores the
 * given note. Navigation goes through ARouter paths, while edit and delete go back to the hosting
 * NoteDetailActivity through a popup that is built once and then reused.
 */
package com.eltalix.yanxishe.modules.note.adapter

import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.astonmartin.DisplayUtil
import com.eltalix.astonmartin.StringUtils
import com.eltalix.bugatti.ImageLoaderUtils
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleNoteDetailHeaderBinding
import com.eltalix.yanxishe.modules.me.model.AccountManager
import com.eltalix.yanxishe.modules.note.NoteDetailActivity
import com.eltalix.yanxishe.modules.note.entity.net.UserNote
import com.eltalix.yanxishe.square.team.widget.popwindow.CustomPopWindow
import com.eltalix.yanxishe.tools.ImageUtils

class NoteDetailHeader(
        private var mContext: Context,
        private var userNote: UserNote? = null) {

    /**
     * Inflated without a parent, so the XML root's layout params take no effect until the caller
     * adds getRootView to a container.
     */
    private val viewBinding = MatecircleNoteDetailHeaderBinding.inflate(LayoutInflater.from(mContext))

    fun getRootView(): View {
        return viewBinding.root
    }

    fun getUserNote(): UserNote? {
        return userNote
    }

    /**
     * The note is stored before the check, so getUserNote returns it even when the error panel is
     * shown. A null note or null content shows layoutError with errorMsg and returns before any
     * listener is set.
     */
    fun bindNote(userNote: UserNote?, errorMsg: String?) {
        this.userNote = userNote
        if (userNote == null || userNote.content == null) {
            viewBinding.layoutContent.visibility = View.GONE
            viewBinding.layoutError.visibility = View.VISIBLE
            viewBinding.tvErrorMsg.text = errorMsg
            return
        }
        viewBinding.layoutError.visibility = View.GONE
        viewBinding.layoutContent.visibility = View.VISIBLE

        viewBinding.tvContent.text = userNote.content
        // The avatar gets fresh params: a fixed 34dp square pinned to the top-left of
        // layout_user_info, replacing whatever the XML gave it.
        viewBinding.layoutUserInfo.ivAvatar.layoutParams = ConstraintLayout.LayoutParams(
                DisplayUtil.getInstance().dpToPx(34f),
                DisplayUtil.getInstance().dpToPx(34f)
        ).apply {
            leftToLeft = R.id.layout_user_info
            topToTop = R.id.layout_user_info
        }
        ImageLoaderUtils.loadImageWithPlaceholder(mContext, userNote.author?.head_img, viewBinding.layoutUserInfo.ivAvatar, R.mipmap.ic_default_avatar)
        viewBinding.layoutUserInfo.tvUserName.text = userNote.author?.user_name
        val userTitle = userNote.author?.user_title
        if (userTitle.isNullOrEmpty()) {
            viewBinding.layoutUserInfo.tvUserTitle.visibility = View.GONE
        } else {
            viewBinding.layoutUserInfo.tvUserTitle.visibility = View.VISIBLE
            viewBinding.layoutUserInfo.tvUserTitle.text = userNote.author?.user_title
        }
        // Missing scale values fall back to 1 and 4, so a default badge is 14dp tall and 56dp wide
        // (see setBadgeSize).
        setBadgeSize(viewBinding.layoutUserInfo.ivBadge, userNote.author?.height_scale
                ?: 1f, userNote.author?.scale ?: 4f)
        ImageLoaderUtils.loadImage(mContext, userNote.author?.user_title_url, viewBinding.layoutUserInfo.ivBadge)

        // Stays 0 when there is no subject icon, so the title is then indented only by the 4dp
        // gap.
        var iconWidth = 0//小图标占用宽度
        when (userNote.display_type) {
            // Types 1 and 4 show the related subject title with its icon, and type 2 shows the
            // timestamp text. Any other type leaves both strips as the layout defined them.
            1, 4 -> {
                viewBinding.layoutRelatedSub.visibility = View.VISIBLE
                userNote.related_sub_obj?.icon?.let { icon ->
                    ImageUtils.getDisplaySize(icon, 16, 16).let {
                        viewBinding.ivSubIcon.layoutParams = RelativeLayout.LayoutParams(it[0].toInt(), it[1].toInt()).apply {
                            topMargin = DisplayUtil.getInstance().dpToPx(1.5f)
                        }
                        ImageLoaderUtils.loadImage(mContext, icon, viewBinding.ivSubIcon)
                        iconWidth = it[0].toInt()
                    }
                }
                val text = userNote.related_sub_obj?.title
                viewBinding.tvSubTitle.text = SpannableString(text ?: "").apply {
                    // A first-line leading margin of icon width plus 4dp leaves room for the icon
                    // beside the title's first line, while wrapped lines use the full width. A
                    // null title gives an empty string with a 0 to 0 span.
                    setSpan(LeadingMarginSpan.Standard((iconWidth + DisplayUtil.getInstance().dpToPx(4)).toInt(), 0), 0, text?.length
                            ?: 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            2 -> {
                viewBinding.layoutTimeStamp.visibility = View.VISIBLE
                viewBinding.tvTimeStamp.text = userNote.related_three_level_obj?.obj_content
            }

        }
        // Only obj_type 1 fills the course card. The layoutCourse click listener is still set for
        // every note and navigates only when jump_url is present.
        val isRelatedIsCourse = userNote.related_obj?.obj_type == 1
        if (isRelatedIsCourse) {
            viewBinding.tvCourseTitle.text = userNote.related_obj?.title
            viewBinding.ivCourseIcon.setImageUrl(userNote.related_obj?.icon, R.mipmap.bg_eltalix_default_075)
            viewBinding.tvCourseSubTitle.text = userNote.related_obj?.sub_title
        }
        viewBinding.tvCreateTime.text = userNote.create_time
        viewBinding.layoutCourse.setOnClickListener {
            userNote.related_obj?.jump_url?.let { url ->
                ARouter.getInstance().build(Uri.parse(url)).navigation(mContext)
            }
        }
        //编辑删除笔记
        if (userNote.author?.user_id == AccountManager.getInstance().uid2) {
            // The more button shows only when the author's user_id equals the signed-in uid2. For
            // other viewers it is hidden.
            viewBinding.ivMore.setOnClickListener {
                showOperationPopup(userNote)
            }
            viewBinding.ivMore.visibility = View.VISIBLE
        } else {
            viewBinding.ivMore.visibility = View.GONE
        }
        //用户首页
        viewBinding.layoutUserInfo.ivAvatar.setOnClickListener {
            userNote.author?.user_id?.let { user_id ->
                ARouter.getInstance().build("/user/home")
                        .withString("user_id", user_id)
                        .navigation(mContext)
            }
        }
        //复制笔记内容
        viewBinding.tvContent.setOnLongClickListener {
            // Reads this.userNote at tap time instead of the captured parameter, so it copies the
            // note from the latest bindNote call. Returning true consumes the long press.
            StringUtils.copyText(this.userNote?.content)
            return@setOnLongClickListener true
        }
        //打开course replay页面
        viewBinding.tvTimeStamp.setOnClickListener {
            // Does nothing when effect_obj is null. Otherwise the course, video and start time go
            // to openCourseReplay.
            userNote.effect_obj?.apply {
                openCourseReplay(course_id, video_id, start_time)
            }
        }
    }

    private fun setBadgeSize(badgeView: ImageView, heightScale: Float, scale: Float) {
        // Height is 14dp times heightScale, and width is height times scale. At 3px per dp with
        // the defaults 1 and 4, height is 42px and width is 168px; both values are truncated by
        // toInt.
        val height = (DisplayUtil.getInstance().dpToPx(14f) * heightScale).toInt()
        val layoutParams = badgeView.layoutParams
        layoutParams.width = (height * scale).toInt()
        layoutParams.height = height
        badgeView.layoutParams = layoutParams
    }

    /**
     * Created lazily on the first more-button tap and kept for the header's lifetime.
     */
    private var popWindow: CustomPopWindow? = null

    private fun showOperationPopup(userNote: UserNote) {
        if (popWindow == null) {
            val contentView = LayoutInflater.from(mContext).inflate(R.layout.matecircle_note_operation_list, null, false)
            popWindow = CustomPopWindow.PopupWindowBuilder(mContext)
                    .size(DisplayUtil.getInstance().dpToPx(84), DisplayUtil.getInstance().dpToPx(96))
                    .setView(contentView)
                    .setFocusable(true)
                    .setOutsideTouchable(false)
                    .enableBackgroundDark(false)
                    .create()
        }
        // Listeners are set again on every show, so they act on the note passed to this call. Each
        // one dismisses first and then calls the activity only if mContext is a
        // NoteDetailActivity; under any other context the popup just closes.
        popWindow?.getPopupWindow()?.contentView?.findViewById<View>(R.id.tv_edit)?.setOnClickListener {
            popWindow?.dismiss()
            (mContext as? NoteDetailActivity)?.editNote(userNote)
        }
        popWindow?.getPopupWindow()?.contentView?.findViewById<View>(R.id.tv_delete)?.setOnClickListener {
            popWindow?.dismiss()
            (mContext as? NoteDetailActivity)?.deleteConfirm(userNote.note_id)
        }
        // Shown below ivMore and shifted 60dp left of the anchor's left edge.
        popWindow?.showAsDropDown(viewBinding.ivMore, DisplayUtil.getInstance().dpToPx(-60), 0, Gravity.BOTTOM)
    }

    private fun openCourseReplay(courseId: String?, videoId: String?, startTime: Int) {
        // Opens the replay screen on tab_index 2 at the given start_time. The course and video ids
        // are passed as received and may be null.
        ARouter.getInstance().build("/course/replay")
                .withString("course_id", courseId)
                .withString("video_id", videoId)
                .withInt("tab_index", 2)
                .withInt("start_time", startTime)
                .navigation(mContext)
    }


}
