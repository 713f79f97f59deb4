package com.eltalix.yanxishe.modules.course.replay.entity.net

import java.io.Serializable

/**
 * 包含热点数据的字幕bean
 *
 * @FileName:
 *          com.eltalix.yanxishe.modules.course.replay.entity.net.SubtitleHotLineBean
 */
data class SubtitleHotLineBean(
        val video_title: String?,
        val video_subtitles_id: Int,
        val effect_contents: List<HotLineBean>?): Serializable
