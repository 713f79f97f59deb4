package com.eltalix.yanxishe.modules.member.bean

import com.eltalix.yanxishe.modules.discovery.v2.entity.HDMemberLiveCardData
import com.eltalix.yanxishe.modules.discovery.v2.entity.LiveCard
import java.io.Serializable

/**
 * Describe:会员首页卡片模型
 */
class HDMemberCardItem(
        val member_info_card: HDMemberInfoCardData? = null,
        val course_new_card: HDMemberLiveCardData? = null, //实际是会员直播卡模型
        val simple_picture_card: HDMemberSimplePictureCardData? = null,
        val new_and_hot_card: HDMemberNewAndHotCardData? = null,
        val series_recommend_card: HDMemberRecommendCardData? = null,
        val one_mind_member_card: HDMemberOneMindCardData? = null,
        val one_mind_not_member_card: HDMemberOneMindCardData? = null,
        val one_mind_series_card: HDMemberOneMindSeriesCardData ? = null,
        val degree_and_task_card: HDMemberDegreeCardData ? = null,
        val live_card: LiveCard? = null
) : Serializable
