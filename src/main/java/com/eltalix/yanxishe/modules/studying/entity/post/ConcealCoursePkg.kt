/*
 * Request body that carries an optional numeric package id on top of BasePost.
 */
package com.eltalix.yanxishe.modules.studying.entity.post

import com.eltalix.yanxishe.base.BasePost

class ConcealCoursePkg(var package_id: Long? = null) : BasePost()
