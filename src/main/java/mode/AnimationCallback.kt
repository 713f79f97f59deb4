package mode

/**
 * Whether a note's document reference may jump to its place in the replay (UserNoteViewHolder). The
 * jump posts an HDDocSyncEvent that the replay's document view takes, so it is always allowed here.
 */
class AnimationCallback {
    companion object {
        fun canJump(): Boolean = true
    }
}
