/*
 * Teacher details nested in a course, and Serializable on their own.
 */
package com.eltalix.yanxishe.modules.studying.entity.item

import java.io.Serializable

data class CardStudyTeacherInfo (val position: String?,
                                 val name: String?,
                                 val head_image: String?
                                 ): Serializable
