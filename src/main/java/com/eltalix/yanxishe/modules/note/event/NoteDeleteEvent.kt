/*
 * Event carrying a page hash code, a nullable note id and an optional effect id.
 */
package com.eltalix.yanxishe.modules.note.event

import com.eltalix.broadcast.BaseEvent

class NoteDeleteEvent(var pageHashCode: Int, var noteId: Long?, var effectId:String?= null) : BaseEvent()
