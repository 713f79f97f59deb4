/*
 * Data holder for a nullable Long team id that starts at 0, on BasePost.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.post

import com.eltalix.yanxishe.base.BasePost

data class RemindTeamCreateMustSee(

    var team_id: Long? = 0

) : BasePost()
