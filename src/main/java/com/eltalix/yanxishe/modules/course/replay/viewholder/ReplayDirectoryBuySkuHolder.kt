/*
 * Renders the bottom menu row of a replay course directory from a ReplayIntroEntity: a buy button
 * with optional tips, plus download, material and share entries whose visibility follows the
 * CourseDetail it carries. setData stores that CourseDetail, lays out the views and attaches one
 * shared click listener to all five clickable views. The listener reads the stored CourseDetail at
 * click time and forwards a click only when the callback implements the matching interface.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.text.TextUtils
import android.view.View
import callback.ICourseDocListener
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.ReplayDirectoryItemBuySkuBinding
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.entity.showDownload
import com.eltalix.yanxishe.entity.showMaterial
import com.eltalix.yanxishe.entity.showShare
import com.eltalix.yanxishe.modules.course.replay.callback.ICourseInfoListener
import com.eltalix.yanxishe.modules.course.replay.callback.OnReplayVideoBottomMenuListener
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity
import com.eltalix.yanxishe.modules.course.replay.widget.ReplayVideoBuyButton.ReplayVideoBuyListener
import com.eltalix.yanxishe.tools.resolveThemeResourceId

class ReplayDirectoryBuySkuHolder(view: View, back: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<ReplayIntroEntity?>(view, back) {
    private var mReplayIntroEntity: ReplayIntroEntity? = null
    var viewBinding: ReplayDirectoryItemBuySkuBinding? = null
    /**
     * Set only when setData gets an entity with a courseDetail, so a click reflects the most
     * recently bound data.
     */
    var mCourseDetail: CourseDetail? = null

    /**
     * Built once per holder and dispatched by view id; each branch tests the callback with is, so
     * a null callback or one lacking the interface makes that click a no-op.
     */
    private val onClickListener = back.let {
        View.OnClickListener { v ->
            val id = v.id
            when (id) {
                R.id.ll_replayinfo -> if (it is ICourseInfoListener) it.onBriefClick()
                R.id.ll_download -> {
                    // When videoIsAllowPlay is false a toast is shown and return@OnClickListener
                    // leaves only this lambda, so onShowDownload is not reached.
                    if (!mCourseDetail!!.videoIsAllowPlay()) {
                        ToastUtils.show("试看暂不支持该功能")
                        return@OnClickListener
                    }
                    if (it is OnReplayVideoBottomMenuListener) it.onShowDownload()
                }
                R.id.ll_share -> if (it is OnReplayVideoBottomMenuListener) it.onToShare()
                R.id.ll_doc -> if (it is ICourseDocListener) it.onDocClick()

                R.id.courseBuyButtonView -> {
                    // Tips are hidden before onJoin is forwarded, and stay hidden even when the
                    // callback is not a ReplayVideoBuyListener.
                    viewBinding?.tvTips?.visibility = View.GONE
                    if (it is ReplayVideoBuyListener) {
                        it.onJoin()
                    }
                }
            }
        }
    }

    private fun configReplayVideoBuyButton() {
        // Hidden first so the button stays gone when playback_button is null or join_name is
        // empty, clearing a button shown for earlier data.
        viewBinding?.courseBuyButtonView?.visibility = View.GONE
        mCourseDetail?.let { courseDetail ->
            courseDetail.playback_button?.let {
                if (!it.join_name.isNullOrEmpty()) {
                    viewBinding?.courseBuyButtonView?.visibility = View.VISIBLE
                    viewBinding?.tvJoinName?.text = it.join_name
                    // Tips are touched only when the button is shown; with an empty join_name,
                    // tvTips keeps whatever visibility it had.
                    if (!it.tips.isNullOrEmpty()) {
                        viewBinding?.tvTips?.visibility = View.VISIBLE
                        viewBinding?.tvTips?.text = it.tips
                    } else {
                        viewBinding?.tvTips?.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun getPageId(): String {
        return if (mContext is AbsBaseActivity) {
            val path = (mContext as AbsBaseActivity).getRouterPath()
            path
        } else ""
    }

    private fun getRouterPath(): String {
        return if (mContext != null && mContext is AbsBaseActivity) (mContext as AbsBaseActivity).getRouterPath() else ""
    }

    override fun initView() {
        // viewBinding stays null until this runs, and every later view access goes through ?., so
        // earlier calls change nothing.
        viewBinding = ReplayDirectoryItemBuySkuBinding.bind(itemView)
    }

    override fun setData(data: ReplayIntroEntity?) {
        mReplayIntroEntity = data
        // With no courseDetail the whole bind is skipped: views keep their previous state and no
        // click listeners are attached.
        if (mReplayIntroEntity?.courseDetail != null) {
            mCourseDetail = data?.courseDetail
            configReplayVideoBuyButton()
            // The download and share icons are each resolved from mContext with this styleable and
            // their own attribute index.
            val styleable = R.styleable.BC_Share_Theme
            if (mCourseDetail.showDownload()) {
                viewBinding?.llDownload?.visibility = View.VISIBLE
                viewBinding?.ivDownload?.setImageResource(resolveThemeResourceId(mContext, styleable, R.styleable.BC_Share_Theme_bc_replay_download_icon))
            } else {
                viewBinding?.llDownload?.visibility = View.GONE
            }
            if (mCourseDetail.showMaterial()) {
                viewBinding?.llDoc?.visibility = View.VISIBLE
            } else {
                viewBinding?.llDoc?.visibility = View.GONE
            }
            if (mCourseDetail.showShare()) {
                viewBinding?.llShare?.visibility = View.VISIBLE
                viewBinding?.ivShare?.setImageResource(resolveThemeResourceId(mContext, styleable, R.styleable.BC_Share_Theme_bc_replay_share_icon))
                // TextUtils.isEmpty is true for null or empty share_num; otherwise the count is
                // appended, so share_num "12" shows 分享·12.
                if (TextUtils.isEmpty(mCourseDetail!!.share_num)) {
                    viewBinding?.tvShare?.text = "分享"
                } else {
                    viewBinding?.tvShare?.text = String.format("分享·%s", mCourseDetail!!.share_num)
                }
            } else {
                viewBinding?.llShare?.visibility = View.GONE
            }

            viewBinding?.llDownload?.setOnClickListener(onClickListener)
            viewBinding?.llReplayinfo?.setOnClickListener(onClickListener)
            viewBinding?.llShare?.setOnClickListener(onClickListener)
            viewBinding?.llDoc?.setOnClickListener(onClickListener)
            viewBinding?.courseBuyButtonView?.setOnClickListener(onClickListener)
        }
    }
}
