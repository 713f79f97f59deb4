package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

import java.io.Serializable

/**
 * duration	Int	流程时长，若duration_type = 1 ,则按照人数*duration计算
duration_limit	Int	最大时长
duration_type	Int	1=按人数计算 其他=按固定时长
introduce	String	描述
duration_min	Int	最小时长
step_id	Int	流程ID
step_type	Int	流程类型
title	String	标题
 */
data class FlowHouseStep(
        var duration: Int = 0,
        val duration_limit: Int = 0,
        val duration_type: Int = 0,
        val introduce: String? = null,
        val duration_min: Int = 0,
        val step_id: Int = 0,
        val step_type: Int = 0,
        val title: String? = null) : IBaseMultiItemEntity, Serializable {
    fun ablePlu(): Boolean {
        return duration < duration_limit
    }

    fun ableSub():Boolean{
        return duration > duration_min
    }

    fun editNum(i: Int):Boolean {
        // Clamps into [duration_min, duration_limit] and returns false when clamped, e.g. min 1,
        // limit 10, input 12 stores 10.
        duration = Math.min(duration_limit, Math.max(duration_min, i))
        return i == duration
    }

    fun plu() {
        // A value already above duration_limit drops to the limit.
        duration = if (duration < duration_limit) duration+ 1 else duration_limit
    }

    fun sub() {
        duration = if(duration > duration_min) duration-1 else duration_min
    }
}
