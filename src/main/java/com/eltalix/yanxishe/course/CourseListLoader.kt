/*
 * Declares the contract for requesting one page of a course list.
 */
package com.eltalix.yanxishe.course

interface CourseListLoader {
    fun loadCouseList(page: Int?)
}
