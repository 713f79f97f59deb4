/*
 * Serializable request body naming one note id, a list of note ids, and a scene id.
 */
package com.eltalix.yanxishe.modules.note.entity.post

import java.io.Serializable

data class NoteDelete(
        var note_id: Long? = 0,
        var note_ids: List<Long>? = null,
        var scene_id: String? = ""
) : Serializable
