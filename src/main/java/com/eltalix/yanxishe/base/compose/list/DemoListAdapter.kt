/*
 * Supplies a fixed two-tip list for demos. Every loadPage call, whatever the page, inserts the
 * same two tips at the front of the list.
 */
package com.eltalix.yanxishe.base.compose.list

class DemoListAdapter : BaseListAdapter<DemoDataListNetData.TipData>() {
    private val demoItems = listOf(
        DemoDataListNetData.TipData(1, "真理：外部环境都一样，应对问题的是自己的能力，是内外的力量助力。"),
        DemoDataListNetData.TipData(2, "成长：每一次失败都是通往成功的必经之路，坚持就是胜利。"),
    )

    override suspend fun loadPage(page: Int) {
        addItems(0, demoItems)
    }
}
