// Stand-in for androidx.activity:activity-compose (built on Android Compose): rememberLauncherForActivityResult.
// The contract is registered with the ActivityResultRegistry of the hosting activity while the call is in
// the composition; results go to the latest onResult.
@file:JvmName("ActivityResultRegistryKt")

package androidx.activity.compose

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityOptionsCompat
import java.util.UUID

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit
): ActivityResultLauncher<I> {
    val currentContract = rememberUpdatedState(contract)
    val currentOnResult by rememberUpdatedState(onResult)
    // The key is kept with remember, where the library uses rememberSaveable, so a recreated
    // activity registers under a new key.
    val key = remember { UUID.randomUUID().toString() }
    // Only the context chain is searched here; the library reads LocalActivityResultRegistryOwner,
    // which a caller can provide.
    val registry = LocalContext.current.findOwner<ActivityResultRegistryOwner>()?.activityResultRegistry
        ?: error("No ActivityResultRegistryOwner was provided")
    val launcher = remember { ComposeLauncher(currentContract) }
    DisposableEffect(registry, key, contract) {
        launcher.registered = registry.register(key, contract) { currentOnResult(it) }
        onDispose { launcher.registered?.unregister() }
    }
    return launcher
}

private class ComposeLauncher<I, O>(
    private val contract: State<ActivityResultContract<I, O>>
) : ActivityResultLauncher<I>() {
    var registered: ActivityResultLauncher<I>? = null

    override fun launch(input: I, options: ActivityOptionsCompat?) {
        checkNotNull(registered) { "Launcher has not been initialized" }.launch(input, options)
    }

    override fun unregister() {
        throw UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult")
    }

    override fun getContract(): ActivityResultContract<I, *> = contract.value
}
