/*
 * Declares a stop-play listener that can also supply the current DynamicVideoView.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget

interface DynamicVideoCallback : StopPlayListener {
    override fun onStopPlay()
    fun onGotDynamicVideoView(): DynamicVideoView?
}
