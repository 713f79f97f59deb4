/*
 * Network response wrapping one optional Effect, without further pages.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.course.replay.entity.Effect

data class EffectResponse(val effect_obj: Effect?) : BaseNetData() {
    /**
     * Always false, so this response never reports more data.
     */
    override fun hasMoreData(): Boolean {
        return false
    }

}
