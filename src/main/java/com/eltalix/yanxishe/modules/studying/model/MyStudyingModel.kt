package com.eltalix.yanxishe.modules.studying.model

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel
import com.eltalix.yanxishe.modules.studying.entity.item.CardCPgTitleItem
import com.eltalix.yanxishe.modules.studying.entity.item.CardCheckMoreItem
import com.eltalix.yanxishe.modules.studying.entity.item.CardCpgBottomItem
import com.eltalix.yanxishe.modules.studying.entity.item.CardCpgCourseItem
import com.eltalix.yanxishe.modules.studying.entity.item.CardCpgHomeworkItem
import com.eltalix.yanxishe.modules.studying.entity.item.CardTitleItem
import com.eltalix.yanxishe.modules.studying.entity.item.MyStudyingCourseEmptyItem
import com.eltalix.yanxishe.modules.studying.entity.item.MyStudyingCourseItem

/**
 * 我的学习列表item model
 */
class MyStudyingModel : AbsBaseMultiItemModel() {
    /**
     * Defaults to an empty string, not null.
     */
    var contentId: String? = ""
    /**
     * Every setter also sets type, even when the value assigned is null. The last property
     * assigned decides which entity the type points to, so a model should set only one of them.
     */
    var cardTitleItem: CardTitleItem? = null
        set(value) {
            type = TYPE_TITLE
            field = value
        }

    var cardCheckMoreItem: CardCheckMoreItem? = null
        set(value) {
            type = TYPE_CARD_CHECK_MORE
            field = value
        }

    var myStudyingCourseItem: MyStudyingCourseItem? = null
        set(value) {
            type = TYPE_MY_STUDYING_COURSE_ITEM
            field = value
        }

    var myStudyingCourseEmptyItem: MyStudyingCourseEmptyItem? = null
        set(value) {
            type = TYPE_MY_STUDYING_COURSE_EMPTY_ITEM
            field = value
        }

    var cardPkgTitleItem: CardCPgTitleItem? = null
        set(value) {
            type = TYPE_CPG_TITLE
            field = value
        }
    var cardPkgCourseItem: CardCpgCourseItem? = null
        set(value) {
            type = TYPE_CPG_COURSE
            field = value
        }
    var cardPkgHomeworkItem: CardCpgHomeworkItem? = null
        set(value) {
            type = TYPE_CPG_HOMEWORK
            field = value
        }
    var cardPkgBottomItem: CardCpgBottomItem? = null
        set(value) {
            type = TYPE_CPG_BOTTOM
            field = value
        }

    /**
     * Reads the type passed in, not the stored one. Any value that is not listed returns null.
     */
    override fun getData(type: Int): IBaseMultiItemEntity? {
        return when (type) {
            TYPE_TITLE -> cardTitleItem
            TYPE_CARD_CHECK_MORE -> cardCheckMoreItem
            TYPE_MY_STUDYING_COURSE_ITEM -> myStudyingCourseItem
            TYPE_MY_STUDYING_COURSE_EMPTY_ITEM -> myStudyingCourseEmptyItem
            TYPE_CPG_TITLE -> cardPkgTitleItem
            TYPE_CPG_COURSE -> cardPkgCourseItem
            TYPE_CPG_HOMEWORK -> cardPkgHomeworkItem
            TYPE_CPG_BOTTOM -> cardPkgBottomItem
            else -> null
        }
    }

    companion object {
        /**
         * getData relies on these values being distinct. A repeated value would make a later
         * branch unreachable.
         */
        const val TYPE_TITLE = 10
        const val TYPE_CARD_CHECK_MORE = 11
        const val TYPE_MY_STUDYING_COURSE_ITEM = 40
        const val TYPE_MY_STUDYING_COURSE_EMPTY_ITEM = 41
        const val TYPE_CPG_TITLE = 50
        const val TYPE_CPG_COURSE = 51
        const val TYPE_CPG_HOMEWORK = 52
        const val TYPE_CPG_BOTTOM = 53
        private const val MAX_ITEM_COUNT_OFPKG = 4
    }
}
