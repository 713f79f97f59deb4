/*
 * Request body for visitor login that adds no fields to BasePost.
 */
package com.eltalix.yanxishe.modules.account2.entity.post

import com.eltalix.yanxishe.base.BasePost

class VisitorLoginPost : BasePost()
