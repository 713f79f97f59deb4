/*
 * Flattens courseware metadata into parent and child entries for a multi-type list adapter. Each
 * entry holds one payload, and the setter called last decides its item type: 1 for parent, 2 for
 * child.
 */
package com.eltalix.yanxishe.modules.course.live.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * List entry that holds either a courseware (parent, type 1) or one of its slide images (child, type 2).
 */
class PptItem : MultiItemEntity {
    /**
     * Defaults to 1, so an entry on which no setter was called reports itself as a parent.
     */
    private var itemType: Int = 1

    override fun getItemType(): Int = itemType

    private var parentItem: PptParentItem? = null
    private var childItem: PptChildItem? = null

    fun getParentItem(): PptParentItem? {
        return parentItem
    }

    fun getChildItem(): PptChildItem? {
        return childItem
    }

    /**
     * Each setter switches the type but leaves the other payload field as it was.
     */
    fun setParentItem(parentItem: PptParentItem?) {
        itemType = 1
        this.parentItem = parentItem
    }

    fun setChildItem(childItem: PptChildItem?) {
        itemType = 2
        this.childItem = childItem
    }

    companion object {
        /**
         * Builds a parent entry per courseware; the slide entries are only added to the result
         * for the courseware that is currently playing.
         */
        fun buildItems(list: List<CourseWareMeta>?): List<PptItem> {
            val pptItems = mutableListOf<PptItem>()
            list?.forEach {
                // The parent receives this same list object, so it keeps its children even when
                // they are left out of the flat result.
                val childItems = mutableListOf<PptItem>()
                val parentItem = PptItem()
                // The playing flag also sets the initial expand state, so only the playing
                // courseware starts expanded.
                parentItem.setParentItem(
                        PptParentItem(
                                it.courseware_basic_obj?.courseware_id,
                                it.courseware_basic_obj?.courseware_name,
                                it.current_play_is == 1,
                                it.current_play_is == 1,
                                childItems
                        )
                )
                pptItems.add(parentItem)
                // For three URLs, indexes 0 to 2 are produced and only index 2 is marked last of
                // group.
                it.courseware_img_url_list?.forEachIndexed { index, imageUrl ->
                    val childItem = PptItem()
                    childItem.setChildItem(
                            PptChildItem(
                                    it.courseware_basic_obj?.courseware_id,
                                    imageUrl,
                                    it.bind_user_basic_info?.user_name,
                                    index == it.courseware_img_url_list!!.size - 1,
                                    index,
                                    it.courseware_img_url_list
                            )
                    )
                    childItems.add(childItem)
                }
                // A playing courseware with three slides adds four entries; every other courseware
                // adds only its parent.
                if (it.current_play_is == 1)
                    pptItems.addAll(childItems)
            }
            return pptItems
        }
    }
}
