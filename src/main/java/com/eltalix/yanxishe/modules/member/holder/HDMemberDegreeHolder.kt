/*
 * Binds an HDMemberDegreeCardData into a member card with three parts: a header with a "see all"
 * link, a degree section, and an optional list of required tasks. The degree section has a
 * ratio-sized image, a credit progress bar, a gradient background and an avatar row. Views are
 * looked up once when the holder is built, and setData rewrites them and replaces every click
 * listener on each bind. Each click listener first reports an analytics event through
 * sendClickEvent and then routes to its URL. A listener does nothing at all when its URL is null.
 */
package com.eltalix.yanxishe.modules.member.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.analytics.model.EventProperties
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.member.adapter.HDCommonItemAdapter
import com.eltalix.yanxishe.modules.member.bean.HDMemberDegreeCardData
import com.eltalix.yanxishe.tools.GradientDrawableUtils
import com.eltalix.yanxishe.widget.SDAvatarListLayout
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import router.Router
import analytics.ElementTrack
import app.common.ScreenUtils

class HDMemberDegreeHolder(view: View, back: IBaseMultiCallBack?) :
    AbsBaseMultiViewHolder<HDMemberDegreeCardData>(view, back) {

    val mTvTitle = getView(R.id.tv_title) as TextView
    val mTvSeeAll = getView(R.id.tv_see_all) as TextView
    val mIvDegree = getView(R.id.iv_degree) as WebImageView
    val mTvDegreeInfo = getView(R.id.tv_degree_info) as TextView
    val mIvIcon = getView(R.id.iv_icon) as WebImageView
    val mSbDegree = getView(R.id.sb_degree) as ProgressBar
    val mTvDegreeSeekInfo = getView(R.id.tv_degree_seek_info) as TextView
    val mTvLevelUpTip = getView(R.id.tv_level_up_tip) as TextView
    val mCvAvatarList = getView(R.id.cv_avatar_list) as SDAvatarListLayout
    val mTvAvatarListInfo = getView(R.id.tv_avatar_list_info) as TextView
    val mTvTaskName = getView(R.id.tv_task_name) as TextView
    /**
     * The layout manager and the 8dp transparent divider are set here, once per holder, because
     * adding the decoration inside setData would stack another gap on every rebind.
     */
    val mRvTask = (getView(R.id.rv_task) as RecyclerView).apply {
        layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dpToPx(8f)).build()
        )
    }
    val mClTaskContent = getView(R.id.cl_task_content) as ConstraintLayout
    val mClDegreeContent = getView(R.id.cl_degree_content) as ConstraintLayout
    val mVDegreeContent: View = getView(R.id.v_degree)

    override fun initView() {
    }

    /**
     * The event always carries card_type, module (even when null) and a fixed view_tab. page_id is
     * added only when the context is an AbsBaseActivity. element_name and content_no are left out
     * when they are null, and every caller here passes null for contentNo.
     */
    private fun sendClickEvent(elementName: String?, cardId: String?, contentNo: String?) {
        val properties = EventProperties()
        (mContext as? AbsBaseActivity)?.let {
            properties.put("page_id", it.routerPath)
        }
        elementName?.let {
            properties.put("element_name", elementName)
        }
        properties.put("card_type", "degree_and_task_card")
        properties.put("module", cardId)
        contentNo?.let {
            properties.put("content_no", contentNo)
        }

        properties.put("view_tab", "会员")
        ElementTrack.trackElementClick(properties)
    }

    override fun setData(data: HDMemberDegreeCardData?) {
        // With null data, no view is touched, so a recycled card keeps its previous content.
        if (data == null) return

        mTvTitle.text = data.title

        mTvSeeAll.text = data.right_top_title
        mTvSeeAll.setOnClickListener {
            data.right_top_page_url?.let {
                sendClickEvent(data.right_top_title, data.card_id, null)
                Router.getInstance().build(Uri.parse(it)).navigation(mContext)
            }
        }

        // Without a degree, only the header is bound, and the degree and task views keep whatever
        // they last showed.
        val degree = data.degree ?: return
        (mIvDegree.layoutParams as? ConstraintLayout.LayoutParams)?.run {
            // The ratio becomes the width:height of the image, for example 1.5 gives "1.5:1" and
            // null gives "1:1".
            this.dimensionRatio = "${degree.degree_img?.ratio ?: 1}:1"
        }
        mIvDegree.setImageUrl(degree.degree_img?.img_url)
        mTvDegreeInfo.text = degree.degree_state

        // The fraction is scaled to 0..100 and truncated, so 0.37 gives 37 and 0.999 gives 99.
        // Null gives 0, and the ProgressBar clamps values outside its range.
        mSbDegree.max = 100
        mSbDegree.progress = degree.credit_progress?.let { (it * 100).toInt() } ?: 0

        mTvDegreeSeekInfo.text = degree.credit_progress_str

        // Color.parseColor throws IllegalArgumentException on an unparseable string. Missing
        // colors fall back to white, so two nulls yield a plain white fill.
        val startColor = degree.back_color_from?.let { Color.parseColor(it) } ?: Color.WHITE
        val endColor = degree.back_color_to?.let { Color.parseColor(it) } ?: Color.WHITE
        val gradientDrawable = GradientDrawableUtils.createLinearGradient(
            startColor, endColor, Color.TRANSPARENT,
            8f, GradientDrawable.Orientation.TOP_BOTTOM, 8f, Color.WHITE, 0f
        )
        mClDegreeContent.background = gradientDrawable

        // This event reports the degree's own card_id rather than the top-level data.card_id used
        // by the header link.
        mTvDegreeSeekInfo.setOnClickListener {
            degree.credit_page_url?.let {
                sendClickEvent(degree.credit_progress_str, degree.card_id, null)
                Router.getInstance().build(Uri.parse(it)).navigation(mContext)
            }
        }

        mTvLevelUpTip.text = degree.credit_desc

        mIvIcon.setImageUrl(degree.icon?.img_url)

        val headImgs = degree.head_imgs
        // The row is hidden for a null or empty list. Otherwise every URL is passed through,
        // including null ones.
        if (headImgs.isNullOrEmpty()) {
            mCvAvatarList.visibility = View.GONE
        } else {
            mCvAvatarList.setAvatarListUrl(headImgs.map { it.img_url })
            mCvAvatarList.visibility = View.VISIBLE
        }

        mTvAvatarListInfo.text = degree.degree_desc

        // Clicks anywhere on the v_degree area are reported under degree_desc.
        mVDegreeContent.setOnClickListener {
            degree.degree_page_url?.let {
                sendClickEvent(degree.degree_desc, degree.card_id, null)
                Router.getInstance().build(Uri.parse(it)).navigation(mContext)
            }
        }

        val taskList = degree.task_list
        // The whole task block is hidden when there are no tasks.
        if (taskList.isNullOrEmpty()) {
            mClTaskContent.visibility = View.GONE
        } else {
            mClTaskContent.visibility = View.VISIBLE

            mTvTaskName.text = "必修任务"
            // A fresh adapter is created on each bind, tagged with the card type and the degree's
            // card id for its own tracking.
            val taskAdapter = HDCommonItemAdapter("degree_and_task_card", degree.card_id)
            mRvTask.adapter = taskAdapter

            taskAdapter.setNewData(degree.task_list)
        }
    }
}
