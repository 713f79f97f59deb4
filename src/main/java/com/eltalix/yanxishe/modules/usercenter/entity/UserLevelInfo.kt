/*
 * Holds a user's level data: badge image URL, two star counts and a page URL; it is serializable.
 */
package com.eltalix.yanxishe.modules.usercenter.entity

import java.io.Serializable

/**
 * Both star counts default to 0, but the two URLs must always be given.
 */
data class UserLevelInfo(val badge_url: String?,
                         val stars_num: Int = 0,
                         val level_stars_num: Int = 0,
                         val page_url: String?) : Serializable
