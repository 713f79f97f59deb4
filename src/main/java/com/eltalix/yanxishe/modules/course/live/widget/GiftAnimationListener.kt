/*
 * Gives PAG gift animations a listener base whose callbacks all do nothing, so subclasses override
 * only what they need, and maps gift animation types to bundled asset paths.
 */
package com.eltalix.yanxishe.modules.course.live.widget

import org.libpag.PAGView

abstract class GiftAnimationListener : PAGView.PAGViewListener {
    override fun onAnimationStart(pagView: PAGView?) {

    }

    override fun onAnimationEnd(pagView: PAGView?) {

    }

    override fun onAnimationCancel(pagView: PAGView?) {

    }

    override fun onAnimationRepeat(pagView: PAGView?) {

    }

    override fun onAnimationUpdate(pagView: PAGView?) {
    }

    companion object {
        /**
         * Types outside 1 to 4 give null, which callers treat as no animation.
         */
        val animationPaths: Map<Int, String> = mutableMapOf(
                1 to "assets://pag/pag_gift1.pag",
                2 to "assets://pag/pag_gift2.pag",
                3 to "assets://pag/pag_gift3.pag",
                4 to "assets://pag/pag_gift4.pag"
        )
    }
}
