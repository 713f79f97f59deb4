/*
 * Function object whose invoke simply forwards to the wrapped callback.
 */
package com.eltalix.yanxishe.modules.course.share

class ShareWayClickAction(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
