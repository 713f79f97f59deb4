/*
 * Turns one feed card parsed from JSON into the model that renders it. The card has a numeric
 * display type and a container of optional typed cards. displayDataModel checks each card's own
 * item type against that number in a fixed order, builds the first match and passes the card id
 * along.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable because Gson leaves any missing key null. Serializable lets the whole
 * card be passed where Java serialization is used.
 */
data class FallFeedCard(
    @SerializedName("card_id") val cardId: Int?,
    @SerializedName("display_type") val displayType: Int?,
    @SerializedName("display_data") val displayData: DisplayFeedData?
) : Serializable {

    /**
     * Builds the model of the first card in [displayData] whose item type matches [displayType].
     */
    fun displayDataModel(): DiscoveryBaseModel? {
        // Each level tests one card and falls through on a mismatch, so the earliest card wins if
        // two report the same type. A missing card makes the subject null, which equals a null
        // displayType, so a null type with no slides card returns null at once.
        return when (displayData?.slidesCard?.itemType) {
            displayType -> displayData?.slidesCard?.buildDataModel(cardId)
            else -> when (displayData?.tasteCard?.itemType) {
                displayType -> displayData?.tasteCard?.buildDataModel(cardId)
                else -> when (displayData?.shortsCard?.itemType) {
                    displayType -> displayData?.shortsCard?.buildDataModel(cardId)
                    else -> when(displayData?.worksCard?.itemType){
                        displayType -> displayData?.worksCard?.buildDataModel(cardId)
                        else -> when (displayData?.goodsCard?.itemType) {
                            displayType -> displayData?.goodsCard?.buildDataModel(cardId)
                            else -> when (displayData?.courseCard?.itemType) {
                                displayType -> displayData?.courseCard?.buildDataModel(cardId)
                                else -> when (displayData?.thematicCourseCard?.itemType) {
                                    displayType -> displayData?.thematicCourseCard?.buildDataModel(cardId)
                                    else -> when (displayData?.boutiquePackageCard?.itemType) {
                                        displayType -> displayData?.boutiquePackageCard?.buildDataModel(cardId)
                                        else -> when (displayData?.appraiseCard?.itemType) {
                                            displayType -> displayData?.appraiseCard?.buildDataModel(cardId)
                                            else -> null
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
