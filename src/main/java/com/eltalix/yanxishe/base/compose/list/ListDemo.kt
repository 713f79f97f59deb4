/*
 * Renders a demo list of tip cards. DemoListPreview remembers one DemoListAdapter, loads its first
 * page once, and hands it to DemoCardList. DemoCardList passes the adapter and empty-state data to
 * HdLazyList and emits one TipCardUI per item. TipCardUIPreview shows a single card in the IDE
 * preview.
 */
package com.eltalix.yanxishe.base.compose.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.common.R

@Composable
fun DemoListPreview() {
    // remember keeps the same adapter across recompositions, so loaded items persist and the
    // effect below fills this instance.
    val adapter = remember { DemoListAdapter() }
    // Keyed on Unit, the effect runs once when it enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        adapter.loadFirstPage()
    }
    DemoCardList(adapter = adapter)
}

@Composable
fun TipCardUI(tipData: DemoDataListNetData.TipData) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(start = 8.dp, end = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = tipData.tipText,
            color = Color(0xFF333333),
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun TipCardUIPreview() {
    TipCardUI(
        tipData = DemoDataListNetData.TipData(1, "真理：外部环境都一样，应对问题的是自己的能力，是内外的力量助力。")
    )
}

@Composable
private fun DemoCardList(
    adapter: DemoListAdapter
) {
    HdLazyList<DemoDataListNetData.TipData>(
        adapter = adapter,
        emptyComposeState = ErrorData(
            "暂无提示",
            "刷新试试看",
            R.mipmap.ic_toast_error,
        )
    )  {
        // Keys are the index as a string, so they stay unique even when repeated loads insert
        // duplicate tips. The !! relies on each index being below items.size.
        items(count = adapter.items.size,
            key = { it.toString() },
            itemContent = { index ->
                TipCardUI(tipData = adapter.getItem(index)!!)
            })
    }
}
