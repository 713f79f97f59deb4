/*
 * Launches an activity-result contract from a FragmentActivity at any time and delivers its result
 * to a callback once. Each call registers a fresh launcher under a unique key and launches it at
 * once. The launcher is unregistered when the result arrives or when the activity is destroyed,
 * whichever comes first.
 */
package com.eltalix.yanxishe.tools.system.permission

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared by every call, so each launcher key is unique within the process.
 */
private val requestCounter = AtomicInteger()

/**
 * 注册一次性回调的[ActivityResultLauncher]
 */
fun <I, O> FragmentActivity.startContractForResult(
    contract: ActivityResultContract<I, O>,
    input: I,
    callback: ActivityResultCallback<O>
) {
    val key = "activity_rq_for_result#${requestCounter.getAndIncrement()}"
    // 注册 ON_DESTROY 生命周期监听，在 destroy 时反注册失效的 launcher
    var launcher: ActivityResultLauncher<I>? = null
    val lifecycleObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (Lifecycle.Event.ON_DESTROY == event) {
                launcher?.unregister()
                lifecycle.removeObserver(this)
            }
        }
    }
    lifecycle.addObserver(lifecycleObserver)
    // Registering by key without a LifecycleOwner is allowed after onStart but needs manual
    // unregistering, which is why the observer and this callback both unregister.
    launcher = activityResultRegistry.register(key, contract) {
        launcher?.unregister()
        lifecycle.removeObserver(lifecycleObserver)
        callback.onActivityResult(it)
    }
    launcher.launch(input)
}
