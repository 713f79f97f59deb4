/*
 * Draws one recharge goods cell: a large value with a small unit label on one row, and the price
 * beneath it. The cell is highlighted when its index equals the selection read from the shared
 * selectedGoodsIndex state. A click passes its index to SelectGoodsAction, which writes that
 * state, so the highlight is recomputed on the next composition.
 */
package com.eltalix.yanxishe.modules.coin

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.yanxishe.modules.pay.model.net.Goods
import com.eltalix.yanxishe.person.R

class GoodsItemContent(
    private val goodList: List<Goods>,
    private val selectedGoodsIndex: MutableIntState
) {
    /**
     * Runs once per visible grid cell from GoodsGridContent; index must lie within goodList,
     * because goodList[index] throws for anything outside it.
     */
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val goodsItem = goodList[index]
        // Selection is compared by position only, so if goodList is reordered the highlight stays
        // on the same slot rather than following the same goods.
        val isSelected = index == CoinReChargeFragment.getGoodsIndex(selectedGoodsIndex)
        // The selected cell gets its own background and a 1.dp border, while unselected cells use
        // a transparent, zero-width border.
        val backgroundColor = if (isSelected) Color(0xFFFEFAE5) else Color(0xFFF5F5F5)
        val borderColor = if (isSelected) Color(0xFFFEE166) else Color.Transparent
        Column(
            modifier = Modifier
                .background(backgroundColor, RoundedCornerShape(4.dp))
                .border(
                    width = if (isSelected) 1.dp else 0.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(horizontal = 0.dp, vertical = 12.dp)
                .clickable(onClick = remember(selectedGoodsIndex, index) {
                    // Keyed on the state object and index, so the same click action is reused
                    // across recompositions until either of them changes.
                    SelectGoodsAction(index, selectedGoodsIndex)
                }),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Bottom alignment plus the label's 3.dp bottom padding places the small unit text
                // near the base of the larger value.
                Row(
                    verticalAlignment = Alignment.Bottom,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = "${goodsItem.yanzhi_value}",
                        style = TextStyle(
                            color = colorResource(R.color.grey01),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 28.sp
                        )
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    Text(
                        text = "研值", modifier = Modifier.padding(bottom = 3.dp),
                        style = TextStyle(
                            color = colorResource(R.color.grey01),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                        )
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
                // The amount is divided by 100 before display, so an amount of 600 is shown as 6;
                // a null amount skips the division.
                Text(
                    text = "¥${goodsItem.amount?.div(100)}",
                    style = TextStyle(colorResource(R.color.grey03), fontSize = 14.sp)
                )
            }
        }
    }
}
