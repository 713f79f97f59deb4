/*
 * Carries one feed entry for the discovery page, where each JSON card key maps to its own nullable
 * field. Only the fields whose keys appear in the JSON are set, so callers branch on whichever one
 * is not null.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All nine fields are nullable and have no default values, so a missing key simply stays null.
 */
data class DisplayFeedData(@SerializedName("slides_card") val slidesCard: SlidesCard?,
                           @SerializedName("taste_card") val tasteCard: TasteCard?,
                           @SerializedName("shorts_card") val shortsCard: ShortsCard?,
                           @SerializedName("works_card") val worksCard: WorksCard?,
                           @SerializedName("goods_card") val goodsCard: GoodsCard?,
                           @SerializedName("course_card") val courseCard: CourseCard?,
                           @SerializedName("thematic_course_card") val thematicCourseCard: ThematicCourseCard?,
                           @SerializedName("boutique_package_card") val boutiquePackageCard: BoutiquePackageCard?,
                           @SerializedName("appraise_card") val appraiseCard: AppraiseCard?

) : Serializable
