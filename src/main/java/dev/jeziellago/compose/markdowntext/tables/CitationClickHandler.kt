/*
 * Subclasses CitationHandler only to route onCitationClick to a nullable lambda. When no lambda is
 * set, clicks are ignored. The rect and view are passed through as given and may themselves be
 * null.
 */
package dev.jeziellago.compose.markdowntext.tables

import android.graphics.Rect
import android.view.View
import io.noties.markwon.ext.tables.TableTheme

/**
 * Forwards citation clicks to the optional callback.
 */
class CitationClickHandler(
    theme: TableTheme,
    private val citationCallback: ((String, Rect?, View?) -> Unit)?
) : CitationHandler(theme) {
    
    override fun onCitationClick(citationId: String, rect: Rect?, view: View?) {
        citationCallback?.invoke(citationId, rect, view)
    }
}
