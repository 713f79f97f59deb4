// Stand-in for ConstraintLayout for Compose (androidx.constraintlayout:constraintlayout-compose):
// the design-info semantics setter as a function.
@file:JvmName("DesignInfoProviderKt")

package androidx.constraintlayout.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

fun SemanticsPropertyReceiver.setDesignInfoProvider(measurer: Measurer) {
    designInfoProvider = measurer
}
