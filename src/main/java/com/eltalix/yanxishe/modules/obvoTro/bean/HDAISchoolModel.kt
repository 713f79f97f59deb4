/*
 * Turns server card infos into typed multi-item models for a list. createModels maps each
 * card_type to a view-type constant and stores the card info on the new model. getData then hands
 * that card info back for any position. Cards of unknown type, including 5, are dropped, so the
 * result may be shorter than the input.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel

class HDAISchoolModel : AbsBaseMultiItemModel() {
    companion object ModelFactory {
        const val AI_SCHOOL_FORE_RUNNER_CARD: Int = 1
        const val AI_SCHOOL_DYNAMIC_CARD: Int = 2
        const val AI_SCHOOL_COURSE_CARD: Int = 3
        const val AI_SCHOOL_SERIES_COURSE_CARD: Int = 4
        const val AI_SCHOOL_IMAGE_CARD: Int = 6
        const val AI_SCHOOL_LIVE_CARD: Int = 7
        const val AI_SCHOOL_COURSE_FLOW: Int = 8
        const val AI_SCHOOL_TASK_CARD: Int = 9
        const val AI_SCHOOL_BANNER_CARD: Int = 10
        const val AI_SCHOOL_JG_CARD: Int = 11
        const val AI_SCHOOL_THEME_PROJECT_CARD: Int = 12
        const val AI_SCHOOL_COMMON_TITLE_CARD: Int = 13

        fun createModels(aiCardInfos: List<HDAISchoolCardInfo>?): List<HDAISchoolModel> {
            // Null or empty input returns an empty list without allocating one.
            if (aiCardInfos.isNullOrEmpty()) return emptyList()
            val models = ArrayList<HDAISchoolModel>()
            
            for (cardInfo in aiCardInfos) {
                val model = HDAISchoolModel().apply {
                    mAiCardInfo = cardInfo
                }
                
                when (cardInfo.card_type) {
                    1 -> model.type = AI_SCHOOL_FORE_RUNNER_CARD
                    2 -> {
                        model.type = AI_SCHOOL_DYNAMIC_CARD
                        // For dynamic cards, metrics_obj is set to null on each dynamic before the
                        // model is kept; this changes the passed-in card infos themselves.
                        cardInfo.dynamic_card?.forEach {
                            it.dynamic?.metrics_obj = null
                        }
                    }
                    3 -> model.type = AI_SCHOOL_COURSE_CARD
                    4 -> model.type = AI_SCHOOL_SERIES_COURSE_CARD
                    6 -> model.type = AI_SCHOOL_IMAGE_CARD
                    7 -> model.type = AI_SCHOOL_LIVE_CARD
                    8 -> model.type = AI_SCHOOL_COURSE_FLOW
                    9 -> model.type = AI_SCHOOL_TASK_CARD
                    10 -> model.type = AI_SCHOOL_BANNER_CARD
                    11 -> model.type = AI_SCHOOL_JG_CARD
                    12 -> model.type = AI_SCHOOL_THEME_PROJECT_CARD
                    13 -> model.type = AI_SCHOOL_COMMON_TITLE_CARD
                    // Unknown card types are skipped
                    else -> continue
                }
                
                // Reached only for recognised types; for example, input types [1, 5, 13] give two
                // models, with types 1 and 13.
                models.add(model)
            }
            return models
        }
    }

    var mAiCardInfo: HDAISchoolCardInfo? = null

    /**
     * Position is ignored because each model wraps one card, so every position returns the same
     * card info, or null if unset.
     */
    override fun getData(position: Int): IBaseMultiItemEntity? = mAiCardInfo
}
