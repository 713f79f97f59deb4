/*
 * Plain AppCompatTextView subclass with no fields or overrides.
 */
package dev.jeziellago.compose.markdowntext

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

public class MarkdownTextView(context: Context) : AppCompatTextView(context) {


}
