/*
 * Supplies a note editor's settings from five constructor values: the hint, reference title, icon
 * and length getters return their matching properties unchanged, and the remaining getters return
 * fixed values.
 */
package com.eltalix.yanxishe.modules.course.live.entity.post

import com.eltalix.yanxishe.modules.classmatedynamic.note.NotePostData

class StrawberryNotePostData(var strawberryTitle: String?,var strawberryIcon: String?,var contentMaxLength: Int?,
                             var inputHint: String?,var keywordHint: String?) : NotePostData() {

    override fun getEditHint(): String? {
        return inputHint
    }

    override fun getKeyWordEditHint(): String? {
        return keywordHint
    }

    override fun getReferenceContent(): String? {
        return strawberryTitle
    }

    override fun getReferenceContentIcon(): String? {
        return strawberryIcon
    }

    override fun getReferenceDisplayType(): Int {
        //草莓课
        return 1
    }

    /**
     * Null when contentMaxLength was passed as null, since no default is applied here.
     */
    override fun getMaxLength(): Int? {
        return contentMaxLength
    }

    override fun isInnerNoteEdit(): Boolean {
        return false
    }

    /**
     * Fixed at three lines whatever the constructor arguments are.
     */
    override fun getMinLine(): Int {
        return 3
    }
}
