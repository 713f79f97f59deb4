/*
 * Carries a one-page list of background songs and, given a song id, picks the song that follows it
 * in the list, wrapping round to the first song after the last.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net

import app.common.CollectionUtils
import com.eltalix.connect.bean.BaseNetData
import java.io.Serializable

/**
 * 背景音乐列表
 */
data class BgMusicListNetData(
        var list: List<BgMusicData>? = null
) : BaseNetData() {

    override fun hasMoreData(): Boolean = false

    data class BgMusicData(
            var id: Int,
            var singer_name: String,
            var singer_img: String,
            var song_name: String,
            var song_play_url: String
    ) : Serializable {

        companion object {

            /**
             * 返回 id 对应歌曲的下一首，末尾时回到第一首；找不到时返回 null
             */
            fun getNextSong(list: List<BgMusicData>?, id: Int): BgMusicData? {
                list?.let {
                    // Songs are matched by id, so if ids repeat, the first match sets the
                    // position.
                    val currentSongPosition = list.indexOfFirst { item ->
                        item.id == id
                    }

                    if (currentSongPosition != -1) {

                        with(currentSongPosition + 1) {
                            // Example: with ids [5, 8, 9], id 8 is at index 1 and returns 9; id 9
                            // gives index 3, which fails isValidIndex, so 5 comes back.
                            return if (CollectionUtils.isValidIndex(list, this))
                                list[this]
                            else
                                list[0]
                        }
                    }

                    // A non-null list without the id, including an empty list, gives null.
                    return null
                }
                return null
            }
        }

    }
}
