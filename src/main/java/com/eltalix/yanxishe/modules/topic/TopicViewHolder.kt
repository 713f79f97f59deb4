/*
 * Binds one TopicBean to a list row: a bold title built from an optional tag, a remote icon and
 * the title text, a description, and a time line. The description and time are split on <r> and
 * </r> markers, and their segments are colored. setData drives both private builders, which turn
 * RichText parts into spans through TextMixUtils. Both builders read mContext, so it must be set
 * before any data is bound.
 */
package com.eltalix.yanxishe.modules.topic

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.common.CollectionUtils
import app.common.ScreenUtils
import app.http.UriUtils2
import app.spans.DrawableImageSpan
import app.spans.RoundedTagSpan
import com.eltalix.template.simplelist.viewholder.AbsDataListVH
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.topic.entity.TopicBean
import com.eltalix.yanxishe.tools.TextMixUtils
import com.eltalix.yanxishe.tools.entity.RichText

class TopicViewHolder(view: View?) : AbsDataListVH<TopicBean>(view) {

    private var mTvTitle: TextView? = null
    private var mTvDes: TextView? = null
    private var mTvRelateCourse: TextView? = null
    var mContext: Context

    init {
        initView()
        // This is set after initView, which does not use it. setData's builders rely on it, and a
        // null view throws here.
        mContext = view!!.context
    }

    override fun initView() {
        super.initView()
        mTvTitle = getView(R.id.tv_title) as TextView?
        mTvDes   = getView(R.id.tv_des) as TextView?
        mTvRelateCourse = getView(R.id.tv_relate_course) as TextView?
    }

    /**
     * A null bean returns right after the base call, so the views keep whatever the previous
     * binding left.
     */
    override fun setData(bean: TopicBean?) {
        super.setData(bean)
        if (bean == null) {
            return
        }

        // 不展示关联课程
        mTvRelateCourse!!.visibility = View.GONE

        mTvTitle!!.textSize = 17.0f
        mTvTitle!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        // An empty tag is passed here, so the title holds at most the icon followed by the title
        // text.
        mTvTitle!!.text = createTitleRichText(mTvTitle, bean.title, bean.icon, "")

        // The plain text goes in first. It is replaced by the colored version when the description
        // is non-empty; otherwise the view is hidden.
        mTvDes!!.text = bean.customDesc
        if (!TextUtils.isEmpty(bean.customDesc)) {
            mTvDes!!.text = customDescRichText(bean.customDesc)
            mTvDes!!.visibility = View.VISIBLE
        } else {
            mTvDes!!.visibility = View.GONE
        }

        // The time goes through the same coloring as the description, and its view is hidden when
        // the time is empty.
        setText(R.id.tv_time_status, customDescRichText(bean.time))
        setVisible(R.id.tv_time_status, !TextUtils.isEmpty(bean.time))
    }

    /**
     * Parts are appended in the fixed order tag, icon, title, each only when its input is
     * non-empty. If all three are empty, the result is an empty string.
     */
    private fun createTitleRichText(view: TextView?, title: String, iconUrl: String, tag: String): CharSequence {

        val richTexts = mutableListOf<RichText>()

        if (!TextUtils.isEmpty(tag)) {
            val tagRichText = RichText()
            tagRichText.setStr(tag)
            val rts = RoundedTagSpan.Builder()
                    .setUseFullMetrics(true)
                    .setStrokeColor(Color.parseColor("#fff1e5"))
                    .setLeftInset(4)
                    .setVerticalPadding(1)
                    .setPadding(4)
                    .setBorderWidth(2)
                    .setStyle(Paint.Style.FILL)
                    .setBackgroundColor(Color.parseColor("#ff7801"))
                    .setTextSize(11.0f)
                    .build()
            tagRichText.frameSpan = rts
            richTexts.add(tagRichText)
        }

        if (!TextUtils.isEmpty(iconUrl)) {
            val iconRichText = RichText()

            // icon 默认高度宽度设置为18
            val realHeight = ScreenUtils.getInstance().dpToPx(18f)
            // The width starts equal to the height, so the icon stays square unless a valid scale
            // is found.
            var realWidth = ScreenUtils.getInstance().dpToPx(18f)
            // 按图标地址中的 _hd_scale 参数计算宽度
            val scale = UriUtils2.getQueryParam(Uri.parse(iconUrl), "_hd_scale")
            // A null or non-numeric _hd_scale throws inside this try and is caught, and a zero or
            // negative scale is ignored. For example, if 18dp converts to 54px and the scale is
            // 1.5, the width becomes 81px.
            try {
                val scaleValue = scale!!.toFloat()
                if (scaleValue > 0) {
                    realWidth = (realHeight * scaleValue).toInt()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            val iconSpan = DrawableImageSpan(view, mContext, realWidth, realHeight, iconUrl)
            iconSpan.setRightMargin(4)
            iconRichText.setUrlBitmapSpan(iconSpan)
            richTexts.add(iconRichText)
        }

        if (!TextUtils.isEmpty(title)) {
            val titleRichText = RichText()
            titleRichText.setStr(title)
            richTexts.add(titleRichText)
        }

        return if (!CollectionUtils.isEmpty(richTexts)) {
            TextMixUtils.buildSpannableWithoutContext(richTexts)
        } else ""

    }

    /**
     * When <r> and </r> are used as markers, segments flagged special get color ff7801 and the
     * rest get 888d98. If the splitter returns null or no parts, the input string is returned
     * unchanged.
     */
    private fun customDescRichText(desc: String): CharSequence {
        var customDesc: CharSequence = desc
        val richTexts = TextMixUtils.splitRichText(desc, "<r>", "</r>")
        if (richTexts != null && richTexts.isNotEmpty()) {
            for (richText in richTexts) {
                if (richText.isSpecial) {
                    richText.textColorText = "ff7801"
                } else {
                    richText.textColorText = "888d98"
                }
            }
            customDesc = TextMixUtils.buildSpannableIgnoringContext(richTexts, mContext)
        }
        return customDesc
    }
}
