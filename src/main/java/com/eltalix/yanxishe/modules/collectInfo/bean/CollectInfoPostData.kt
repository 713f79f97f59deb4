/*
 * Request body that pairs one question with its answer; submitAnswer sends it.
 */
package com.eltalix.yanxishe.modules.collectInfo.bean

import com.eltalix.yanxishe.base.BasePost

data class CollectInfoPostData(val question : String?, val answer : String?) : BasePost()
