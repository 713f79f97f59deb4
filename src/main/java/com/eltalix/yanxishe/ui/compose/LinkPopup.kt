/*
 * Renders one search-result citation as a tappable card and shows that card in a popup above an
 * anchor rectangle. LinkItem lays out an icon, host, date, an optional index badge, the title and
 * a two-line snippet, and on tap passes the result's url to the Router for navigation. linkPopup
 * measures its own content after layout, keeps that size in remembered state and uses it to lift
 * the popup so its bottom meets the anchor's top. It calls LinkItem without an index, so no badge
 * appears there.
 */
package com.eltalix.yanxishe.ui.compose

import android.graphics.Rect
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import com.eltalix.hddr.R
import com.eltalix.yanxishe.kotlin.ktx.clickableNoIndicator
import com.eltalix.yanxishe.network.model.SearchResult
import router.Router

/**
 * A null searchResult still lays out the full card, with every text field shown as an empty
 * string.
 */
@Composable
fun LinkItem(searchResult: SearchResult?, index: Int? = -1) {
    Column(
        modifier = Modifier.clickableNoIndicator {
            // The whole column is the tap target, so tapping the title or snippet also navigates
            // to the result's url.
            Router.getInstance().build(Uri.parse(searchResult?.url)).navigation()
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(R.drawable.ic_hddr_link),
                contentDescription = "",
                Modifier.size(20.dp)
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = searchResult?.host_name ?: "",
                color = Color.White,
                fontSize = 12.sp
            )
            
            Spacer(Modifier.width(10.dp))
            Text(
                text = searchResult?.publish_time ?: "",
                color = ThinkingColors.border,
                fontSize = 12.sp
            )

            // The weighted spacer takes all leftover row width, which pushes the badge to the far
            // right edge.
            Spacer(Modifier.weight(1f))
            // The default of -1 hides the badge, so callers that pass no index, such as linkPopup,
            // get none.
            if (index == null || index != -1) {
                Box(
                    modifier = Modifier.size(24.dp, 20.dp)
                        .background(ThinkingColors.textHint, RoundedCornerShape(6.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = (index?.plus(1)).toString(),
                        color = Color.White,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        Spacer(Modifier.height(8.dp))
        Text(
            text = searchResult?.title ?: "",
            color = Color.White,
            fontSize = 14.sp
        )
        
        Spacer(Modifier.height(4.dp))
        // The snippet stops at two lines and ends in an ellipsis, so long snippets don't stretch
        // the card.
        Text(
            text = searchResult?.snippet ?: "",
            color = ThinkingColors.border,
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

@Composable
fun linkPopup(searchResult: SearchResult?, showCitationPopupRect: Rect?, dismiss: () -> Unit) {


    // The size starts at zero and is filled in by onGloballyPositioned after the first layout, so
    // the popup first appears at the anchor's top and then moves up on the next recomposition.
    var popupSize by remember { mutableStateOf(IntSize.Zero) }

    Popup(
        alignment = Alignment.TopStart,
        // Place the popup directly above the anchor rect, using its measured height
        offset = IntOffset(
            0,
            if (showCitationPopupRect == null) {
                0
            } else {
                // For example, an anchor top of 800 px and a measured height of 300 px give a y
                // offset of 500 px.
                showCitationPopupRect.top - popupSize.height
            }
        ),
        onDismissRequest = dismiss
    ) {
        // onGloballyPositioned comes before both padding modifiers, so the measured height
        // includes the outer transparent 20.dp margin and the popup's bottom edge sits flush
        // against the anchor's top.
        Column(
            modifier = Modifier
                .onGloballyPositioned { layoutCoordinates ->
                    popupSize = layoutCoordinates.size
                }
                .padding(20.dp)
                .background(ThinkingColors.textHint, RoundedCornerShape(16.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LinkItem(searchResult)
        }
    }
}
