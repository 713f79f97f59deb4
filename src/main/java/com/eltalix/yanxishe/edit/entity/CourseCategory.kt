/*
 * Holds a category's name and id; serializable for Bundle arguments.
 */
package com.eltalix.yanxishe.edit.entity

import java.io.Serializable

data class CourseCategory(
        var name: String? = "",
        var id: String? = ""
) : Serializable
