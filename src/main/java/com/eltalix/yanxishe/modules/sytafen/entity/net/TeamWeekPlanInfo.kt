package com.eltalix.yanxishe.modules.sytafen.entity.net

import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity
import java.io.Serializable

/**
 * 周学习计划 Car 实体
 * @property team_id Long?  小组id
 * @property plan_id Long? 计划Id
 * @property hope String?   心愿内容
 * @property plan_day String?
 * @property task_num Int  计划任务总数
 * @property finished_task_num Int 当前完成数
 * @property course_list List<PlanCourseInfo>? 课程列表
 * @property sytafen_list List<P2PLiveCardEntity?>? 共学接龙列表
 * @property edit_jump_url String? 周计划编辑页跳转地址
 * @property task_location_index Int? 当前活动位置
 */
data class TeamWeekPlanInfo(var team_id: Long? = null,
                            var plan_id: Long? = null,
                            var hope: String? = null,
                            var plan_day: String? = null,
                            var task_num: Int = 0,
                            var finished_task_num: Int = 0,
                            var course_list: List<PlanCourseInfo>? = null,
                            var sytafen_list: List<P2PLiveCardEntity?>? = null,
                            var edit_jump_url: String? = null,
                            var task_location_index: Int? = 0,
                            var share_param: String? = null,
                            var bottom_url: String? = null
) : Serializable {

    /**
     * 打卡记录
     */
    data class LearnObj(var finish_member_list: List<TeamUser?>? = null,
                        var learn_desc: String? = ""
    ) : Serializable {

        /**
         * Cached after the first non-null result and not cleared when finish_member_list is
         * reassigned. As a body property it is left out of equals, hashCode and copy.
         */
        private var userHeadImgs: Array<String>? = null


        fun getFinishUserImgHeads(): Array<String>? {
            if (userHeadImgs != null) {
                return userHeadImgs
            }
            // If this yields null, the lookup runs again on the next call.
            userHeadImgs = TeamUser.getUserImgHeads(finish_member_list)
            return userHeadImgs
        }
    }

    class PlanCourseInfo : SurfaceMeta() {
        var learn_obj: LearnObj? = null
        var learn_page_url: String? = null
        var topic_info: PlanTopicInfo? = null
        var task_step: Int? = 0
        var finish_num: Int? = 0


        /**
         * True only when task_step is exactly 0; a null or any other step reads as false.
         */
        var isShowCourse: Boolean
            get() {
                return task_step == 0
            }
            set(showCourse) {
                // Collapses the step to 0 or 1, so any other stored step value is lost on write.
                task_step = if (showCourse) 0 else 1
            }
    }

    /**
     * @property exercise_id 习题id
     * @property exercise_name 题目名称
     * @property cover_image 封面
     * @property page_url 习题详情页面
     * @property learn_page_url 习题结果页面，带督学、打卡、共学信息
     * @property finish_num 完成人数
     * @property exercise_answer_state 答题情况
     * @property learn_obj LearnObj? 督学、打卡信息
     */
    class PlanTopicInfo(var exercise_id: Long? = 0,
                        var exercise_name: String? = "",
                        var cover_image: String? = "",
                        var page_url: String? = "",
                        var learn_page_url: String? = "",
                        var finish_num: Int? = 0,
                        var exercise_answer_state: String? = "",
                        var learn_obj: LearnObj? = null) : Serializable
}
