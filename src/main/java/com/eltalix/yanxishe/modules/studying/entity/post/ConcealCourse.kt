/*
 * Request body that carries an optional course id string on top of BasePost.
 */
package com.eltalix.yanxishe.modules.studying.entity.post

import com.eltalix.yanxishe.base.BasePost

class ConcealCourse(var course_id: String? = null) : BasePost()
