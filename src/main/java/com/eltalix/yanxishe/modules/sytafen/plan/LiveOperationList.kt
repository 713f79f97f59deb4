/*
 * Builds a one-entry list for a live change: oper_type 1 adds, 2 removes.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.LiveAddLocal

class LiveOperationList(liveId: Long?, addOper: Boolean) : ArrayList<LiveAddLocal>() {
    init {
        add(LiveAddLocal(sslive_id = liveId, oper_type = if (addOper) 1 else 2))
    }
}
