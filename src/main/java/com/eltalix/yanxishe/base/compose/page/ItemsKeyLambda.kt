/*
 * Turns a list index into a key by applying the key function to the item at that index.
 */
package com.eltalix.yanxishe.base.compose.page

private class ItemsKeyLambda(
    private val items: LazyPageItems<Any>,
    private val key: (Any) -> Any,
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
