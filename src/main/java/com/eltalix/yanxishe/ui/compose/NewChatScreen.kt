/*
 * Shows the opening content of a new chat for one model. That model is the given one or, if none
 * is given, the first entry of the list. NewChatView picks one of two layouts by exact model name.
 * The "Deep Innovation" layout shows a greeting, the description and a horizontal row of cards
 * built by CardContainer. Every other model gets an icon, a name badge, an author line, the
 * description and an optional markdown panel. Each CardItem resolves a route name through
 * ModelConfigHolder into a ModelInfo, and taps go back out through modelClick (the resolved
 * ModelInfo) and moreModelClick (the group id).
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ai.ModelConfigHolder
import app.common.ScreenUtils
import app.markdown.TableConfig
import account.AccountManager
import coil.compose.AsyncImage
import com.eltalix.hddr.R
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.network.model.MentalModelInfo
import com.eltalix.yanxishe.network.model.ModelInfo
import dev.jeziellago.compose.markdowntext.MarkdownText

/**
 * Draws nothing when the list is null or empty. Otherwise it draws one bordered card per entry,
 * null entries included, because the list reaches itemsIndexed unfiltered.
 */
@Composable
fun CardContainer(
    mentalModelList: List<MentalModelInfo?>?,
    modelClick: (ModelInfo) -> Unit,
    moreModelClick: (String) -> Unit,
) {
    if (mentalModelList.isNullOrEmpty()) {
        return
    }
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // A null item still gets a card, with a blank title and no tiles.
        itemsIndexed(mentalModelList) { index, item ->
            Column(
                modifier = Modifier
                    .widthIn(max = 300.dp)
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .border(
                        width = 1.dp,
                        color = Color(0xFF484848),
                        shape = RoundedCornerShape(18.dp)
                    )
                    .padding(start = 16.dp, top = 9.dp, end = 16.dp, bottom = 16.dp)
            ) {
                Row(verticalAlignment = Alignment.Top) {
                    Text(
                        text = item?.name ?: "",
                        color = ThinkingColors.overlay,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // Takes up the leftover width of the header row, so the tappable label sits at
                    // the row's end after the title.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = "更多",
                        color = ThinkingColors.primary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier.clickable {
                            // A missing id is passed as an empty string; the callback still runs.
                            moreModelClick(item?.id ?: "")
                        }
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Null keys are dropped and each remaining key gets an equal weight, so two
                    // keys split the row in half around the 12dp gap. A key that CardItem cannot
                    // resolve emits no layout, so the other tiles share its space.
                    item?.agent_list?.filterNotNull()?.forEach {
                        CardItem(
                            modifier = Modifier.weight(1f),
                            modelKey = it,
                            click = modelClick,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Resolves the route name on every recomposition, because the lookup is not remembered. When the
 * lookup yields null, it returns before emitting anything, so no tile or click target appears for
 * that key.
 */
@Composable
fun CardItem(modifier: Modifier = Modifier, modelKey: String, click: (ModelInfo) -> Unit) {
    val model =
        ModelConfigHolder.getInstance().findModelByRouteName(modelKey) ?: return
    Column(
        modifier = modifier
            .background(
                color = ThinkingColors.textSecondary,
                shape = RoundedCornerShape(9.dp)
            )
            .padding(start = 8.dp, top = 10.dp, end = 12.dp, bottom = 8.dp)
            .clickable {
                // The clickable modifier comes after the padding, so only the area inside the
                // padding reacts to taps. The whole resolved ModelInfo is handed to the callback.
                click.invoke(model)
            }
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Loads the model icon asynchronously into an 18dp circle. The empty content
            // description leaves it unlabelled.
            AsyncImage(
                model = model.icon,
                contentDescription = "",
                modifier = Modifier
                    .size(18.dp)
                    .clip(CircleShape)
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = model.name,
                color = ThinkingColors.border,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The padding adds 8dp above and below the 1dp line. The extra background is drawn behind
        // the Divider's own color.
        Divider(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .height(1.dp)
                .then(
                    Modifier.background(
                        color = Color(0xFF484848),
                    )
                )
        )
        // A null description shows as blank text, cut off with an ellipsis after three lines.
        Text(
            text = model.description ?: "",
            color = ThinkingColors.divider,
            fontSize = 10.sp,
            lineHeight = 18.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )
    }
}

/**
 * The two callbacks are only forwarded to the card row, so the non-"Deep Innovation" layout has no
 * tap handling.
 */
@Composable
fun NewChatView(
    info: ModelInfo?,
    list: List<ModelInfo?>?,
    modelClick: (ModelInfo) -> Unit,
    moreModelClick: (String) -> Unit,
) {

    // Falls back to the first list entry. For example, info null and list [A, B] shows A. The
    // function returns without drawing when both sources are missing or that first entry is null.
    val viewModel = info ?: list?.firstOrNull() ?: return
    // The scroll state is remembered, so the scroll position survives recomposition of the
    // scrolling column.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = if (viewModel.name == "Deep Innovation") {
            Alignment.Start
        } else {
            Alignment.CenterHorizontally
        }
    ) {

        if (viewModel.name == "Deep Innovation") {
            // Builds the greeting by concatenating the account display name between fixed text.
            Text(
                text = "👏欢迎，" + AccountManager.getInstance().displayName + "！",
                color = Color.White,
                fontSize = 16.sp,
                modifier = Modifier.padding(bottom = 8.dp)
            )
            Text(
                text = "今天，我能如何助您一臂之力？",
                color = ThinkingColors.divider,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = viewModel.description ?: "",
                color = ThinkingColors.divider,
                fontSize = 14.sp,
                lineHeight = 22.sp
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The cards are read from info, not from viewModel. So when this model is reached
            // through the list fallback, info is null and CardContainer draws nothing.
            val mentalModelList = info?.mentalModelList
            CardContainer(mentalModelList, modelClick, moreModelClick)

        } else {
            // Shows the local default drawable as a placeholder while the icon URL loads.
            NetImageWithPlaceholder(
                url = viewModel.icon,
                contentDescription = "Sample Image",
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(8.dp)),
                placeholder = painterResource(id = R.drawable.ic_hddr_ai_default)
            )
            Spacer(modifier = Modifier.height(8.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = viewModel.name, color = Color(0x66FFFFFF))
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "官方",
                    color = Color.White,
                    modifier = Modifier
                        .background(
                            color = Color(0xFF222222),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(4.dp)
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Uses a fixed attribution line when createdBy is null.
            Text(
                text = viewModel.createdBy ?: "By Deep Innovation Team",
                color = ThinkingColors.divider
            )
            Text(
                text = viewModel.description ?: "",
                color = ThinkingColors.divider,
                fontSize = 14.sp
            )

            Spacer(modifier = Modifier.height(8.dp))
            val md = viewModel.markdown
            // The markdown panel is added only when the text is neither null nor empty.
            if (!md.isNullOrEmpty()) {
                // Converts 16dp to pixels with the current screen density. For example, 16dp at
                // density 2.0 gives 32px, which becomes the table's horizontal padding.
                val horizontalPadding = with(LocalDensity.current) { 16.dp.toPx() }
                val textStyle = TextStyle(
                    color = ThinkingColors.divider,
                    fontSize = 14.sp,
                    lineHeight = 20.sp
                )
                // Both table values are pixel amounts: the first comes from ScreenUtils and the
                // second is the density-based padding from above.
                val tableConfig =
                    TableConfig(
                        ScreenUtils.getInstance().dpToPx(14F),
                        horizontalPadding = horizontalPadding
                    )
                // The background comes before the padding, so the rounded panel also covers the
                // 16dp inner padding around the markdown.
                MarkdownText(
                    markdown = md,
                    modifier = Modifier
                        .background(
                            color = ThinkingColors.textSecondary,
                            shape = RoundedCornerShape(24.dp)
                        )
                        .padding(16.dp),
                    tableConfig = tableConfig,
                    style = textStyle
                )
            }
        }
    }
}
