package com.eltalix.yanxishe.modules.studying.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

/**
 * 共学
 * @param sytafen_id 共学id
 * @param title 共学标题
 * @param cover_image 共学封面
 * @param time_span 上课时间
 * @param jump_url 跳转
 * @param pin  置顶
 * @param course_list 共学课程信息列表
*/
data class CardStudySytafen(
        val sytafen_id: String?,
        val title: String?,
        val cover_image: String?,
        val time_span: String?,
        val jump_url: String?,
        val pin: Boolean,
        val course_list: List<CardStudyCourse?>?
) : IBaseMultiItemEntity
