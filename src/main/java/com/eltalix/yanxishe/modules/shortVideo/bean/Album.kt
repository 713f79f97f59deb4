/*
 * Holds one album entry, used for rendering and selecting items in the video set list. Its
 * duration is read as seconds by the set dialog.
 */
package com.eltalix.yanxishe.modules.shortVideo.bean

import com.eltalix.yanxishe.modules.course.projector.entity.VideoUrl
import java.io.Serializable

/**
 * Serializable lets it travel inside a Bundle, so any non-null `Img`, `Teacher` or `VideoUrl` must
 * also serialize, or writing it fails. The counters are `var` so they can change in place;
 * `favored_num` alone is non-null.
 */
data class Album(val album_img: Img?,
                 var collected_num:Int?,
                 val course_id: String?,
                 val duration: Int?,
                 var favored_num: Int,
                 var is_collected:Int?,
                 var is_favored:Int?,
                 val item_type: Int?,
                 val right_bottom_page_url: String?,
                 val right_bottom_title: String?,
                 var share_num: Int?,
                 val shorts_id: String?,
                 val shorts_img: Img?,
                 val teacher: Teacher?,
                 val title: String?,
                 val video_type: Int?,
                 val video_url: VideoUrl?,
                 val sku_mode:String?,
                 val skip_seconds:Int?): Serializable
