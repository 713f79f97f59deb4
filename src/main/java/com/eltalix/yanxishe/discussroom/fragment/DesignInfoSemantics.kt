package com.eltalix.yanxishe.discussroom.fragment

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

// Exposes the layout's measurer to the design tooling through semantics.
internal fun Modifier.designInfoSemantics(measurer: Measurer): Modifier = semantics { setDesignInfoProvider(measurer) }
