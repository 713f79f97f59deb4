/*
 * Ties a stop-play listener to a lifecycle. A Runnable that forwards to onStopPlay is added to
 * FormalPlaybackCoordinator when bound. The Runnable and the observer itself are removed when the
 * owner reaches onDestroy.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.eltalix.yanxishe.modules.course.mediaplay.enhance.FormalPlaybackCoordinator

/**
 * 在 [LifecycleOwner] 生命周期内向 [FormalPlaybackCoordinator] 注册回调，回调时转发至
 * [StopPlayListener.onStopPlay]，并在 onDestroy 时自动注销，Java 侧无需重复写 Observer。
 */
object DynamicVideoExploreStopBinder {

    @JvmStatic
    fun bindToLifecycle(owner: LifecycleOwner, listener: StopPlayListener) {
        // The single Runnable instance is captured so that removeCallback in onDestroy can match
        // the same object.
        val cb = Runnable { dispatchStopPlay(listener) }
        FormalPlaybackCoordinator.addCallback(cb)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                FormalPlaybackCoordinator.removeCallback(cb)
                owner.lifecycle.removeObserver(this)
            }
        })
    }

    private fun dispatchStopPlay(listener: StopPlayListener) {
        listener.onStopPlay()
    }
}
