/*
 * Post body carrying only the plan id, which may be null.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.item

import com.eltalix.yanxishe.base.BasePost

data class PublishOperation(var plan_id: Long?) : BasePost()
