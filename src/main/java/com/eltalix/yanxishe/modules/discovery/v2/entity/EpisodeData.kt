/*
 * Serializable episode entry whose cover, program name, title, date and link are all optional
 * strings.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import java.io.Serializable

data class EpisodeData(
        val cover_img: String? = null,
        val program_name: String? = null,
        val episode_title: String? = null,
        val create_date: String? = null,
        val page_url: String? = null
) : Serializable
