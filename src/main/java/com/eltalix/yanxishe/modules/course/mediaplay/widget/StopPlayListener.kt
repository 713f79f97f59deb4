package com.eltalix.yanxishe.modules.course.mediaplay.widget

/**
 * What [DynamicVideoExploreStopBinder] calls when a formal play stops the explore videos; a
 * [DynamicVideoCallback] host is one.
 */
interface StopPlayListener {
    fun onStopPlay()
}
