/*
 * Wraps a Session as network data; hasMoreData is true only for non-empty messages.
 */
package com.eltalix.yanxishe.network.model

import com.eltalix.connect.bean.BaseNetData

data class SessionDetail(val session: Session) : BaseNetData() {

    override fun hasMoreData(): Boolean {
        return !session.messages.isNullOrEmpty()
    }
}
