package com.eltalix.yanxishe.modules.note.event

import com.eltalix.broadcast.BaseEvent

/**
 * @desc: 发笔记eventBus
 */
class NotePublishEvent(var data: Any?) : BaseEvent()
