package com.eltalix.yanxishe.base.compose.page

/**
 * LoadState of a page-load.
 */
sealed class LoadState(val endOfPaginationReached: Boolean) {
    /**
     * Indicates the [LoadState] of a load operation.
     *
     * @param endOfPaginationReached `true` when there is no more data to be loaded.
     */
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached) {
        /**
         * These are shared instances for the two possible values. Equality is by value, so a new
         * NotLoading with the same flag is equal to them.
         */
        companion object {
            val endReached = NotLoading(true)
            val notEndReached = NotLoading(false)
        }

        /**
         * Equality depends only on endOfPaginationReached. For example, NotLoading(true) ==
         * endReached.
         */
        override fun equals(other: Any?): Boolean {
            return other is NotLoading &&
                    endOfPaginationReached == other.endOfPaginationReached
        }

        override fun hashCode(): Int = endOfPaginationReached.hashCode()

        override fun toString(): String = "NotLoading(" +
                    "endOfPaginationReached=$endOfPaginationReached" +
                ")"
    }

    /**
     * Indicates the [LoadState] for a load operation that is in the process
     * of loading data.
     */
    class Loading private constructor() : LoadState(false) {
        companion object {
            /**
             * The constructor is private, so this is the only Loading instance. Its flag is always
             * false.
             */
            val instance = Loading()
        }

        override fun equals(other: Any?): Boolean {
            return other is Loading &&
                    endOfPaginationReached == other.endOfPaginationReached
        }

        override fun hashCode(): Int = endOfPaginationReached.hashCode()

        override fun toString(): String = "Loading(" +
                    "endOfPaginationReached=$endOfPaginationReached" +
                ")"
    }

    /**
     * Indicates the [LoadState] for a load operation that encountered an error while
     * loading data.
     *
     * @param error [Throwable] for why the most recent load operation failed.
     */
    class Error(val error: Throwable) : LoadState(false) {
        /**
         * endOfPaginationReached is always false for Error, so in practice two errors are equal
         * only when their throwables are equal.
         */
        override fun equals(other: Any?): Boolean {
            return other is Error &&
                    endOfPaginationReached == other.endOfPaginationReached &&
                    error == other.error
        }

        /**
         * The hash combines the same fields that equals compares, so equal errors hash alike.
         */
        override fun hashCode(): Int = error.hashCode() + endOfPaginationReached.hashCode()

        override fun toString(): String = "Error(" +
                    "endOfPaginationReached=$endOfPaginationReached," +
                    " error=$error" +
                ")"
    }
}
