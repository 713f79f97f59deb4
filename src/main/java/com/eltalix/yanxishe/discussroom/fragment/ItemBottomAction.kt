/*
 * Binds a list item's index and content to a two-argument callback, giving a no-argument action
 * that replays them on each invoke.
 */
package com.eltalix.yanxishe.discussroom.fragment

import com.eltalix.yanxishe.discussroom.entity.SummrizeConent
import kotlin.reflect.KFunction2

internal class ItemBottomAction(
    private val value: KFunction2<Int, SummrizeConent, Unit>,
    private val index: Int,
    private val item: SummrizeConent
) : Function0<Unit> {
    override fun invoke() {
        value.invoke(index, item)
    }
}
