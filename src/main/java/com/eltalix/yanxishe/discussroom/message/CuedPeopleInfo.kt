/*
 * Serializable, all-nullable record of one cue: two texts, a user id and a music URL.
 */
package com.eltalix.yanxishe.discussroom.message

import java.io.Serializable

data class CuedPeopleInfo(
        val cue_text: String? = null,
        val be_cued_text: String? = null,
        val be_cued_uid: String? = null,
        val music_url: String? = null,
) : Serializable
