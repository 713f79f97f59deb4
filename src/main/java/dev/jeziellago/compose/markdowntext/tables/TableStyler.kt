package dev.jeziellago.compose.markdowntext.tables

import android.text.Spanned
import android.widget.TextView
import io.noties.markwon.ext.tables.TableRowSpan

/**
 * Keeps a TextView's table rows drawn: once a text is set, a row that changes (a cell's image
 * loaded) lays the text out again; before the next text, the old rows are let go.
 */
object TableStyler {

    fun prepare(textView: TextView) {
        val rows = rowsOf(textView)
        if (rows.isEmpty()) {
            return
        }
        val invalidator = TableRowSpan.Invalidator {
            textView.post { textView.text = textView.text }
        }
        rows.forEach { it.invalidator(invalidator) }
    }

    fun finish(textView: TextView) {
        rowsOf(textView).forEach { it.invalidator(null) }
    }

    private fun rowsOf(textView: TextView): Array<TableRowSpan> {
        val text = textView.text as? Spanned ?: return emptyArray()
        return text.getSpans(0, text.length, TableRowSpan::class.java)
    }
}
