package com.eltalix.yanxishe.modules.studying.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

/**
 * 作者评估实体
 * @param title 标题
 * @param course_total_num 课程总数
 * @param id id
 */
data class CardStudyAppraise(
    val id: String?,
    var position: Int,
    val title: String?,
    var jump_url: String?,
    val course_total_num: Int,
    val course_list: List<CardStudyCourse?>?,
    val author: CardStudyAuthor?
    ) : IBaseMultiItemEntity
