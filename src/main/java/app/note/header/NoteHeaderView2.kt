/*
 * Builds the header of a note detail screen from one inflated binding and fills it from a
 * `UserNote` on each `bind` call. `bind` either shows an empty state with a tip or fills in the
 * author, the reference row, the related course and the time, then attaches click handlers. The
 * handlers route to the author page, the related page or a course replay, or open a popup menu.
 * Menu actions reach the screen only when `context` is a `NoteDetailActivity`. The `note` field is
 * replaced on every bind and read later by copy, while `menuPopup` is created once and reused.
 */
package app.note.header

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

import account.AccountManager
import app.common.ScreenUtils
import app.permission.ImageLoader2
import com.eltalix.astonmartin.StringUtils
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleNoteDetailHeaderBinding
import com.eltalix.yanxishe.modules.note.NoteDetailActivity
import com.eltalix.yanxishe.modules.note.entity.net.UserNote
import com.eltalix.yanxishe.tools.ImageSizeUtils
import router.Router
import com.example.zhouwei.library.CustomPopWindow

class NoteHeaderView2(private val context: Context, private var note: UserNote? = null) {

    /**
     * Inflated without a parent, so the caller must attach the view returned by `getView`.
     */
    private val binding = MatecircleNoteDetailHeaderBinding.inflate(LayoutInflater.from(context))
    private var menuPopup: CustomPopWindow? = null

    fun getView(): View = binding.root

    fun getNote() = note

    /**
     * A null note or null content shows the empty state and returns early, so author fields and
     * listeners from an earlier bind stay as they were.
     */
    fun bind(note: UserNote?, tips: String?) {
        this.note = note
        if (note?.content == null) {
            binding.consContent.visibility = View.GONE
            binding.llEmptyRoot.visibility = View.VISIBLE
            binding.tvEmptyTips.text = tips
            return
        }
        binding.llEmptyRoot.visibility = View.GONE
        binding.consContent.visibility = View.VISIBLE
        binding.tvNoteContent.text = note.content

        // Replaces any inflated params with a fixed 34dp square pinned to the top-left of the user
        // info layout.
        val params = ConstraintLayout.LayoutParams(ScreenUtils.getInstance().dpToPx(34f), ScreenUtils.getInstance().dpToPx(34f))
        params.leftToLeft = R.id.layout_user_info
        params.topToTop = R.id.layout_user_info
        binding.layoutUserInfo.ivUserAvatar.layoutParams = params

        val author = note.author
        ImageLoader2.displayImagePlaceholder(context, author?.head_img, binding.layoutUserInfo.ivUserAvatar, R.mipmap.ic_default_avatar)
        binding.layoutUserInfo.tvUserName.text = author?.user_name
        if (author?.user_title.isNullOrEmpty()) {
            binding.layoutUserInfo.tvUserDynamic.visibility = View.GONE
        } else {
            binding.layoutUserInfo.tvUserDynamic.visibility = View.VISIBLE
            binding.layoutUserInfo.tvUserDynamic.text = author?.user_title
        }
        // Defaults are height scale 1 and width ratio 4; if 14dp is 42px, the badge becomes 42px
        // high and 168px wide.
        setImageSize(binding.layoutUserInfo.ivBadge, author?.height_scale ?: 1f, author?.scale ?: 4f)
        ImageLoader2.displayImage(context, author?.user_title_url, binding.layoutUserInfo.ivBadge)

        // Holds the icon width so the title can be indented past the icon; it stays 0 when there
        // is no icon.
        var refPadding = 0
        // Types 1 and 4 show the reference row and type 2 shows the document group; any other
        // value changes neither.
        when (note.display_type) {
            1, 4 -> {
                binding.llReferenceStrawberry.visibility = View.VISIBLE
                note.related_sub_obj?.icon?.let {
                    val width = 16
                    val height = 16
                    // Entries 0 and 1 of the result are used as the icon's pixel width and height.
                    val size = ImageSizeUtils.computeHdSize(it, width, height)
                    binding.imgStrawberryIcon.layoutParams = RelativeLayout.LayoutParams(size[0].toInt(), size[1].toInt()).apply {
                        topMargin = ScreenUtils.getInstance().dpToPx(1.5f)
                    }
                    ImageLoader2.displayImage(context, it, binding.imgStrawberryIcon)

                    refPadding = size[0].toInt()
                }
                val title = note.related_sub_obj?.title
                // `LeadingMarginSpan.Standard(first, rest)` indents only the first line by 4dp
                // plus the icon width; wrapped lines start at the left edge. A null title gives an
                // empty text with a zero-length span.
                binding.tvReferenceStrawberry.text = SpannableString(title ?: "").apply {
                    setSpan(LeadingMarginSpan.Standard(ScreenUtils.getInstance().dpToPx(4) + refPadding, 0),
                            0,
                            title?.length ?: 0,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            2 -> {
                binding.referenceGroup.visibility = View.VISIBLE
                val content = note.related_three_level_obj?.obj_content
                binding.tvReferenceDoc.text = content
            }
        }

        val relatedObj = note.related_obj
        if (relatedObj != null) {
            // course type related object
            if (relatedObj.obj_type == 1) {
                binding.tvCourseName.text = relatedObj.title
                binding.rwimgCourseCover.setImageUrlRes(relatedObj.icon, R.mipmap.bg_eltalix_default_075)
                binding.tvTeacherInfo.text = relatedObj.sub_title
            }
        }
        binding.tvTime.text = note.create_time

        // Listeners are set again on every bind and capture the note passed to this call.
        binding.consCourse.setOnClickListener { openRelatedPage(note, this, it) }
        // 设置是作者了，显示编辑图标
        val uid = AccountManager.getInstance().uid2
        // The menu icon and its listener appear only when the author's id equals the signed-in
        // account's id.
        if (note.author?.user_id == uid) {
            binding.imgMore.setOnClickListener { onEditClick(note, this, it) }
            binding.imgMore.visibility = View.VISIBLE

        } else {
            binding.imgMore.visibility = View.GONE
        }
        binding.layoutUserInfo.ivUserAvatar.setOnClickListener { openAuthorHome(note, this, it) }
        // Returning true consumes the long press so no other long-click handling follows.
        binding.tvNoteContent.setOnLongClickListener { copyContent(this, it) }
        binding.tvReferenceDoc.setOnClickListener { onCourseClick(note, this, it) }
    }

    /**
     * Changes the view's existing layout params in place, so the view must already have params;
     * the width is `scale` times the computed height.
     */
    private fun setImageSize(view: ImageView, heightScale: Float, scale: Float) {
        val fixedHeight = ScreenUtils.getInstance().dpToPx(14f)
        val height = (heightScale * fixedHeight).toInt()
        val layoutParams = view.layoutParams
        layoutParams.width = (scale * height).toInt()
        layoutParams.height = (height).toInt()
        view.layoutParams = layoutParams
    }

    private fun showOperationMenu(note: UserNote) {
        // The popup is built on first use only, but the item listeners below are reset on each
        // call so they act on the note passed now.
        if (menuPopup == null) {
            val contentView = LayoutInflater.from(context).inflate(R.layout.matecircle_note_operation_list, null, false)
            menuPopup = CustomPopWindow.PopupWindowBuilder(context)
                    .size(ScreenUtils.getInstance().dpToPx(84), ScreenUtils.getInstance().dpToPx(96))
                    .setView(contentView)
                    .setFocusable(true)
                    .setOutsideTouchable(false)
                    .setClippingEnable(false)
                    .create()
        }
        menuPopup?.popupWindow?.contentView?.findViewById<View>(R.id.tv_edit)?.setOnClickListener { openEditor(this, note, it) }
        menuPopup?.popupWindow?.contentView?.findViewById<View>(R.id.tv_delete)?.setOnClickListener { confirmDelete(this, note, it) }
        // Shown below the more icon and shifted 60dp to the left.
        menuPopup?.showAsDropDown(binding.imgMore, ScreenUtils.getInstance().dpToPx(-60), 0, Gravity.BOTTOM)
    }

    /**
     * Dismisses the menu first; if the context is not a `NoteDetailActivity`, the dismissal is the
     * only effect.
     */
    private fun openEditor(header: NoteHeaderView2, userNote: UserNote, view: View) {
        header.menuPopup?.dissmiss()
        (header.context as? NoteDetailActivity)?.editNote(userNote)
    }

    private fun confirmDelete(header: NoteHeaderView2, userNote: UserNote, it: View) {
        // Passes only the note id, so the activity handles confirmation and deletion.
        header.menuPopup?.dissmiss()
        (header.context as? NoteDetailActivity)?.deleteConfirm(userNote.note_id)
    }

    private fun openCourseReplay(courseId: String?, video_id: String?, startTime: Int) {
        // Opens the replay route on tab 2 at the given start time.
        Router.getInstance().build("/course/replay").withString("course_id", courseId)
                .withString("video_id", video_id)
                .withInt("tab_index", 2)
                .withInt("start_time", startTime)
                .navigation(context)
    }

    private fun openAuthorHome(note: UserNote, header: NoteHeaderView2, view: View) {
        val userId = note.author?.user_id
        // Nothing opens when the author or their id is missing.
        if (userId != null) {
            Router.getInstance().build("/user/home").withString("user_id", userId).navigation(header.context)
        }
    }

    private fun copyContent(header: NoteHeaderView2, view: View): Boolean {
        // Reads the last bound note from the header, not a captured copy.
        val content = header.note?.content
        StringUtils.copyText(content)
        return true
    }

    private fun onCourseClick(note: UserNote?, header: NoteHeaderView2, view: View) {
        val effect = note?.effect_obj
        // Without an effect object the click does nothing.
        if (effect != null) {
            header.openCourseReplay(effect.course_id, effect.video_id, effect.start_time)
        }
    }

    private fun openRelatedPage(note: UserNote, header: NoteHeaderView2, view: View) {
        // The jump URL is parsed as a `Uri` and routed; a missing related object or URL is
        // ignored.
        note.related_obj?.jump_url?.let {
            Router.getInstance().build(Uri.parse(it)).navigation(header.context)
        }
    }

    private fun onEditClick(note: UserNote, header: NoteHeaderView2, view: View) {
        header.showOperationMenu(note)
    }
}
