/*
 * Serializable request body for a praise action: object id and type, operation type, and scene id.
 */
package com.eltalix.yanxishe.modules.note.entity.post

import java.io.Serializable

data class NotePraise(
        var obj_id: String? = null,
        var obj_type: Int? = 0,
        var op_type: Int? = null,
        var scene_id: String? = ""
) : Serializable
