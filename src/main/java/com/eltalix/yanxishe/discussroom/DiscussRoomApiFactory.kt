package com.eltalix.yanxishe.discussroom

import app.http.HttpRestManager
import app.note.DiscussRoomApi

/**
 * Service factory for the room API.
 */
internal object DiscussRoomApiFactory : () -> DiscussRoomApi {
    /**
     * Each invocation calls createService again; nothing is cached here.
     */
    override fun invoke(): DiscussRoomApi = HttpRestManager.getInstance().createService(DiscussRoomApi::class.java)
}
