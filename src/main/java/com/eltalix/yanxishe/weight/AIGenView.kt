/*
 * Draws one AI-generated rich-text block, choosing its layout from the block's resource_type.
 * Every text size and line height, and the top paddings of keywords and images, come from the
 * RichTextStyle passed in. A null text becomes an empty string, and a null list draws nothing.
 */
package com.eltalix.yanxishe.weight

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.modules.share.entity.ShareContentRichText

/**
 * One block of AI-generated rich text in the sizes of the given style: a title, a keyword, an
 * image, plain text, or a list whose items follow it, each in list-item size.
 */
@Composable
fun AIGenView(content: ShareContentRichText, style: RichTextStyle) {
    Column(Modifier.fillMaxWidth()) {
        // The branch is picked from resource_type alone. Any type not listed below falls through
        // to plain text.
        when (content.resource_type) {
            ShareContentRichText.RESOURCE_TYPE_TITLE ->
                Text(content.text ?: "", fontSize = style.titleFontSize, lineHeight = style.titleLineHeight, fontWeight = FontWeight.Medium)
            ShareContentRichText.RESOURCE_TYPE_KEYWORD ->
                Text(content.text ?: "", Modifier.padding(top = style.keywordPaddingTop), fontSize = style.keywordFontSize,
                    lineHeight = style.keywordLineHeight, fontWeight = FontWeight.Medium)
            // The image gets an empty description and spans the full width below its top padding.
            ShareContentRichText.RESOURCE_TYPE_IMAGE ->
                NetImageWithPlaceholder(content.image_url, "", Modifier.padding(top = style.imagePaddingTop).fillMaxWidth())
            // Each list item is a separate Text in the Column, so items stack vertically. A null
            // items list leaves the Column empty.
            ShareContentRichText.RESOURCE_TYPE_LIST -> content.items?.forEach {
                Text(it.text ?: "", fontSize = style.listItemFontSize, lineHeight = style.listItemLineHeight)
            }
            else -> Text(content.text ?: "", fontSize = style.textFontSize, lineHeight = style.textLineHeight)
        }
    }
}
