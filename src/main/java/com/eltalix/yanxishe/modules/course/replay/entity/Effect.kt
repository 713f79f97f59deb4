/*
 * Network entity for a marked text range with counts of the user's own and others' marks. Its
 * ordering and equality consider only ownership and range, not the counts, ids or images.
 */
package com.eltalix.yanxishe.modules.course.replay.entity

import com.eltalix.connect.bean.BaseNetData
import java.util.Objects

data class Effect(
        val start_index: Int,
        var end_index: Int,
        val start_time: Int,
        val effect: Int,
        val effect_id: String?,
        var other_effect_num: Int,
        var my_effect_num: Int,
        var img_list: ArrayList<String>?,
        val video_id: String?,
        val course_id: String?) : BaseNetData(), Comparable<Effect> {

    /**
     * Others' effects sort before the user's own. Within the same ownership, a range that contains
     * the other sorts first, equal ranges compare as 0, and for partial overlap the later start
     * sorts first. Example: [0,10] before [2,5]; [2,5] before [0,3].
     */
    override fun compareTo(other: Effect): Int {
        return if (isSelfAction() && other.isSelfAction().not()) {
            1
        } else if (this.isSelfAction().not() && other.isSelfAction()) {
            -1
        } else if (start_index <= other.start_index && end_index > other.end_index) {
            -1
        } else if (start_index < other.start_index && end_index >= other.end_index) {
            -1
        } else if (other.start_index <= start_index && other.end_index > end_index) {
            1
        } else if (other.start_index < start_index && other.end_index >= end_index) {
            1
        } else if (start_index == other.start_index && end_index == other.end_index) {
            // Reachable only with equal ownership, matching equals, which also returns true in
            // this case.
            0
        } else if (start_index < other.start_index) {
            1
        } else {
            -1
        }
    }

    /**
     * Both ends are inclusive: a range of 3..5 contains 3, 4 and 5.
     */
    fun contains(index: Int): Boolean {
        return index in start_index..end_index
    }

    /**
     * Counts beyond the sign of my_effect_num are ignored, so two effects on the same range and
     * with the same ownership are equal even if their ids differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is Effect
                && isSelfAction() == other.isSelfAction()
                && start_index == other.start_index
                && end_index == other.end_index
    }

    override fun hashCode(): Int {
        return Objects.hash(isSelfAction(), start_index, end_index)
    }

    /**
     * True when neither the user nor anyone else has a positive mark count.
     */
    fun isInvalid() = my_effect_num <= 0 && other_effect_num <= 0

    fun isSelfAction(): Boolean {
        return my_effect_num > 0
    }

    override fun hasMoreData(): Boolean {
        return false
    }

}
