package dev.jeziellago.compose.markdowntext.tables

import android.graphics.Rect
import android.text.Spanned
import android.view.View
import android.widget.TextView
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.ext.tables.TableTheme
import org.commonmark.ext.gfm.tables.TablesExtension
import org.commonmark.node.Node
import org.commonmark.parser.Parser

/**
 * Table plugin that enables markdown table rendering.
 *
 * @property theme Table theme configuration
 * @property citationCallback Optional callback for citation clicks with position and view information
 */
open class TablePlugin(
    private val theme: TableTheme,
    private val citationCallback: ((citationId: String, rect: Rect?, view: View?) -> Unit)?
) : AbstractMarkwonPlugin() {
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
     * Paired with TableStyler.finish in beforeSetText: the rows of the text just set are prepared
     * after it is set, and those of the old text finished before the next text is set.
     */
    override fun afterSetText(textView: TextView) {
        TableStyler.prepare(textView)
    }

    override fun configureParser(builder: Parser.Builder) {
        builder.extensions(setOf(TablesExtension.create()))
    }

    /**
     * Clears citation state so nothing from an earlier document carries over into this one.
     */
    override fun beforeRender(node: Node) {
        citationHandler.reset()
    }

    override fun beforeSetText(textView: TextView, markdown: Spanned) {
        TableStyler.finish(textView)
    }

    /**
     * Citation handling is registered on the builder here; without this call, citations are never
     * routed to citationHandler.
     */
    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        citationHandler.configureVisitor(builder)
    }
}
