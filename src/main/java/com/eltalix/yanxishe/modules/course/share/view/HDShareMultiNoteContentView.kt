/*
 * Builds a share card for several notes. The init block inflates view_share_multi_note and binds
 * its child views, and setData then fills them from a ShareWayInfo. The avatar and user name come
 * from the signed-in account rather than from the share data. The note groups are flattened
 * through NoteModel.buildFromNoteList into HDNoteAdapter. setupNoteList attaches that adapter to a
 * non-scrolling vertical list with conditional dividers. Callers register a CancelListener, which
 * fires when the content layout is tapped, and take the scroll container from getShareContentView.
 */
package com.eltalix.yanxishe.modules.course.share.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.AccountManager
import app.common.ScreenUtils
import app.permission.ImageLoader2
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.yanxishe.modules.course.share.adapter.HDNoteAdapter
import com.eltalix.yanxishe.modules.note.entity.local.NoteModel
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo
import com.makeramen.roundedimageview.RoundedImageView
import com.mysong.share.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * 多条笔记分享内容
 */
class HDShareMultiNoteContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    /**
     * Created once with no data and reused by every setData call. The divider visibility check
     * reads this adapter's data and view types, so it must be the same instance the list displays.
     */
    private val noteAdapter = HDNoteAdapter(null)
    private lateinit var containerTitle: TextView // 容器标题
    private lateinit var shareContentScroll: NestedScrollView
    private lateinit var contentLayout: ConstraintLayout
    private lateinit var notesRecycler: RecyclerView
    private lateinit var headerImage: WebImageView
    private lateinit var userAvatar: RoundedImageView
    private lateinit var userNameView: TextView
    private lateinit var actionView: TextView
    private lateinit var courseNameView: TextView
    private lateinit var teacherInfoView: TextView
    private lateinit var qrImage: WebImageView
    private lateinit var qrNameView: TextView
    private lateinit var qrIntroduceView: TextView

    /**
     * Null until setCancelListener is called, so a tap before then does nothing.
     */
    private var cancelListener: CancelListener? = null

    init {
        // Inflating into this FrameLayout must happen before bindViews, because each lateinit view
        // is looked up in the inflated hierarchy.
        View.inflate(context, R.layout.view_share_multi_note, this)
        bindViews()
    }

    private fun bindViews() {
        contentLayout = findViewById(R.id.cl_content)
        containerTitle = findViewById(R.id.tv_title)
        headerImage = findViewById(R.id.iv_header)
        userAvatar = findViewById(R.id.iv_user_avatar)
        userNameView = findViewById(R.id.tv_user_name)
        actionView = findViewById(R.id.tv_action)

        shareContentScroll = findViewById(R.id.cl_share_content)
        notesRecycler = findViewById(R.id.rv_note)
        courseNameView = findViewById(R.id.tv_course_name)
        teacherInfoView = findViewById(R.id.tv_teacher_info)
        qrImage = findViewById(R.id.iv_qr)
        qrNameView = findViewById(R.id.tv_qr_name)
        qrIntroduceView = findViewById(R.id.tv_qr_introduce)

        // Tapping the content layout only notifies the listener; hiding or dismissing the card is
        // left to whoever set it.
        contentLayout.setOnClickListener {
            cancelListener?.onCancel()
        }
    }

    /**
     * Hands out the NestedScrollView bound from cl_share_content, not this FrameLayout itself.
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
        // If either is null nothing is filled, so the views keep whatever an earlier call set;
        // qr_code_info and relate_obj_info are read below as present.
        if (shareWayInfo == null || shareWayInfo.common_share_info == null) {
            return
        }
        containerTitle.text = shareWayInfo.container_text
        headerImage.setImageUrl(shareWayInfo.common_share_info.bg_img_url)

        // 用户信息
        ImageLoader2.loadImage(context, AccountManager.getInstance().headImg, userAvatar)
        // The name and avatar come from AccountManager's current user, not the share payload, so
        // the card shows whoever is signed in.
        userNameView.text = AccountManager.getInstance().user.userName
        // 分享行为
        actionView.text = shareWayInfo.common_share_info.action_desc

        // 课程名称
        courseNameView.text = shareWayInfo.common_share_info.relate_obj_info.relate_obj_title
        // 老师信息
        teacherInfoView.text = shareWayInfo.common_share_info.relate_obj_info.relate_obj_state

        // 二维码
        qrImage.setImageUrl(shareWayInfo.qr_code_info.qr_code)
        qrNameView.text = shareWayInfo.qr_code_info.lead_wording
        qrIntroduceView.text = shareWayInfo.qr_code_info.tips_wording

        // When note_groups is null the adapter is left as it was, so a repeated call keeps the
        // previous notes instead of clearing them.
        shareWayInfo.common_share_info.note_groups?.let {
            noteAdapter.setNewData(NoteModel.buildFromNoteList(it))
        }
        // Runs on every setData call and re-attaches the layout manager and adapter each time.
        setupNoteList()
    }

    private fun setupNoteList() {
        val layoutManagement = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The count check stops repeated setData calls from stacking another divider decoration.
        // The divider is 1dp thick with 8dp margins.
        if (notesRecycler.itemDecorationCount == 0) notesRecycler.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .size(ScreenUtils.getInstance().dp2px(1))
                .margin(ScreenUtils.getInstance().dp2px(8))
                .color(Color.parseColor("#f5f5f5"))
                .visibilityProvider { position, _ ->
                    val afterIndex = position + 1
                    // The provider answers whether to hide the divider below a position. For the
                    // last item afterIndex is out of range, so it is always hidden; for example,
                    // with 3 items, position 2 gives afterIndex 3, which is not below 3, and
                    // returns true.
                    return@visibilityProvider if (afterIndex < (noteAdapter.data?.size ?: 0)) {
                        // 仅当当前项与后一项都满足 isRelateTypeValid 时显示分割线
                        !NoteModel.isRelateTypeValid(noteAdapter.getItemViewType(afterIndex)) || !NoteModel.isRelateTypeValid(noteAdapter.getItemViewType(position))
                    } else {
                        true
                    }
                }
                .build())
        notesRecycler.layoutManager = layoutManagement
        // Nested scrolling is turned off so the enclosing NestedScrollView handles all scrolling
        // of the card.
        notesRecycler.isNestedScrollingEnabled = false
        notesRecycler.setHasFixedSize(true)
        notesRecycler.adapter = noteAdapter
    }

    /**
     * Declared as a fun interface so callers can pass a Kotlin lambda to setCancelListener.
     */
    fun interface CancelListener {
        fun onCancel()
    }
}
