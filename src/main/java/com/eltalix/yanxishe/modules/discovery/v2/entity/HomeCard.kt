/*
 * Turns one Gson-parsed discovery card into a single display model. The card carries an id, a
 * display type code and a DisplayData that holds several optional typed cards. getDisplayData
 * returns the model built by the first of those cards whose item type equals displayType, passing
 * cardId along.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 发现2.0 卡片Item model
 */
data class HomeCard(
    @SerializedName(value = "card_id")
    val cardId: Int?,
    @SerializedName(value = "display_type")
    val displayType: Int?,
    @SerializedName(value = "display_data")
    val displayData: DisplayData?,
) : Serializable {

    fun getDisplayData(): DiscoveryBaseModel? {
        // The checks run in this fixed order and the first match wins. If displayType is null and
        // iconCard is absent, null equals null and this branch returns null even when other cards
        // are present.
        return if (displayData?.iconCard?.itemType == displayType) {
            displayData?.iconCard?.buildDataModel(cardId)
        } else if (displayData?.courseEntranceCard?.itemType == displayType) {
            displayData?.courseEntranceCard?.buildDataModel(cardId)
        } else if (displayData?.recentlyCourseCard?.itemType == displayType) {
            displayData?.recentlyCourseCard?.buildDataModel(cardId)
        } else if (displayData?.studyingCard?.itemType == displayType) {
            displayData?.studyingCard?.buildDataModel(cardId)
        } else if (displayData?.liveCard?.itemType == displayType) {
            displayData?.liveCard?.buildDataModel(cardId)
        } else if (displayData?.courseCalendarCard?.itemType == displayType) {
            displayData?.courseCalendarCard?.buildDataModel(cardId)
        } else if (displayData?.playingCourseCard?.itemType == displayType) {
            displayData?.playingCourseCard?.buildDataModel(cardId)
        }else if (displayData?.newCoursesReplayCard?.itemType == displayType) {
            displayData?.newCoursesReplayCard?.buildDataModel(cardId)
        } else if (displayData?.topBannerCard?.itemType == displayType) {
            displayData?.topBannerCard?.buildDataModel(cardId)
        }else if (displayData?.seriesCourseCard?.itemType == displayType) {
            displayData?.seriesCourseCard?.buildDataModel(cardId)
        }else if (displayData?.recentlyStudyingCard?.itemType == displayType) {
            displayData?.recentlyStudyingCard?.buildDataModel(cardId)
        } else if (displayData?.simplePictureCardData?.itemType == displayType) {
            displayData?.simplePictureCardData?.buildDataModel(cardId)
        }else {
            // No typed card matched displayType, for example an unknown code, so callers get null
            // and must handle it.
            null
        }
    }
}
