/*
 * Binds the header card of a study package. It shows a length-limited name, a blurred cover, the
 * course count and an expiry badge only when an expiry is set. The close button passes the package
 * id, the row position and the package type to the list callback, but only if that callback is a
 * MyStudyingFragment.OnItemClickListener; otherwise the tap is ignored. A tap on the cover routes
 * to the package page and logs a click. The name shows a trailing arrow exactly when that page URL
 * is present. initView must run before setData.
 */
package com.eltalix.yanxishe.modules.studying.holder

import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.analytics.model.EventProperties
import com.eltalix.astonmartin.ResUtils
import com.eltalix.astonmartin.richtext.FrameSpan
import com.eltalix.bugatti.ImageLoaderUtils
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.analytics.track.AppElementTrack
import com.eltalix.yanxishe.modules.studying.MyStudyingFragment
import com.eltalix.yanxishe.modules.studying.entity.item.CardStudyPackage

class CardStudyPackageHolder(view: View?, mIBaseItemCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<CardStudyPackage>(view, mIBaseItemCallBack) {

    private lateinit var mIvCoverBg: RoundWebImageView
    private lateinit var mTvName: TextView
    private lateinit var mTvCourseNum: TextView
    private lateinit var mIvClose: ImageButton
    private lateinit var mTvExpiresOn: TextView

    /**
     * Returns a fixed prefix drawn inside a FrameSpan box, followed by the expiry text in the
     * TextView's normal style.
     */
    private fun buildExpiresOn(expiresOn: String?): CharSequence {
        val builder = SpannableStringBuilder()
        val span = FrameSpan.Builder()
                .setMarginRight(8)
                .setPadding(4)
                .setStrokeColor(Color.parseColor("#fff1e5"))
                .setCornerRadius(3)
                .setStyle(Paint.Style.FILL)
                .setTextColor(Color.parseColor("#ff7801"))
                .setTextSize(13f)
                .setStyle(Paint.Style.FILL)
                .build()
        var start = builder.length
        builder.append("限时")
        // The span covers only the prefix, from start to the builder's current length. Text
        // appended afterwards falls outside it.
        builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append(expiresOn)
        // Wraps the result as an immutable SpannedString for the TextView.
        return SpannedString(builder)
    }

    private fun sendHeadIconClickEvent(content_no: String?) {
        val prop = EventProperties()
        prop.put("page_id", "/home/learngroup")
        prop.put("element_name", "系列课头图")
        prop.put("content_type", "系列课")
        prop.put("content_no", content_no)
        AppElementTrack.trackElementClick(prop)
    }

    override fun initView() {
        mIvCoverBg = getView(R.id.iv_cover_bg) as RoundWebImageView
        mTvName = getView(R.id.tv_name) as TextView
        mTvCourseNum = getView(R.id.tv_course_num) as TextView
        mIvClose = getView(R.id.iv_close) as ImageButton
        mTvExpiresOn = getView(R.id.tv_expires_on) as TextView
    }

    override fun setData(data: CardStudyPackage?) {
        data?.let {
            // Names longer than 15 characters are cut to 14 plus an ellipsis
            val packageName = if ((data.name?.length ?: 0) > 15) data.name?.substring(0, 14)?.plus("...") else data.name
            mTvName.text = packageName
            ImageLoaderUtils.loadBlurredImage(mContext, mIvCoverBg, data.img_url, 25, 8)
            mTvCourseNum.text = data.course_num
            // layoutPosition is read inside the lambda, so it is the row's position at click time,
            // not at bind time.
            mIvClose.setOnClickListener {
                (mIBaseItemCallBack as? MyStudyingFragment.OnItemClickListener)?.onRemoveClick(data.package_id, layoutPosition, data.package_type)
            }
            // The arrow is cleared explicitly because a reused row may still carry the one set by
            // an earlier bind with a URL.
            if (data.page_url.isNullOrEmpty()) {
                mTvName.setCompoundDrawables(null, null, null, null)
            } else
                mTvName.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.mipmap.ic_arrow_white_right_01), null)
            // Routes first, then records the head-image click using the package id as content
            // number. Nothing happens when the URL is empty.
            mIvCoverBg.setOnClickListener {
                if (data.page_url.isNullOrEmpty())
                    return@setOnClickListener
                ARouter.getInstance().build(Uri.parse(data.page_url)).navigation(mContext)
                sendHeadIconClickEvent(data.package_id)
            }
            // The badge is hidden first and shown only for a non-empty expiry, so a reused row
            // never keeps an old badge.
            mTvExpiresOn.visibility = View.GONE
            if (!data.expires_on.isNullOrEmpty()) {
                mTvExpiresOn.visibility = View.VISIBLE
                mTvExpiresOn.text = buildExpiresOn(data.expires_on)
            }

        }
    }

}
