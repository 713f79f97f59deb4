/*
 * Binds one UserNote into a list cell through a view binding created in initView, filling foldable
 * text, author avatar, name, title and badge, a reference row chosen by display_type, time, like
 * state and counts. setData runs on each bind and also sets up clicks: it registers child ids with
 * addOnClickListener, copies the note text on long press, and opens the course replay page when
 * the document reference is tapped. The like animation's progress follows is_self_like but does
 * not cut short an animation that is already playing.
 */
package com.eltalix.yanxishe.modules.note.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import app.common.ScreenUtils
import app.event.RxBus
import mode.AnimationCallback
import app.permission.ImageLoader2
import account.AccountManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.astonmartin.StringUtils
import com.eltalix.template.simplelist.adapter.DataListAdapter
import com.eltalix.template.simplelist.viewholder.AbsDataListVH
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleNoteCellBinding
import com.eltalix.yanxishe.modules.course.event.HDDocSyncEvent
import com.eltalix.yanxishe.modules.note.entity.net.UserNote
import com.eltalix.yanxishe.tools.ImageSizeUtils
import router.Router

class UserNoteViewHolder(view: View?) : AbsDataListVH<UserNote>(view) {
    var mContext: Context
    var mData: UserNote? = null
    private var mAdapter: BaseQuickAdapter<UserNote, UserNoteViewHolder>? = null
    private lateinit var viewBinding: MatecircleNoteCellBinding

    /**
     * initView runs before mContext is assigned, so it must only use itemView; a null view throws
     * at view!!.
     */
    init {
        initView()
        mContext = view!!.context
    }

    /**
     * 设置用户牌子
     */
    private fun setUserBadge(view: ImageView, heightScale: Float, widthScale: Float) {
        // Height is 14dp scaled by heightScale and width is widthScale times that height. With the
        // defaults (1 and 4) and dp2px(14) = 42 px, the badge is 42 px high and 168 px wide.
        val baseHeight = (ScreenUtils.getInstance().dp2px(14f) * heightScale).toInt()
        val layoutParams = view.layoutParams
        layoutParams.width = (widthScale * baseHeight).toInt()
        layoutParams.height = baseHeight
        view.layoutParams = layoutParams
    }

    /**
     * 跳转到doc对应播放页面
     */
    private fun syncDoc(courseId: String?, videoId: String?, startTime: Int) {
        // The sync event is posted before routing, and the replay page opens on tab 2 at
        // startTime.
        RxBus.getInstance().post(HDDocSyncEvent())
        Router.getInstance().build("/course/replay").withString("course_id", courseId)
            .withString("video_id", videoId).withInt("tab_index", 2)
            .withInt("start_time", startTime)
            .navigation(mContext)
    }

    override fun initView() {
        viewBinding = MatecircleNoteCellBinding.bind(itemView)
        // Starting at progress 0 shows the un-liked state until setData sets the real one.
        viewBinding.imgPraise.progress = 0F
    }

    fun setBindAdapter(mAdapter: DataListAdapter<UserNote, UserNoteViewHolder>?) {
        this.mAdapter = mAdapter
    }

    override fun setData(data: UserNote?) {

        // For null data the views keep whatever the previous bind left, but the click setup below
        // still runs.
        data?.let {
            mData = it
            with(it) {
                // Text folds after 5 lines with expand and collapse labels. is_text_flod restores
                // the saved fold state, and the listener at the end of this block writes it back,
                // so a recycled cell keeps its fold.
                viewBinding.noteContent.setFoldContent(
                    content,
                    5,
                    "展开",
                    "收起",
                    is_text_flod
                )
                ImageLoader2.displayImagePlaceholder(
                    mContext,
                    author?.head_img,
                    viewBinding.layoutUserInfo.ivUserAvatar,
                    R.mipmap.ic_default_avatar
                )
                viewBinding.layoutUserInfo.tvUserName.text = author?.user_name
                viewBinding.layoutUserInfo.tvUserDynamic.text = author?.user_title
                val uid = AccountManager.getInstance().uid2
                // The more button shows only when the logged-in uid equals the author's user_id.
                viewBinding.imgMore.visibility = if (uid == author?.user_id) View.VISIBLE else View.GONE
                setUserBadge(
                    viewBinding.layoutUserInfo.ivBadge,
                    author?.height_scale ?: 1f,
                    author?.scale ?: 4f
                )
                ImageLoader2.displayImage(mContext, author?.user_title_url, viewBinding.layoutUserInfo.ivBadge)
                // Types 1 and 4 show the reference row with an optional icon, and 2 shows the
                // document text. Any other value hides both.
                when (display_type) {
                    1, 4 -> {
                        viewBinding.llReferenceStrawberry.visibility = View.VISIBLE
                        viewBinding.tvReferenceDoc.visibility = View.GONE
                        var leftPadding = 0
                        // Hidden first so a recycled cell without an icon does not keep the
                        // previous note's icon.
                        viewBinding.imgStrawberryIcon.visibility = View.GONE
                        related_sub_obj?.icon?.let { iconUrl ->
                            viewBinding.imgStrawberryIcon.visibility = View.VISIBLE
                            // Only the first two entries of the computed size are used, as width
                            // and height in pixels.
                            val iconSize = ImageSizeUtils.computeHdSize(iconUrl, 16, 16)
                            viewBinding.imgStrawberryIcon.layoutParams =
                                RelativeLayout.LayoutParams(iconSize[0].toInt(), iconSize[1].toInt())
                                    .apply {
                                        marginStart = ScreenUtils.getInstance().dp2px(8)
                                        addRule(RelativeLayout.CENTER_VERTICAL)
                                    }
                            ImageLoader2.displayImage(
                                mContext,
                                iconUrl,
                                viewBinding.imgStrawberryIcon
                            )
                            leftPadding = iconSize[0].toInt()
                        }
                        val referenceTitle = related_sub_obj?.title
                        // The left padding reserves the icon's width plus 8dp so the title clears
                        // the icon. With a 48 px icon and dp2px(8) = 24, it is 72 px. With no icon
                        // it is just 24 px.
                        viewBinding.tvReferenceStrawberry.setPadding(
                            leftPadding + ScreenUtils.getInstance().dp2px(8f),
                            ScreenUtils.getInstance().dp2px(5f),
                            ScreenUtils.getInstance().dp2px(8f),
                            ScreenUtils.getInstance().dp2px(5f)
                        )
                        viewBinding.tvReferenceStrawberry.text = referenceTitle
                    }
                    2 -> {
                        viewBinding.tvReferenceDoc.visibility = View.VISIBLE
                        viewBinding.tvReferenceDoc.text = related_three_level_obj?.obj_content
                        viewBinding.llReferenceStrawberry.visibility = View.GONE
                    }
                    else -> {
                        viewBinding.llReferenceStrawberry.visibility = View.GONE
                        viewBinding.tvReferenceDoc.visibility = View.GONE
                    }
                }
                viewBinding.tvTime.text = create_time
                if (is_self_like == 1) {
                    if (!viewBinding.imgPraise.isAnimating()) {
                        // 已点赞且动画未在播放时，直接显示为点赞完成状态
                        viewBinding.imgPraise.progress = 1f
                    }
                } else {
                    // An un-liked note resets to 0 even while an animation is playing.
                    viewBinding.imgPraise.progress = 0f
                }

                // A null or zero count shows the label instead of a number, so a like_num of 12
                // shows "12" and 0 shows "点赞".
                if (like_num == null || like_num == 0L) {
                    viewBinding.tvPraiseNum.text = "点赞"
                } else {
                    viewBinding.tvPraiseNum.text = like_num.toString()
                }
                if (comment_num == null || comment_num == 0) {
                    viewBinding.tvCommentNum.text = "评论"
                } else {
                    viewBinding.tvCommentNum.text = comment_num.toString()
                }
            }
            // Writes the user's fold toggle back into the note object, which the next bind reads.
            viewBinding.noteContent.setOnTextFoldListener { isFlod -> it.is_text_flod = isFlod }
        }
        // These child ids are registered through addOnClickListener so their clicks reach the
        // adapter.
        addOnClickListener(
            R.id.cons_root,
            R.id.note_content,
            R.id.ll_share,
            R.id.ll_praise,
            R.id.ll_comment,
            R.id.img_more,
            R.id.iv_user_avatar,
            R.id.tv_reference_doc
        )
        viewBinding.noteContent.setOnLongClickListener(View.OnLongClickListener {
            // Returning true consumes the long press so no click follows it.
            mData?.content?.let { content -> StringUtils.copyText(content) }
            return@OnLongClickListener true
        })
        viewBinding.tvReferenceDoc.setOnClickListener {
            // When jumping is not allowed, a toast replaces navigation.
            if (!AnimationCallback.Companion.canJump()) {
                Toast.makeText(mContext, "该内容暂不支持跳转！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Reads the data captured at bind time rather than mData. A null effect_obj makes the
            // tap do nothing.
            data?.effect_obj?.let { obj ->
                syncDoc(
                    obj.course_id,
                    obj.video_id,
                    obj.start_time
                )
            }
        }
    }
}
