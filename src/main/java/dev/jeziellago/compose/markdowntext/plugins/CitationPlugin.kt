/*
 * Markwon plugin that styles headings, links and code blocks, and turns each literal [citation:N]
 * marker in the rendered text into a clickable badge. beforeSetText runs before the text is set on
 * the TextView. It finds the markers with a regex and puts two spans over each match: an a_2 span
 * that draws the number, and a b span that forwards taps to onCitationClick. removeCitations
 * strips the same markers from a plain string.
 */
package dev.jeziellago.compose.markdowntext.plugins

import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import app.common.ScreenUtils
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.core.MarkwonTheme

class CitationPlugin private constructor(
    private val color: androidx.compose.ui.graphics.Color,
    private val onCitationClick: ((citationId: String, rect: Rect?, view: View?) -> Unit)?
) : AbstractMarkwonPlugin() {

    override fun configureTheme(builder: MarkwonTheme.Builder) {
        // Six multipliers, one for each heading level from the first to the sixth.
        builder.headingTextSizeMultipliers(
            floatArrayOf(
                2.00F,
                1.61F,
                1.51F,
                1.21F,
                1.14F,
                1.00F
            )
        )
        // The break thickness is 1dp converted to pixels, so it scales with screen density.
        builder.headingBreakHeight(ScreenUtils.getInstance().dpToPx(1f))
        builder.headingBreakColor(color.toArgb())
        builder.linkColor(Color.parseColor("#ff3c7ef7"))
        builder.codeBackgroundColor(Color.parseColor("#2a2a2a"))
    }

    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        super.configureConfiguration(builder)
    }

    override fun beforeSetText(textView: TextView, markdown: Spanned) {
        // 创建SpannableStringBuilder来修改文本
        val spannable = if (markdown is Spannable) markdown else SpannableStringBuilder(markdown)

        // 查找引用标记并设置Span
        Regex("\\[citation:(\\d+)]").findAll(markdown).forEach { matchResult ->
            val citationId = matchResult.groupValues[1]
            // For "see [citation:12]" the group is "12" and the range is 4..16, so the spans cover
            // start 4 up to the exclusive end 17.
            val start = matchResult.range.first
            val end = matchResult.range.last + 1

            // 设置引用标记的样式
            spannable.setSpan(
                a_2(citationId),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 设置点击事件
            spannable.setSpan(
                b(citationId) { id, rect, view ->
                    onCitationClick?.invoke(id, rect, view)
                },
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun afterSetText(textView: TextView) {
    }

    companion object {
        /**
         * Uses the same pattern as beforeSetText, so keep the two in sync. For example, "a[citation:3] b"
         * becomes "a b".
         */
        fun removeCitations(text: String): String {
            return text.replace(Regex("\\[citation:(\\d+)]"), "")
        }
    }

}
