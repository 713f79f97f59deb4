/*
 * Asks the shared HTTP manager singleton to create a DiscussRoomV2ApiKt service on every
 * invocation, returning it directly.
 */
package com.eltalix.yanxishe.discussroom

import app.http.HttpRestManager
import com.eltalix.yanxishe.discussroom.api.DiscussRoomV2ApiKt

/**
 * Service factory for the room API.
 */
internal object DiscussRoomApiFactory : () -> DiscussRoomV2ApiKt {
    override fun invoke(): DiscussRoomV2ApiKt = HttpRestManager.getInstance().createService(DiscussRoomV2ApiKt::class.java)
}
