/*
 * Each MyStudyingModel is one row of the study list. Assigning one of its item properties also
 * sets type, and getData(type) returns the item that matches, so the last property assigned
 * decides what the row shows. The companion's fromNetData turns the network response into rows. It
 * passes each learning-course card to addCourseCard and each package card to addPackageCard.
 * inPackage stamps the package id and name on package rows. expandState is keyed by package_id and
 * decides whether a long package is listed in full.
 */
package com.eltalix.yanxishe.modules.studying.model

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel
import com.eltalix.yanxishe.modules.studying.entity.item.CardCPgTitleItem
import com.eltalix.yanxishe.modules.studying.entity.item.CardCheckMoreItem
import com.eltalix.yanxishe.modules.studying.entity.item.CardCpgBaseData
import com.eltalix.yanxishe.modules.studying.entity.item.CardCpgBottomItem
import com.eltalix.yanxishe.modules.studying.entity.item.CardCpgCourseItem
import com.eltalix.yanxishe.modules.studying.entity.item.CardCpgHomeworkItem
import com.eltalix.yanxishe.modules.studying.entity.item.CardTitleItem
import com.eltalix.yanxishe.modules.studying.entity.item.MyStudyingCourseEmptyItem
import com.eltalix.yanxishe.modules.studying.entity.item.MyStudyingCourseItem
import com.eltalix.yanxishe.modules.studying.entity.net.LearningCourseCard
import com.eltalix.yanxishe.modules.studying.entity.net.LearningCoursePackageCard
import com.eltalix.yanxishe.modules.studying.entity.net.MeStudyCardData
import com.eltalix.yanxishe.modules.studying.entity.net.MyLearningListNetData

/**
 * 我的学习列表item model
 */
class MyStudyingModel : AbsBaseMultiItemModel() {
    var contentId: String? = ""
    /**
     * Each setter writes type before storing the value. If two properties are set on one model,
     * getData only reaches the one set last.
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
     * Example: after cardPkgCourseItem is set, type is 51 and getData(51) returns that item; any
     * value outside the listed constants gives null.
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

    /**
     * getData switches on these values, so they must stay distinct within this class;
     * MyTeamStudySubModel reuses 10 and 11 for its own types.
     */
    companion object {
        const val TYPE_TITLE = 10
        const val TYPE_CARD_CHECK_MORE = 11
        const val TYPE_MY_STUDYING_COURSE_ITEM = 40
        const val TYPE_MY_STUDYING_COURSE_EMPTY_ITEM = 41
        const val TYPE_CPG_TITLE = 50
        const val TYPE_CPG_COURSE = 51
        const val TYPE_CPG_HOMEWORK = 52
        const val TYPE_CPG_BOTTOM = 53
        private const val MAX_ITEM_COUNT_OFPKG = 4

        /**
         * Flattens the study cards into the adapter's rows. Cards of other types are skipped. A card
         * with a name starts with its title row (with "全部课程" and the card's link where
         * getCardRightTxt gives it). A learning-course card lists its courses, or the empty row with
         * the start-learning link, then the “查看更多” row to the learning history when it has that
         * link. A package card is a timeline: batch title, courses, homework; the first
         * MAX_ITEM_COUNT_OFPKG course and homework rows show and the rest wait in the bottom row's
         * cached list (shown too when expandState holds true for the package). Without a bottom row
         * the package's last row, or its title when it has none, is flagged isLastItemOfPkg.
         */
        fun fromNetData(expandState: Map<Long, Boolean>, netData: MyLearningListNetData?): List<MyStudyingModel> {
            val models = arrayListOf<MyStudyingModel>()
            // A null response or a null card_list gives an empty list.
            netData?.card_list?.forEach { card ->
                if (card.card_type != MeStudyCardData.CARD_TYPE_LEARNING_COURSE
                        && card.card_type != MeStudyCardData.CARD_TYPE_LEARNING_COURSE_PACKAGE) {
                    // Acts as continue: only this card is skipped.
                    return@forEach
                }
                // A card with no name gets no title row but still gets its body rows.
                if (!card.card_name.isNullOrEmpty()) {
                    models.add(MyStudyingModel().apply {
                        cardTitleItem = CardTitleItem(card.card_name, card.getCardRightTxt(), card.right_jump_url)
                    })
                }
                if (card.card_type == MeStudyCardData.CARD_TYPE_LEARNING_COURSE) {
                    // When learning_course_card is null, addCourseCard adds the empty row with a
                    // null link and no "查看更多" row.
                    addCourseCard(models, card.learning_course_card)
                } else {
                    // A null package card adds nothing beyond the title row.
                    card.learning_boutique_package_card?.let { addPackageCard(models, expandState, it) }
                }
            }
            return models
        }

        private fun addCourseCard(models: MutableList<MyStudyingModel>, card: LearningCourseCard?) {
            val courses = card?.learning_course_list
            // Both a null list and an empty list produce the single empty row.
            if (courses.isNullOrEmpty()) {
                models.add(MyStudyingModel().apply {
                    myStudyingCourseEmptyItem = MyStudyingCourseEmptyItem(card?.start_learning_jump_url)
                })
            } else {
                courses.forEach { models.add(MyStudyingModel().apply { myStudyingCourseItem = MyStudyingCourseItem(it) }) }
            }
            if (!card?.learn_history_jump_url.isNullOrEmpty()) {
                models.add(MyStudyingModel().apply {
                    cardCheckMoreItem = CardCheckMoreItem("查看更多", card?.learn_history_jump_url)
                })
            }
        }

        private fun addPackageCard(models: MutableList<MyStudyingModel>, expandState: Map<Long, Boolean>,
                                   pkg: LearningCoursePackageCard) {
            val title = CardCPgTitleItem(pkg.package_type, pkg.page_url, pkg.finish_percent, pkg.has_finish_award,
                    pkg.img_url, pkg.img_url_small, pkg.is_studying, pkg.course_num, pkg.has_right, pkg.name,
                    pkg.award_url).inPackage(pkg)
            models.add(MyStudyingModel().apply { cardPkgTitleItem = title })
            // Course and homework rows are gathered apart from models so they can be split at
            // MAX_ITEM_COUNT_OFPKG.
            val rows = arrayListOf<MyStudyingModel>()
            pkg.course_list?.forEach { course ->
                rows.add(MyStudyingModel().apply { cardPkgCourseItem = CardCpgCourseItem(course).inPackage(pkg) })
            }
            pkg.homework?.let { homework ->
                rows.add(MyStudyingModel().apply { cardPkgHomeworkItem = CardCpgHomeworkItem(homework).inPackage(pkg) })
            }
            // Example: 3 courses plus homework make 4 rows, so all 4 are shown and the homework
            // row is flagged last; with no courses and no homework, the title is flagged.
            if (rows.size <= MAX_ITEM_COUNT_OFPKG) {
                models.addAll(rows)
                // getData(it.type) returns the row's own item. Course and homework items went
                // through inPackage, which requires CardCpgBaseData, so the cast fits them.
                val last = rows.lastOrNull()?.let { it.getData(it.type) as? CardCpgBaseData } ?: title
                last.isLastItemOfPkg = true
            } else {
                // A package missing from expandState counts as collapsed.
                val expand = expandState[pkg.package_id] == true
                // Example: 6 courses plus homework make 7 rows. Collapsed shows rows 0–3 and
                // expanded shows all 7. Either way, rows 4–6 go into the bottom row's cached list.
                models.addAll(if (expand) rows else rows.subList(0, MAX_ITEM_COUNT_OFPKG))
                // toMutableList copies the slice, so cached no longer depends on rows.
                val cached = rows.subList(MAX_ITEM_COUNT_OFPKG, rows.size).toMutableList()
                models.add(MyStudyingModel().apply { cardPkgBottomItem = CardCpgBottomItem(expand, cached).inPackage(pkg) })
            }
        }

        /**
         * Returns the receiver so the call can chain onto a constructor, as in the title and row
         * builders.
         */
        private fun <T : CardCpgBaseData> T.inPackage(pkg: LearningCoursePackageCard): T {
            package_id = pkg.package_id
            package_name = pkg.name
            return this
        }
    }
}
