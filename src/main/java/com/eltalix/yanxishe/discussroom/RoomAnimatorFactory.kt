package com.eltalix.yanxishe.discussroom

/**
 * Animator factory for room animations.
 */
internal object RoomAnimatorFactory : () -> ViewAnimations {
    /**
     * Returns a new ViewAnimations on every call, never a shared one.
     */
    override fun invoke(): ViewAnimations = ViewAnimations()
}
