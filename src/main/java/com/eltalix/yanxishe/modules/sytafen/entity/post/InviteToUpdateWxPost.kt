/*
 * Data holder with only a team id, defaulting to 0, on BasePost.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.post

import com.eltalix.yanxishe.base.BasePost

data class InviteToUpdateWxPost(
    var team_id: Int = 0
) : BasePost()
