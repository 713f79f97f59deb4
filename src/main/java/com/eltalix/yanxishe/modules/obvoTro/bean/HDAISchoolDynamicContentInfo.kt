package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

/**
 * 一条动态数据
 * metrics_obj：点赞、评论数
 */
data class HDAISchoolDynamicContentInfo(
        //动态类型
        var obj_type: Int,
        var card_id: String?,
        val page_url: String?,//页面地址

        val dynamic_id: Int?,//动态id
        val base: HDAISchoolDynamicMessageInfo?,//基础信息
        val course_obj: HDAISchoolDynamicCourseInfo?,//课程信息
        val comment: HDAISchoolDynamicCommentInfo?,//评论信息
        val flow_obj: HDAISchoolDynamicExploreFlowInfo?,//推荐信息
        val report: HDAISchoolDynamicReportInfo?,
        var metrics_obj: HDAISchoolDynamicFeedBackInfo?,//点赞评论等信息
        val interact_obj: HDAISchoolDynamicLinkInfo?,//交互信息
        val is_show_more: Int?,
        var view_tab: String?,//当前页面
        var head_name: String?
) : Serializable
