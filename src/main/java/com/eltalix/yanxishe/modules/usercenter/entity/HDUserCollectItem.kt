/*
 * Holds one frequently used feature entry: a page link, a name and an image URL, any of which may
 * be null.
 */
package com.eltalix.yanxishe.modules.usercenter.entity

import java.io.Serializable

data class HDUserCollectItem(
        val page_url: String?,
        val name: String?,
        val image_url: String?
) : Serializable
