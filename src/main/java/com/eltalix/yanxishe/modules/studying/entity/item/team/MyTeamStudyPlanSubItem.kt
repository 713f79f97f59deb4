/*
 * Wraps a team brief as one list row and exposes a single task's title, content type, content id
 * and link. The isMustSee flag is set at construction, and every getter uses it to read either the
 * must-see task or the plan task. A null anywhere along that path yields null.
 */
package com.eltalix.yanxishe.modules.studying.entity.item.team

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.studying.entity.net.TeamBrief

class MyTeamStudyPlanSubItem(val isMustSee: Boolean,
                             val teamBrief: TeamBrief?) : IBaseMultiItemEntity {

    /**
     * 任务标题.
     */
    fun getTaskTitle(): String? {
        // Unlike the no-plan row, no owner check applies here.
        return if (isMustSee) {
            teamBrief?.must_see_obj?.task_title
        } else {
            teamBrief?.plan_obj?.task_title
        }
    }

    /**
     * 任务类型.
     */
    fun getContentType(): String? {
        return if (isMustSee) {
            teamBrief?.must_see_obj?.content_type
        } else {
            teamBrief?.plan_obj?.content_type
        }
    }

    /**
     * 内容id.
     */
    fun getContentNo(): String? {
        return if (isMustSee) {
            teamBrief?.must_see_obj?.content_no
        } else {
            teamBrief?.plan_obj?.content_no
        }
    }

    /**
     * 跳转url地址.
     */
    fun getJumpUrl(): String? {
        return if (isMustSee) {
            teamBrief?.must_see_obj?.jump_url
        } else {
            teamBrief?.plan_obj?.jump_url
        }
    }
}
