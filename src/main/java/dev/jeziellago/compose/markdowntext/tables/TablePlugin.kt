package dev.jeziellago.compose.markdowntext.tables

import android.graphics.Rect
import android.text.Spanned
import android.view.View
import android.widget.TextView
import ki.a_2
import ki.l_2
import pk.u_2
import qk.d

/**
 * Table plugin that enables markdown table rendering.
 *
 * @property theme Table theme configuration
 * @property citationCallback Optional callback for citation clicks with position and view information
 */
open class TablePlugin(
    private val theme: TableTheme,
    private val citationCallback: ((citationId: String, rect: Rect?, view: View?) -> Unit)?
) : a_2() {
    /**
     * One handler per plugin, so its citation state is shared by every render this plugin
     * performs.
     */
    private val citationHandler = CitationClickHandler(theme, citationCallback)

    companion object {
        /**
         * Factory function for creating TablePlugin instances
         */
        fun create(theme: TableTheme, citationCallback: ((String, Rect?, View?) -> Unit)?) =
            TablePlugin(theme, citationCallback)
    }

    /**
     * Paired with TableStyler.finish in j; the TextView is prepared before the text is set and
     * finished after it.
     */
    override fun d(textView: TextView) {
        TableStyler.prepare(textView)
    }

    override fun e(builder: d.b) {
        builder.i(setOf(lk.e.b()))
    }

    /**
     * Clears citation state so nothing from an earlier document carries over into this one.
     */
    override fun f(node: u_2) {
        citationHandler.reset()
    }

    override fun j(textView: TextView, markdown: Spanned) {
        TableStyler.finish(textView)
    }

    /**
     * Citation handling is registered on the builder here; without this call, citations are never
     * routed to citationHandler.
     */
    override fun k(builder: l_2.b) {
        citationHandler.configureVisitor(builder)
    }
}
