/*
 * Carries a scene type and scene id as a post body.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity.post

import com.eltalix.yanxishe.base.BasePost

data class InviteToJoinTeamPost (var scene_type: Int = 0, var scene_id: String? = "") : BasePost()
