/*
 * Displays a series course card: setData fills the cover, teacher, description and optional price,
 * then builds the title as an optional rounded orange tag from lttag followed by packageName. The
 * view fields are lateinit and assigned only in bindContext, so bindContext must have run before
 * setData touches them.
 */
package com.eltalix.yanxishe.modules.course.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.spans.RoundedTagSpan
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout
import com.eltalix.yanxishe.modules.discovery.v2.entity.SeriesCourseInfo

class SeriesCourseView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), ComponentLayout {

    private lateinit var mCoverImageView: RoundWebImageView
    private lateinit var mTvTitle: TextView
    private lateinit var mTvPrice: TextView
    private lateinit var mTeacherInfo: TextView
    private lateinit var mPkgCountInfo: TextView

    /**
     * Holds the last value passed to setData, including null.
     */
    private var courseInfo: SeriesCourseInfo? = null

    init {
        initLayout(context, this)
    }

    override fun bindContext(context: Context?) {
        mCoverImageView = findViewById(R.id.rwebimg_cover)
        mTvTitle = findViewById(R.id.tv_title)
        mTvPrice = findViewById(R.id.tv_price)
        mTeacherInfo = findViewById(R.id.tv_teacher_info)
        mPkgCountInfo = findViewById(R.id.tv_count_info)
    }


    override fun getLayoutResId(): Int {
        return R.layout.weight_course_series_view
    }

    override fun setupViews() {

    }

    override fun setupListeners() {

    }

    fun setData(data: SeriesCourseInfo?) {
        courseInfo = data

        data?.apply {
            mCoverImageView.setImageUrl(this.packageCoverUrl)
            mTvTitle.text = this.packageName
            mTeacherInfo.text = this.teacher
            mPkgCountInfo.text = this.descText

            // Hides the price for null, empty or whitespace-only text, so the card shows no blank
            // price gap.
            if (this.priceText.isNullOrBlank()) {
                mTvPrice.setVisibility(GONE)
            } else {
                mTvPrice.setVisibility(VISIBLE)
                mTvPrice.text = this.priceText
            }


            // Replaces the plain packageName set above; the let lambda ignores the view and
            // returns the built text. For example, lttag "New" and packageName "Java" give
            // "NewJava", with the tag span over the first three characters only.
            mTvTitle.text = mTvTitle.let {
                val spannableStringBuilder = SpannableStringBuilder()
                val text = this.lttag
                // With a null or blank tag the title is just packageName, with no span.
                if (!text.isNullOrBlank()) {
                    // 添加部分 1：带背景色的文本
                    val tagSpan = RoundedTagSpan.Builder()
                        .setFillColor(Color.parseColor("#fff1e5"))
                        .setVerticalPadding(4)
                        .setPadding(4)
                        .setLeftInset(6)
                        .setBorderWidth(4)
                        .setStyle(Paint.Style.FILL)
                        .setBackgroundColor(Color.parseColor("#ff7801"))
                        .setTextSize(12f)
                        .build()
                    val spanText = text
                    val startIndex = spannableStringBuilder.length
                    spannableStringBuilder.append(spanText)
                    val endIndex = spannableStringBuilder.length
                    // The exclusive end keeps packageName, appended right after this point,
                    // outside the tag's background.
                    spannableStringBuilder.setSpan(tagSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                // 添加部分 2：不带背景色的文本
                val text2 = this.packageName
                spannableStringBuilder.append(text2)

                // Copies into an immutable SpannedString so the title no longer depends on the
                // builder.
                SpannedString(spannableStringBuilder)
            }
        }
    }
}
