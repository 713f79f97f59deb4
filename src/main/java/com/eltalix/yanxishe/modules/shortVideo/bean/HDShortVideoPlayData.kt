/*
 * A list item holding a playlist of albums and the current play position.
 */
package com.eltalix.yanxishe.modules.shortVideo.bean

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

class HDShortVideoPlayData(

        val album_list: List<Album>?,  // 播放列表
        var play_index: Int? // 当前播放位置
) : IBaseMultiItemEntity {
}
