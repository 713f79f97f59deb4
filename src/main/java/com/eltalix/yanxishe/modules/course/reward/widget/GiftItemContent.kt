/*
 * Renders one gift-grid cell: casts the item to GiftItem, marks it selected when its index matches
 * the shared selected-gift state, and passes GiftItemView a select action, a send action and a
 * height-measuring callback.
 */
package com.eltalix.yanxishe.modules.course.reward.widget

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.eltalix.yanxishe.modules.course.reward.RewardViewModel
import com.eltalix.yanxishe.modules.course.reward.entity.GiftItem
import com.eltalix.yanxishe.modules.course.reward.entity.TeacherInfo

class GiftItemContent(
    private val items: List<Any>,
    private val selectedGiftIndex: MutableIntState,
    private val itemHeight: MutableState<Dp>,
    private val density: Density,
    private val viewModel: RewardViewModel,
    private val selectedTeacher: MutableState<TeacherInfo?>,
    private val routerPath: String
) {
    @Composable
    fun invoke(itemScope: LazyGridItemScope, index: Int) {
        // Throws ClassCastException if the list holds anything other than a GiftItem at this
        // index.
        val item = items[index] as GiftItem

        val selected = index == getGiftIndex(selectedGiftIndex)
        // Keyed on the state object and index, so the same action instance survives recompositions
        // while both stay equal.
        val selectGift = remember(selectedGiftIndex, index) {
            SelectGiftAction(index, selectedGiftIndex)
        }
        // Not remembered, so each composition builds it with the current item and route.
        val sendGift = SendGiftAction(viewModel, item, selectedTeacher, routerPath)
        val measurePolicy = remember(itemHeight, density) {
            ItemHeightMeasure(density, itemHeight)
        }
        GiftItemView(item, selected, selectGift, sendGift, measurePolicy)
    }
}
