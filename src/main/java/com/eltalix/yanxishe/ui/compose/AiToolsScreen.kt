/*
 * Shows a set of AI tools as a two-column grid of cards, each opening its tool's link in another
 * app when tapped. AiToolsScreen asks the view model to load the tools once, then reads its
 * aiTools list on each composition. Nothing is drawn while that list is empty. Each non-null entry
 * is passed to GridItem. GridItem lays out a banner, an overlapping logo, the title, the
 * description and the tags with ConstraintLayout.
 */
package com.eltalix.yanxishe.ui.compose

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.network.model.HddrAiTool
import com.eltalix.yanxishe.viewmodel.AIChatViewModel

@Composable
fun AiToolsScreen(viewModel: AIChatViewModel) {
    val aiToolList = viewModel.aiTools
    // The Unit key makes the load start once, when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadAiTools()
    }
    // The early return comes after LaunchedEffect, so the load is still started while the list is
    // empty; until entries arrive, not even the background is drawn.
    if (aiToolList.isEmpty()) return
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxSize()
            .background(ThinkingColors.background)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        contentPadding = PaddingValues(0.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // A null entry is still a grid item, so it takes up a cell that draws nothing.
        items(aiToolList) { tool ->
            if (tool != null) {
                GridItem(tool)
            }
        }
    }
}

/**
 * FlowRow, used for the tags, needs the ExperimentalLayoutApi opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GridItem(item: HddrAiTool) {
    val context = LocalContext.current
    ConstraintLayout(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(ThinkingColors.textSecondary)
            .clickable {
                // If no installed app can handle the parsed URI, the tap does nothing instead of
                // crashing; only ActivityNotFoundException is caught.
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
                } catch (e: ActivityNotFoundException) {
                }
            }
    ) {
        // These three references tie the logo to the banner's bottom edge and the text column to
        // the logo.
        val (banner, logo, tags) = createRefs()
        NetImageWithPlaceholder(
            item.banner,
            modifier = Modifier
                .constrainAs(banner) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    // The banner spans the full card width, and aspectRatio then sets its height:
                    // a 160dp wide card gets a banner 100dp tall.
                    width = Dimension.fillToConstraints
                }
                .aspectRatio(1.6f),
            contentScale = ContentScale.Crop
        )
        // The logo is centered on the banner's bottom edge
        NetImageWithPlaceholder(
            item.logo, modifier = Modifier
                .constrainAs(logo) {
                    start.linkTo(parent.start)
                    // centerAround puts the logo's vertical center on the banner's bottom edge, so
                    // a 30dp logo sits 15dp over the banner and 15dp below it.
                    centerAround(banner.bottom)
                }
                .padding(start = 12.dp)
                .size(30.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .constrainAs(tags) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The column starts under the logo's bottom edge, which is already 15dp below
                    // the banner, and then adds its own 8dp top padding.
                    top.linkTo(logo.bottom)
                    width = Dimension.fillToConstraints
                }
                .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 12.dp)
        ) {
            // A null title or description shows as empty text instead of failing.
            Text(
                text = item.title?:"",
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                color = Color.White
            )
            Spacer(modifier = Modifier.height(6.dp))
            // Long descriptions are cut to two lines and end with an ellipsis, so cards in the
            // same row stay close in height.
            Text(
                text = item.description?:"",
                fontSize = 12.sp,
                color = ThinkingColors.divider,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // A null tags value renders no chips. The index is ignored, and the FlowRow
                    // wraps chips onto new lines when they don't fit.
                    item.tags?.toList()?.forEachIndexed { _, tag ->
                        Text(
                            text = tag,
                            fontSize = 12.sp,
                            color = ThinkingColors.primary,
                            modifier = Modifier
                                .background(
                                    color = Color(0x3389FB76),
                                    shape = RoundedCornerShape(4.dp)
                                )
                                .padding(horizontal = 6.dp)
                        )
                    }
                }
                // The weighted spacer takes up whatever width the tags leave, which pushes the
                // arrow to the row's end edge.
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    Icons.Default.ArrowForward,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color(0xFF00C853)
                )
            }
        }
    }

}
