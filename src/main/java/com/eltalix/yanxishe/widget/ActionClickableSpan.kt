/*
 * Span holding click and long-click callbacks, fired by the owning view through invokeClick and
 * invokeLongClick rather than through onClick.
 */
package com.eltalix.yanxishe.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

open class ActionClickableSpan(
        private val onClickAction: () -> Unit,
        private val onLongClickAction: () -> Unit
): ClickableSpan() {
    fun invokeClick() {
        onClickAction.invoke()
    }

    fun invokeLongClick() {
        onLongClickAction.invoke()
    }

    /**
     * Left empty: clicks are dispatched by [TouchableTextView].
     */
    override fun onClick(widget: View) {
    }

    /**
     * Empty, so no link color or underline is applied to the text.
     */
    override fun updateDrawState(ds: TextPaint) {
    }
}
