/*
 * Describes one study-list entry: a name and type, plus several optional card payloads of
 * different kinds, each of which may be null.
 */
package com.eltalix.yanxishe.modules.studying.entity.item

import java.io.Serializable

/**
 * Implements Serializable, so any non-null nested card it holds must also be serializable, or Java
 * serialization of this bean fails.
 */
data class StudyItemBean(val item_name: String?, val item_type: String?,
                         val course: CardStudyCourse?, val boutique_package: CardStudyPackage?,
                         val taste_package: CardStudyPackage?, val appraise: CardStudyAppraise?,
                         val sytafen: CardStudySytafen?,
                         val one_course_card: SimpleCourse?) : Serializable
