/*
 * Launches any ActivityResultContract from a FragmentActivity at any point, without registering
 * ahead of time, by registering under a unique key and launching at once. The launcher unregisters
 * itself when the result arrives or when the activity is destroyed, whichever comes first. The
 * lifecycle observer is removed in both cases.
 */
package com.eltalix.template.tools.system.permission

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicInteger

/**
 *  RequestPermission.class介绍
 *  提供权限申请的各类实用方法
 */

private val requestCodeCounter = AtomicInteger()

fun <I, O> FragmentActivity.startContractForResult(contract: ActivityResultContract<I, O>, input: I, callback: ActivityResultCallback<O>) {
    // The shared counter gives each call its own key, such as activity_rq_for_result#0 and then
    // #1, so concurrent launches never collide in the registry.
    val requestCode = "activity_rq_for_result#${requestCodeCounter.getAndIncrement()}"

    val registry = this.activityResultRegistry
    var launcher: ActivityResultLauncher<I>? = null

    val observer = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (Lifecycle.Event.ON_DESTROY == event) {
                launcher?.unregister()
                this@startContractForResult.lifecycle.removeObserver(this)
            }
        }
    }
    this.lifecycle.addObserver(observer)

    // 收到结果后立即注销，避免重复注册
    val registeredLauncher = registry.register(requestCode, contract) { result ->
        launcher?.unregister()
        this.lifecycle.removeObserver(observer)
        callback.onActivityResult(result)
    }
    // Assigned only after register returns; both lambdas read this var, so they can unregister the
    // launcher they belong to.
    launcher = registeredLauncher
    registeredLauncher.launch(input)
}
