package com.eltalix.yanxishe.modules.course.reward.widget

/**
 * A singleton no-argument callback whose invoke does nothing.
 */
internal object RewardDialogScreenPreviewAction : () -> Unit {
    override fun invoke() {}
}
