/*
 * Shows an optional title and a foldable content text, and hides each one when it is empty. When
 * isLetter is set, bindText puts an icon in front of the title through TextMixUtils, or in front
 * of the content if there is no title. A long press on the content copies its trimmed text, and a
 * tap goes to the content click listener.
 */
package com.eltalix.yanxishe.modules.practice.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.eltalix.astonmartin.StringUtils
import com.eltalix.yanxishe.common.R
import com.eltalix.yanxishe.modules.classmatedynamic.widget.FoldTextView
import com.eltalix.yanxishe.tools.TextMixUtils

/*** 文本部分
 */
class HDPracticeTextContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var titleView: TextView

    private var contentView: FoldTextView

    init {

        FrameLayout.inflate(context, R.layout.view_practice_text_content, this)

        titleView = findViewById(R.id.tv_answer_title)
        contentView = findViewById(R.id.tv_answer_content)

        // Returning true consumes the long press, so the click handler below does not also fire
        // for the same gesture.
        contentView.setOnLongClickListener { v ->
            if (!contentView.text.isNullOrEmpty()) {
                val text = contentView.text.toString().trim()
                StringUtils.copyText(text)
            }
            true
        }

        contentView.setOnClickListener {
            contentClickListener?.onContentClick()
        }
    }

    /**
     * This is read at tap time. Passing null to the setter makes content taps do nothing.
     */
    private var contentClickListener : OnContentClickListener? = null

    fun setOnContentClickListener(listener: OnContentClickListener?) {
        this.contentClickListener = listener
    }

    fun bindText(title: String?, content: String?, isLetter: Boolean) {
        if (!TextUtils.isEmpty(title)) {
            titleView.text = if (isLetter) TextMixUtils.prependIconText(context, title, R.dimen.text_xl_18) else title
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(content)) {
            // For an empty title with isLetter true, the icon goes on the content. For title "Q"
            // with isLetter true, only the title gets the icon.
            contentView.text =  if (TextUtils.isEmpty(title) && isLetter) TextMixUtils.prependIconText(context, content, R.dimen.text_l_16) else content
            contentView.visibility = View.VISIBLE
        } else {
            contentView.visibility = View.GONE
        }
    }

}
