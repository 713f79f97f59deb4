/*
 * Holds exactly one exercise summary, added at construction.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.ExeciseSimpleInfo

class ExerciseInfoList(info: ExeciseSimpleInfo) : ArrayList<ExeciseSimpleInfo>() {
    init {
        add(info)
    }
}
