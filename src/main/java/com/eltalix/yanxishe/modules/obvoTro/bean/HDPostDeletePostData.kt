/*
 * Request payload carrying only a mutable, non-null dynamic id.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.yanxishe.base.BasePost

data class HDPostDeletePostData(var dynamic_id: Int): BasePost()
