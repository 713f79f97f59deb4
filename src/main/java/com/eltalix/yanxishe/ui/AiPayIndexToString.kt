/*
 * Turns a list index into its decimal string, so 3 becomes "3".
 */
package com.eltalix.yanxishe.ui

internal object AiPayIndexToString : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return index.toString()
    }
}
