/*
 * Holds a serializable comment with its text, id and level, paired with a MiniDynamicData value;
 * every field is nullable.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class HDAISchoolDynamicComment(val comment: String?,
                                    val comment_id: Int?,
                                    val comment_level: Int?,
                                    val dynamics: MiniDynamicData?) : Serializable
