/*
 * Data holder pairing a team id with a nullable owner_wxcode, built on BasePost.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.post

import com.eltalix.yanxishe.base.BasePost

data class AddTeamOwnerWxPost(
    var team_id: Int = 0,
    var owner_wxcode: String? = ""
) : BasePost()
