/*
 * Holds the list of expired courses returned by a network call. hasMoreData always returns false,
 * so the result is treated as a single page.
 */
package com.eltalix.yanxishe.modules.download.entity

import androidx.compose.runtime.internal.StabilityInferred
import com.eltalix.connect.bean.BaseNetData
import java.io.Serializable

class ExpireBean(
    var expire_courses: List<ExpireCourses>
) : BaseNetData() {

    @StabilityInferred(parameters = 1)
    class ExpireCourses(
        val course_id: String,
        val page_url: String?
    ) : Serializable {

        /**
         * Equality uses course_id alone and ignores page_url. hashCode follows the same key, so
         * sets and maps deduplicate by course.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is ExpireCourses) {
                course_id == other.course_id
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            return course_id.hashCode()
        }
    }

    override fun hasMoreData(): Boolean {
        return false
    }
}
