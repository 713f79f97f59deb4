package com.eltalix.yanxishe.modules.history.entity.net

import java.io.Serializable

/**
 * One bought card: card_id names its kind (TOPIC, DK_TYK, SSLIVE, ZXK, XLY, FXK), card_name is the
 * tab title.
 */
data class BoughtCard(
    var card_id: String?,
    var card_name: String?
) : Serializable
