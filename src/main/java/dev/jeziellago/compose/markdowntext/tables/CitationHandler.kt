package dev.jeziellago.compose.markdowntext.tables

import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import dev.jeziellago.compose.markdowntext.plugins.a_2
import dev.jeziellago.compose.markdowntext.plugins.b
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.ext.tables.TableRowSpan
import io.noties.markwon.ext.tables.TableTheme
import org.commonmark.ext.gfm.tables.TableBlock
import org.commonmark.ext.gfm.tables.TableBody
import org.commonmark.ext.gfm.tables.TableCell
import org.commonmark.ext.gfm.tables.TableHead
import org.commonmark.ext.gfm.tables.TableRow

/**
 * Renders the tables of a document, one [TableRowSpan] a row, and marks each [citation:N] inside a
 * cell with the citation badge and click spans of `plugins`, so a tap on it (found inside the row
 * by `app.markdown.ClickableLinkMovement`) reaches [onCitationClick].
 */
abstract class CitationHandler(private val theme: TableTheme) {

    private var pendingRow: MutableList<TableRowSpan.Cell>? = null
    private var rowIsHeader = false
    private var bodyRows = 0

    abstract fun onCitationClick(citationId: String, rect: Rect?, view: View?)

    /** Forgets the rows of the document rendered before. */
    fun reset() {
        pendingRow = null
        rowIsHeader = false
        bodyRows = 0
    }

    fun configureVisitor(builder: MarkwonVisitor.Builder) {
        builder.on(TableBlock::class.java) { visitor, node ->
            visitor.blockStart(node)
            visitor.visitChildren(node)
            visitor.blockEnd(node)
        }
        builder.on(TableHead::class.java) { visitor, node -> visitor.visitChildren(node) }
        builder.on(TableBody::class.java) { visitor, node ->
            visitor.visitChildren(node)
            bodyRows = 0
        }
        builder.on(TableRow::class.java) { visitor, node ->
            val length = visitor.length()
            visitor.visitChildren(node)
            val cells = pendingRow ?: return@on
            // The row's cells were cut out of the text: a no-break space keeps a place for the row
            // span that trimming at the end of the text leaves alone.
            if (length == visitor.length()) {
                visitor.builder().append('\u00a0')
            }
            val span = TableRowSpan(theme, cells, rowIsHeader, !rowIsHeader && bodyRows % 2 == 1)
            bodyRows = if (rowIsHeader) 0 else bodyRows + 1
            visitor.setSpans(length, span)
            visitor.ensureNewLine()
            pendingRow = null
        }
        builder.on(TableCell::class.java) { visitor, node ->
            val length = visitor.length()
            visitor.visitChildren(node)
            val text = markCitations(visitor.builder().removeFromEnd(length))
            val row = pendingRow ?: ArrayList<TableRowSpan.Cell>(2).also { pendingRow = it }
            row.add(TableRowSpan.Cell(alignment(node.alignment), text))
            rowIsHeader = node.isHeader
        }
    }

    private fun markCitations(cell: CharSequence): CharSequence {
        val text = if (cell is Spannable) cell else SpannableStringBuilder(cell)
        CITATION.findAll(cell).forEach { match ->
            val citationId = match.groupValues[1]
            val start = match.range.first
            val end = match.range.last + 1
            text.setSpan(a_2(citationId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(b(citationId) { id, rect, view -> onCitationClick(id, rect, view) },
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    private fun alignment(alignment: TableCell.Alignment?): Int = when (alignment) {
        TableCell.Alignment.CENTER -> TableRowSpan.ALIGN_CENTER
        TableCell.Alignment.RIGHT -> TableRowSpan.ALIGN_RIGHT
        else -> TableRowSpan.ALIGN_LEFT
    }

    private companion object {
        val CITATION = Regex("\\[citation:(\\d+)]")
    }
}
