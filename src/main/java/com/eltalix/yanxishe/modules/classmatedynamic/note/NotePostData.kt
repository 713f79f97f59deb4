/*
 * Holds the fields of a note being posted about an object, namely up to three levels of object
 * type and id pairs plus content and keywords. Subclasses supply edit hints, limits and the
 * referenced content shown with the note.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.note

import java.io.Serializable

abstract class NotePostData (var scene_id: String? = "",
                             var note_id: Long? = null,
                             var obj_type: Int? = 0,
                             var obj_id: String? = "",
                             var sub_obj_type: Int? = 0,
                             var sub_obj_id: String? = "",
                             var three_level_obj_type: Int? = 0,
                             var three_level_obj_id: String? = "",
                             var content: String? = "",
                             var keywords:List<String>? = null
) : Serializable {
    /**
     * Each open hook returns null unless a subclass overrides it, and isInnerNoteEdit defaults to
     * true.
     */
    open fun getEditHint():String? = null
    open fun getKeyWordEditHint():String? = null
    open fun getMaxLength():Int? = null
    open fun getMinLine():Int? = null
    open fun isInnerNoteEdit():Boolean = true
    abstract fun getReferenceContent():String?
    abstract fun getReferenceDisplayType():Int
    abstract fun getReferenceContentIcon():String?
}
