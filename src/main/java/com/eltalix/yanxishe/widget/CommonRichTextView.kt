/*
 * Shows text in which <b>…</b> pairs mark highlighted runs. Every setText goes through
 * buildRichText, which splits the text at the tags, colours tagged runs with lightColor and the
 * rest with defaultColor, and can add a first-line indent. The colours come from XML attributes
 * when these are present, otherwise from the resource defaults. Only setRichText can request the
 * indent, and text without both tags passes through uncoloured.
 */
package com.eltalix.yanxishe.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.eltalix.yanxishe.common.R
import com.eltalix.yanxishe.tools.TextMixUtils
import app.common.ResourceUtils
import java.util.IllegalFormatException

class CommonRichTextView : AppCompatTextView {

  private val startTag: String = "<b>"
  private val endTag: String = "</b>"
  @ColorInt
  private var lightColor: Int = ResourceUtils.getColor(R.color.orange01)
  @ColorInt
  private var defaultColor: Int = ResourceUtils.getColor(R.color.grey01)

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    this.loadStyledAttributes(context, attrs, defStyleAttr)
    // Assigning the text again sends it back through setText now that the tags and colours are
    // set, so text given in XML is highlighted too.
    text = text
  }

  private fun loadStyledAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
    // Without attributes the colours keep their field defaults.
    attrs ?: return
    val typedArray = context.theme
      .obtainStyledAttributes(attrs, R.styleable.Hudun_Rich_TextView, defStyleAttr, 0)
    lightColor = typedArray.getColor(
      R.styleable.Hudun_Rich_TextView_rich_lightColor,
      ResourceUtils.getColor(R.color.orange01)
    )
    defaultColor = typedArray.getColor(
      R.styleable.Hudun_Rich_TextView_rich_default_cololr,
      ResourceUtils.getColor(R.color.grey01)
    )
    typedArray.recycle()
  }

  private fun buildRichText(value: CharSequence?, indentWidth: Int?): CharSequence? {
    var result: CharSequence? = null
    // setText() is already called by the super constructor, before the tags are initialized
    if (!startTag.isNullOrBlank()
      && !endTag.isNullOrBlank()
      && value != null
      && value.contains(startTag)
      && value.contains(endTag)
    ) {
      val textList = TextMixUtils.splitRichText(value.toString(), startTag, endTag)
      textList?.forEach {
        try {
          if (it.isSpecial()) {
            // Colours become ARGB hex strings: for example, 0xFF336699 formats as #FF336699,
            // because %X prints a negative Int as its unsigned 32-bit value.
            it.textColorText = String.format("#%08X", lightColor)
          } else {
            it.textColorText = String.format("#%08X", defaultColor)
          }
        } catch (e: IllegalFormatException) {
          e.printStackTrace()
        }
      }
      result = TextMixUtils.buildSpannableWithoutContext(textList)
    }

    // With indentWidth 40 the first line is shifted 40 pixels and later lines are not. A null or 0
    // indent skips the span and returns the coloured text, or the input unchanged if no tag pair
    // was found.
    return indentWidth?.takeIf {
      indentWidth > 0
    }?.let {
      val resultBuilder =
        result as? SpannableStringBuilder ?: SpannableStringBuilder(result ?: value ?: "")
      val leadingMarginSpan = LeadingMarginSpan.Standard(indentWidth, 0)
      resultBuilder.setSpan(leadingMarginSpan, 0, resultBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      resultBuilder
    } ?: result ?: value
  }

  fun setRichText(value: CharSequence?, indentWidth: Int? = null) {
    // The built text passes through the setText override again with a null indent, which returns
    // it as given when no tag pair remains, so the indent span is kept.
    text = buildRichText(value = value, indentWidth = indentWidth)
  }

  override fun setText(text: CharSequence?, type: TextView.BufferType?) {
    super.setText(buildRichText(text, null), type)
  }

  companion object

}
