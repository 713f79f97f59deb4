/*
 * Carries the user-center response: base profile, metric and feature lists, type and nameplate
 * lists, status flags and nested info objects. Every field is nullable, and the flags are Int
 * rather than Boolean. Only innovation_info has a default of null, so callers may leave it out.
 */
package com.eltalix.yanxishe.modules.usercenter.entity

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.entity.User

/**
 * 用户个人中心网络数据
 */
data class HDUserCenterNetData(
        val base: HDUserBaseInfo?,
        /// 用户累积统计数据
        val metrics_list: List<HDUserMetric>?,
        /// 用户常用功能数据
        val collect_list: List<HDUserCollectItem>?,
        /// 是否关注此人
        val is_follow: Int?,
        /// 是否是个人不是他人
        val is_owner: Int?,
        /// 类型数据
        val type_list: List<TypeItem>?,
        /// 铭牌数据
        val nameplate_list: List<Nameplate>?,

        ///此人是否已被封禁
        val is_disable: Int?,
        /// 是否显示红点
        val is_red_dot: Int?,

        val user_ability_info:UserLevelInfo?,
        val dhy_info:DhyInfo?,
        val resource_info: User.ResourceInfo?,
        /// 创新实验室入口
        val innovation_info: InnovationInfo? = null
) : BaseNetData() {
    /**
     * Always returns false, whatever the lists contain.
     */
    override fun hasMoreData(): Boolean = false

}
