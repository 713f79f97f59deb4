/*
 * Request body that publishes a team's must-see list, with an optional see id.
 */
package com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net

import com.eltalix.yanxishe.base.BasePost

data class MustSeePublishPost(var team_id: Long, var see_id: Long? = null): BasePost()
