package com.eltalix.yanxishe.modules.note

import app.http.HttpRestManager
import noteapi.NoteApi

/**
 * 笔记接口,首次使用时创建
 */
val CourseNotesFragment.mNoteApi: NoteApi by lazy {
    HttpRestManager.getInstance().createService(
        NoteApi::class.java
    )
}
