package com.eltalix.yanxishe.base.compose.tab

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * Equality is by value, so two positions with the same left and width compare equal.
 */
@Immutable
class TabPosition(
    val left: Dp,
    val width: Dp
) {
    /**
     * [TabPosition] equality is based on both [left] and [width].
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TabPosition) return false

        if (left != other.left) return false
        if (width != other.width) return false

        return true
    }

    /**
     * Hashes the same two fields that equals compares, so equal positions always hash alike. Keep
     * both in step if a field is added.
     */
    override fun hashCode(): Int {
        var result = left.hashCode()
        result = 31 * result + width.hashCode()
        return result
    }

    override fun toString(): String {
        /* left, right & width are defined as Dp. Converting them to String */
        return "TabPosition(left=$left, " +
                "right=$right, " +
                "width=$width)"
    }

    /**
     * Calculates the right edge of a tab which is calculated from [left] and [width].
     */
    val right: Dp get() = left + width
}
