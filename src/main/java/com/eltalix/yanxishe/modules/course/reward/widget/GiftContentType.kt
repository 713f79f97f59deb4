/*
 * Returns null for every index, after items[index] bounds-checks it.
 */
package com.eltalix.yanxishe.modules.course.reward.widget

class GiftContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
