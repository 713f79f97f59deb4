/*
 * Request payload carrying only a mutable, non-null comment id.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.yanxishe.base.BasePost

data class HDPostHelloDeletePostData(var comment_id: Int) : BasePost()
