/*
 * Describes one slide image of a courseware: its owner, its position and the courseware's whole
 * image list.
 */
package com.eltalix.yanxishe.modules.course.live.entity

data class PptChildItem(
        val coursewareId: String?,
        val imageUrl: String?,
        val ownerName: String?,
        private val isLastOfGroup: Boolean?,
        private val indexOfGroup: Int?,
        val groupImageList: List<String>?
) {
    fun getLastOfGroup(): Boolean? {
        return isLastOfGroup
    }
}
