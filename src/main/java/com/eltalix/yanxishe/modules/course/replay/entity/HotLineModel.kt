/*
 * Wraps one row of the hot-line list so a multi-type list can show a paragraph title, a hot-line
 * content entry or an empty placeholder. Each property setter also sets the inherited type, so the
 * last property assigned decides the row kind. fromSubtitles flattens subtitle beans into rows in
 * bean order: a title row for each bean with a non-empty video_title, then one content row for
 * each of its effect contents.
 */
package com.eltalix.yanxishe.modules.course.replay.entity

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel
import com.eltalix.yanxishe.modules.course.replay.entity.net.HotLineBean
import com.eltalix.yanxishe.modules.course.replay.entity.net.SubtitleHotLineBean

/**
 * 热线列表 Model
 */
class HotLineModel: AbsBaseMultiItemModel()  {

    var mHotLineTitle: HotLineTitle? = null
        set(value) {
            field = value
            // Assigning a different property later overwrites this type, but the earlier field
            // keeps its value.
            type = TYPE_HOT_LINE_TITLE
        }

    var mHotLineContent: HotLineContent? = null
        set(value) {
            field = value
            type = TYPE_HOT_LINE_CONTENT
        }

    var mHotLineEmpty: HotLineEmpty? = null
        set(value) {
            field = value
            type = TYPE_HOT_LINE_EMPTY
        }

    /**
     * Looks up by the passed type, not the stored one, so any value other than 1, 2 or 3 gives
     * null.
     */
    override fun getData(type: Int): IBaseMultiItemEntity? {
        return when (type) {
            TYPE_HOT_LINE_TITLE -> {
                mHotLineTitle
            }
            TYPE_HOT_LINE_CONTENT -> {
                mHotLineContent
            }
            TYPE_HOT_LINE_EMPTY -> {
                mHotLineEmpty
            }
            else -> {
                null
            }
        }
    }

    companion object {
        const val TYPE_HOT_LINE_TITLE = 1
        const val TYPE_HOT_LINE_CONTENT = 2
        const val TYPE_HOT_LINE_EMPTY = 3

        /**
         * 列表数据转换方法
         */
        fun fromSubtitles(list: ArrayList<SubtitleHotLineBean>?): MutableList<HotLineModel> {
            val result = mutableListOf<HotLineModel>()

            // A null list or beans with no title and no contents add nothing here and end in the
            // single empty row below.
            list?.forEach { bean ->
                if (!bean.video_title.isNullOrEmpty()) {
                    result.add(HotLineModel().apply {
                        mHotLineTitle = HotLineTitle(bean.video_title,bean.video_subtitles_id.toString())
                    })
                }

                bean.effect_contents?.forEach { content: HotLineBean ->
                    result.add(HotLineModel().apply {
                        mHotLineContent = HotLineContent(content)
                    })
                }
            }

            // Guarantees the list is never empty, so the placeholder row shows with empty tips.
            if(result.size == 0){
                result.add(HotLineModel().apply {
                    mHotLineEmpty = HotLineEmpty("")
                })
            }



            return result
        }
    }
}
