// Stand-in for compose-markdown's MarkdownText (dev.jeziellago.compose.markdowntext, not served by
// the registries here): a markdown renderer is not rebuilt. It shows the markdown source as plain
// text in the given style; tables and links are not laid out, so onLinkClick is never called.
package dev.jeziellago.compose.markdowntext

import android.graphics.Rect
import android.view.View
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.markdown.TableConfig

@Composable
fun MarkdownText(
    markdown: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    tableConfig: TableConfig? = null,
    onLinkClick: ((String, Rect?, View) -> Unit)? = null
) {
    Text(text = markdown, modifier = modifier, style = style)
}
