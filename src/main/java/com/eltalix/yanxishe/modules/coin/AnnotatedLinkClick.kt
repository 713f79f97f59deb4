/*
 * Handles a tap offset on annotated text: onLinkClick runs only when a "LINK" annotation covers
 * that exact character offset.
 */
package com.eltalix.yanxishe.modules.coin

import androidx.compose.ui.text.AnnotatedString

internal class AnnotatedLinkClick(
    private val annotatedString: AnnotatedString,
    private val onLinkClick: () -> Unit
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        annotatedString.getStringAnnotations("LINK", offset, offset)
            .firstOrNull()?.let { onLinkClick() }
    }
}
