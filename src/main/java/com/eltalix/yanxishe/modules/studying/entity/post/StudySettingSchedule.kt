/*
 * Serializable reminder schedule holding a time string and weekday numbers, with equality and
 * hashing based on array contents.
 */
package com.eltalix.yanxishe.modules.studying.entity.post

import java.io.Serializable

data class StudySettingSchedule(val remind_time: String?,
                                val weekdays: IntArray): Serializable {
    /**
     * A data class would compare arrays by reference, so contentEquals makes ("08:00", [1,2])
     * equal another ("08:00", [1,2]).
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StudySettingSchedule

        if (remind_time != other.remind_time) return false
        if (!weekdays.contentEquals(other.weekdays)) return false

        return true
    }

    /**
     * Matches equals: a null remind_time contributes 0, then 31·that plus the weekdays content
     * hash.
     */
    override fun hashCode(): Int {
        var result = remind_time?.hashCode() ?: 0
        result = 31 * result + weekdays.contentHashCode()
        return result
    }
}
