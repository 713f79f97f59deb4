/*
 * Flattens courseware entries into one list of parent and child rows for a grouped multi-type
 * list. Each entry yields one parent row that holds its image child rows. Only the entry currently
 * playing also has its children placed right after it in the flat list.
 */
package com.eltalix.yanxishe.modules.course.live.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class PptGroupModle : MultiItemEntity {
    /**
     * itemType follows whichever property was set last: setting parentItem makes it 1 and setting
     * childItem makes it 2, even if the other property is still non-null.
     */
    private var itemType: Int = 1

    override fun getItemType(): Int {
        return itemType
    }

    var parentItem: PptParentItem? = null
        set(value) {
            itemType = 1
            field = value
        }
    var childItem: PptChildItem? = null
        set(value) {
            itemType = 2
            field = value
        }

    companion object {
        fun buildItems(coursewareList: List<CourseWareMeta>?): List<PptGroupModle> {
            val dataList = mutableListOf<PptGroupModle>()
            coursewareList?.forEach { item ->
                val imageChildList = mutableListOf<PptGroupModle>()
                val parentModle = PptGroupModle().apply {
                    parentItem = PptParentItem(
                        coursewareId = item.courseware_basic_obj?.courseware_id,
                        coursewareName = item.courseware_basic_obj?.courseware_name,
                        isPalying = item.current_play_is == 1,
                        expand = item.current_play_is == 1,
                        pptChildModleList = imageChildList
                    )
                }
                dataList.add(parentModle)
                // For example, three image URLs give children with indexOfGroup 0, 1 and 2, and
                // only index 2 has isLastOfGroup true because the list size is 3.
                item.courseware_img_url_list?.forEachIndexed { index, imageUrl ->
                    val childModle = PptGroupModle().apply {
                        childItem = PptChildItem(
                            coursewareId = item.courseware_basic_obj?.courseware_id,
                            imageUrl = imageUrl,
                            ownerName = item.bind_user_basic_info?.user_name,
                            isLastOfGroup = index == item.courseware_img_url_list!!.size - 1,
                            indexOfGroup = index,
                            groupImageList = item.courseware_img_url_list
                        )
                    }
                    imageChildList.add(childModle)
                }
                // 只有正在播放的课件默认展开其图片
                if (item.current_play_is == 1) {
                    dataList.addAll(imageChildList)
                }
            }
            return dataList
        }
    }
}
