/*
 * Holds one courseware header with its child entries; expand is the only mutable state, toggled
 * through setExpand, while the playing flag is read-only.
 */
package com.eltalix.yanxishe.modules.course.live.entity

data class PptParentItem(
        val coursewareId: String?,
        val coursewareName: String?,
        private val isPalying: Boolean?,
        private var expand: Boolean,
        val pptChildModleList: List<PptItem>?
) {
    fun isExpand(): Boolean {
        return expand
    }

    fun setExpand(expand: Boolean) {
        this.expand = expand
    }

    fun getPlaying(): Boolean? {
        return isPalying
    }
}
