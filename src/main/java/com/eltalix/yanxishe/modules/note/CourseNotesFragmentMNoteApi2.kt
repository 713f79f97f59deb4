/*
 * A lazy delegate on an extension property is one top-level value, so all fragments share one
 * service.
 */
package com.eltalix.yanxishe.modules.note

import app.http.HttpRestManager
import com.eltalix.yanxishe.modules.note.api.INoteApiService

/**
 * 笔记接口,首次使用时创建
 */
val CourseNotesFragment.mNoteApi: INoteApiService by lazy {
    HttpRestManager.getInstance().createService(
        INoteApiService::class.java
    )
}
