package com.eltalix.yanxishe.base.compose.page

/**
 * This class represents the current loading state of paged data.
 */
sealed class LoadState2(
    /**
     * Indicates whether the end of the list was reached.
     */
    val endOfPaginationReached: Boolean,
    var message: String = ""
) {
    /**
     * State for indicating a load has completed and resulted in an error. This state should
     * be checked to provide loading and error UI.
     */
    class Error(val error: Throwable) : LoadState2(false) {
        /**
         * Equality ignores message, so two errors with the same Throwable are equal whatever their
         * messages.
         */
        override fun equals(other: Any?): Boolean {
            return other is Error &&
                endOfPaginationReached == other.endOfPaginationReached &&
                error == other.error
        }

        override fun hashCode(): Int {
            // Built from the same fields as equals, so equal instances hash equally.
            return endOfPaginationReached.hashCode() + error.hashCode()
        }

        override fun toString(): String {
            return "Error(endOfPaginationReached=$endOfPaginationReached, error=$error)"
        }
    }

    /**
     * As an object, its message is a timestamp taken once, at class initialization. Every use
     * shares that one string.
     */
    object Loading : LoadState2(false, System.currentTimeMillis().toString()) {
        override fun equals(other: Any?): Boolean {
            return other is Loading &&
                endOfPaginationReached == other.endOfPaginationReached
        }

        override fun hashCode(): Int {
            return endOfPaginationReached.hashCode()
        }

        override fun toString(): String {
            return "Loading(endOfPaginationReached=$endOfPaginationReached)"
        }
    }

    /**
     * State for indicating the last load started was dispatched, but not currently loading. This
     * state is also used when there are no load requests dispatched.
     */
    class NotLoading(
        /**
         * Indicates if this was the result of a successful load determined to be at the end of
         * the list.
         */
        endOfPaginationReached: Boolean
    ) : LoadState2(endOfPaginationReached) {

        /**
         * Only endOfPaginationReached counts, so IDLE equals any NotLoading(false), including the
         * default one, whatever the message.
         */
        override fun equals(other: Any?): Boolean {
            return other is NotLoading &&
                endOfPaginationReached == other.endOfPaginationReached
        }

        override fun hashCode(): Int {
            return endOfPaginationReached.hashCode()
        }

        override fun toString(): String {
            return "NotLoading(endOfPaginationReached=$endOfPaginationReached)"
        }

        companion object {
            /**
             * [NotLoading] which indicates that loading was successful and
             * [ended][endOfPaginationReached].
             */
            val ENDED = NotLoading(endOfPaginationReached = true)

            /**
             * [NotLoading] which indicates that loading was successful and
             * [incomplete][endOfPaginationReached].
             */
            val IDLE = NotLoading(endOfPaginationReached = false)
        }
    }
}
