/*
 * Holds one card from a card list: a type number, an id, a jump flag, an optional title and one
 * nullable payload field per card kind, each a single object or a list. It implements
 * IBaseMultiItemEntity so it can serve as a multi-item list entity.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive
import com.eltalix.yanxishe.modules.discovery.v2.entity.TopBannerCard

/**
 * Only allow_jump has a default, so a Kotlin caller that omits it gets 0 rather than null; every
 * other argument must be passed.
 */
data class HDAISchoolCardInfo(
        val card_type: Int?, val card_id: String?, val allow_jump: Int? = 0, val title_info: HDAITitleInfo?, val creator_card: List<HDAIForeRunnerCardInfo>?,
        val dynamic_card: List<HDAISchoolDynamicCardInfo>?, val course_card: List<HDAISchoolCourseCardInfo>?, val series_course_card: HDAISchoolSeriesCourseCardInfo?,
        val img_card: HDAISchoolImageCardInfo?, val live_card: List<DiscoverySmallLive>?, val course_road_card: List<HDAISchoolCourseFlowInfo>?,
        val task_card: List<HDAISchoolTaskCardInfo>?, val king_kong_card: List<HDAISchoolKingKongInfo>?, val theme_project_card: List<HDAISchoolThemeProjectInfo>?,
        val horizontal_slides_card: TopBannerCard?
) : IBaseMultiItemEntity
