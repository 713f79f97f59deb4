/*
 * Turns a key function that takes an index and an item into an index-only lookup over items.
 */
package com.eltalix.yanxishe.modules.course.reward.widget

class TeacherItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
