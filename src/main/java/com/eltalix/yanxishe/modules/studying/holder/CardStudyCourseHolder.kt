/*
 * Binds one course card in the studying list: title, teacher line, progress text, a 2x1 cover and
 * an optional expiry label. initView must run first, because setData writes into its lateinit
 * views. The close button passes the course id to the list callback for removal. The content area
 * opens page_url through ARouter and then sends a click event. buildExpiresOn turns the expiry
 * text into a framed 限时 badge followed by that text.
 */
package com.eltalix.yanxishe.modules.studying.holder

import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.richtext.FrameSpan
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack
import com.eltalix.yanxishe.modules.studying.MyStudyingFragment
import com.eltalix.yanxishe.modules.studying.entity.item.CardStudyCourse

/**
 * @desc 课程卡片
 */
class CardStudyCourseHolder(view: View?, callBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<CardStudyCourse>(view, callBack) {

    private lateinit var mIvCouseCover: RoundWebImageView
    private lateinit var mTvCourseName: TextView
    private lateinit var mTvTeacherInfo: TextView
    private lateinit var mVCourseContent: View
    private lateinit var mIvClose: ImageView
    private lateinit var mTvLearnProgress: TextView
    private lateinit var mVline: View
    private lateinit var mTvExpiresOn: TextView

    private var mCourseData: CardStudyCourse? = null

    override fun initView() {
        mIvCouseCover = getView(R.id.iv_course_cover) as RoundWebImageView
        mTvCourseName = getView(R.id.tv_course_name) as TextView
        mTvTeacherInfo = getView(R.id.tv_teacher_info) as TextView
        mVCourseContent = getView(R.id.v_course_content)
        mIvClose = getView(R.id.iv_close) as ImageView
        mTvLearnProgress = getView(R.id.tv_learn_progress) as TextView
        mVline = getView(R.id.v_line)
        mTvExpiresOn = getView(R.id.tv_expires_on) as TextView
    }

    override fun setData(data: CardStudyCourse?) {
        mCourseData = data
        data?.let {
            mTvCourseName.text = it.title
            // A missing name or position falls back to an empty string, so a card with neither
            // shows a single space.
            mTvTeacherInfo.text = "${it.teacher?.name ?: ""} ${it.teacher?.position ?: ""}"
            mTvLearnProgress.text = it.study_progress
            mIvCouseCover.setImageUrl(it.cover_image_2x1)

            //移除课程
            mIvClose.setOnClickListener {
                (mIBaseItemCallBack as? MyStudyingFragment.OnItemClickListener)?.onRemoveClick(data.course_id, layoutPosition, 2)
            }

            mVCourseContent.setOnClickListener {
                // An empty page_url makes the tap a no-op and skips the event; otherwise
                // navigation runs before sendCourseClickEvent.
                if (data!!.page_url.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                ARouter.getInstance().build(Uri.parse(data.page_url)).navigation(mContext)
                sendCourseClickEvent(data)
            }

            // The label is hidden first, so a recycled holder bound to a card without expires_on
            // does not keep an earlier label; only a non-empty value shows it.
            mTvExpiresOn.visibility = View.GONE
            data.expires_on?.takeIf { it.isNotEmpty() }?.let {
                mTvExpiresOn.visibility = View.VISIBLE
                mTvExpiresOn.text = buildExpiresOn(it)
            }
        }
    }

    /**
     * 构建限时文案
     */
    private fun buildExpiresOn(expiresOn: String): CharSequence {
        val ssb = SpannableStringBuilder()
        val frameSpan = FrameSpan.Builder()
                .setMarginRight(8)
                .setPadding(4)
                .setStrokeColor(Color.parseColor("#fff1e5"))
                .setCornerRadius(3)
                .setStyle(Paint.Style.FILL)
                .setTextColor(Color.parseColor("#ff7801"))
                .setTextSize(13F)
                .setStyle(Paint.Style.FILL)
                .build()
        var startI = ssb.length
        ssb.append("限时")
        // The span covers only 限时, range 0 to 2, and being inclusive-exclusive it does not grow
        // over text appended at its end: for "3天" the result is "限时3天", with only the first two
        // characters framed.
        ssb.setSpan(frameSpan, startI, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.append(expiresOn)
        // The method returns an immutable copy of the built text.
        return SpannedString(ssb)
    }

    /**
     * 课程卡片点击事件
     */
    private fun sendCourseClickEvent(course: CardStudyCourse) {
        val properties = EventProperties()
        properties.put("page_id", "/home/learngroup")
        properties.put("element_name", "课程卡片")
        properties.put("content_type", "课程")
        properties.put("content_no", course.course_id)
        AppElementTrack.trackElementClick(properties)
    }
}
