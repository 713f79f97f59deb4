/*
 * Serializable course-promotion data whose derived properties prepare it for display. courseTags
 * merges the two tag rows into one list and records each tag's row in CourseTag.line.
 * subtitleRichText and dhyButtonRichText split their text on <b></b> markers through TextMixUtils,
 * style marked and unmarked parts differently, and build a spannable from the parts. Once the
 * subtitle has produced a non-null result, that result is kept; the button text is rebuilt on
 * every call.
 */
package com.eltalix.yanxishe.modules.discovery.entity

import android.graphics.Color
import android.graphics.Paint
import com.eltalix.yanxishe.tools.TextMixUtils
import app.spans.RoundedTagSpan
import java.io.Serializable

data class ReceiveCourseInfo(
    var title_img: String? = null,
    var subtitle: String? = null,
    var btn_text: String? = null,
    var btn_jump_url: String? = null,
    var course_tags_1: MutableList<CourseTag>? = null,
    var course_tags_2: MutableList<CourseTag>? = null,
    var all_kind_jump_url: String? = null,
    var course_slides: CourseSlides? = null,
    var dhy_button: DhyButton? = null
) : Serializable {

    /**
     *  [course_tags_1] 第一行内容[0]
     *  [course_tags_2] 第二行内容[1]
     */
    val courseTags: MutableList<CourseTag> by lazy {
        val list = ArrayList<CourseTag>()
        (0 until maxOf(course_tags_1?.size ?: 0, course_tags_2?.size ?: 0)).forEach { index ->
            course_tags_1?.getOrNull(index)?.also {
                it.line = 0
                list.add(it)
            }
            course_tags_2?.getOrNull(index)?.also {
                it.line = 1
                list.add(it)
            }
        }
        list
    }

    /**
     * 获取副标题富文本，<b></b> 包裹的部分绘制为标签样式
     */
    var subtitleRichText: CharSequence? = null
        private set
        get() {
            // A null subtitle leaves field null, so this work repeats on every read; any non-null
            // result is kept for later reads.
            if (field == null) {
                // The raw subtitle becomes the result when splitting returns null or no parts.
                field = subtitle
                val parts = TextMixUtils.splitRichText(subtitle, "<b>", "</b>")
                if (parts != null && parts.isNotEmpty()) {
                    for (pure in parts) {
                        // Marked parts are drawn as a rounded gradient tag; unmarked parts only
                        // get a text color.
                        if (pure.isSpecial) {
                            pure.setFrameSpan(
                                RoundedTagSpan.Builder()
                                    .setUseFullMetrics(false)
                                    .setGradientStart(Color.parseColor("#d46f42"))
                                    .setGradientEnd(Color.parseColor("#b54621"))
                                    .setPadding(3)
                                    .setMargin(3)
                                    .setLeftInset(3)
                                    .setBorderWidth(2)
                                    .setStyle(Paint.Style.FILL)
                                    .setBackgroundColor(Color.parseColor("#ffffff"))
                                    .setTextSize(11f)
                                    .build()
                            )
                        } else {
                            pure.setTextColorText("#b65025")
                        }
                        field = TextMixUtils.buildSpannableWithoutContext(parts)
                    }
                }
            }
            return field
        }

    fun dhyButtonRichText(): CharSequence? {
        // The raw button text is returned when splitting returns null or no parts.
        var sourceRichText: CharSequence? = dhy_button?.text
        val plainText = TextMixUtils.splitRichText(dhy_button?.text, "<b>", "</b>")
        if (plainText != null && plainText.isNotEmpty()) {
            plainText.forEach {
                val pure = it
                if (pure.isSpecial) {
                    // Both branches set the same color, so marked parts differ only by their bold
                    // weight.
                    pure.setBold(true)
                    pure.setTextColorText("#333333")
                } else {
                    pure.setTextColorText("#333333")
                }
                sourceRichText = TextMixUtils.buildSpannableWithoutContext(plainText)
            }
        }
        return sourceRichText
    }


    data class CourseTag(
        /**
         * 行内容
         */
        var tag_name: String? = null,
        var jump_url: String? = null
    ) : Serializable {
        /**
         * 所属行
         *
         *  0：第一行
         *
         *  1：第二行
         */
        var line: Int = 0
    }

    data class CourseSlides(
        var content: String? = null,
        var jump_url: String? = null
    ) : Serializable

    data class DhyButton(
        var text: String? = null,
        var jump_url: String? = null
    ) : Serializable

    companion object
}
