/*
 * Wraps a list of error records into one Serializable batch; equality and hashing delegate to the
 * list, so two batches match only with equal records in the same order.
 */
package com.eltalix.debug.alilog

import java.io.Serializable

data class AliLogPost(
        val log_list : List<AliLogInfo>
) : Serializable {
    override fun toString(): String {
        return "AliLogPost(log_list=$log_list)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AliLogPost) return false

        if (log_list != other.log_list) return false

        return true
    }

    override fun hashCode(): Int {
        return log_list.hashCode()
    }


}
