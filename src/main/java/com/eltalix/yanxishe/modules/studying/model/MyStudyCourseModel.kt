/*
 * Turns study-list entries into rows for a multi-type list. Each instance holds one payload, and
 * assigning any payload property also sets the inherited type to that payload's view type. The
 * companion factories walk a list of StudyItemBean, switch on item_type, and emit rows in input
 * order. Package, appraise and taste-package cards are each followed by one child row per
 * contained course. getData(type) later hands back the payload that matches a type, or null for a
 * type it does not know.
 */
package com.eltalix.yanxishe.modules.studying.model

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel
import com.eltalix.yanxishe.modules.studying.entity.item.CardStudyAppraise
import com.eltalix.yanxishe.modules.studying.entity.item.CardStudySytafen
import com.eltalix.yanxishe.modules.studying.entity.item.CardStudyCourse
import com.eltalix.yanxishe.modules.studying.entity.item.CardStudyPackage
import com.eltalix.yanxishe.modules.studying.entity.item.MyStudyingCourseEmptyItem
import com.eltalix.yanxishe.modules.studying.entity.item.PackageCourseItem
import com.eltalix.yanxishe.modules.studying.entity.item.SimpleCourse
import com.eltalix.yanxishe.modules.studying.entity.item.StudyItemBean

class MyStudyCourseModel : AbsBaseMultiItemModel() {

    /**
     * View-type keys that the setters below write and getData switches on; the empty-state row
     * uses 41, apart from the 1–6 range.
     */
    companion object {
        const val TYPE_MY_STUDYING_COURSE_ITEM = 1
        const val TYPE_MY_STUDYING_PACKAGE_ITEM = 2
        const val TYPE_MY_STUDYING_COLLEARN_ITEM = 3
        const val TYPE_MY_STUDYING_APPRAISE_ITEM = 4
        const val TYPE_MY_STUDYING_PACKAGE_COURSE_ITEM_TYPE = 5
        const val TYPE_MY_STUDYING_SIMPLE_COURSE = 6
        const val TYPE_MY_STUDYING_COURSE_EMPTY_ITEM = 41

        /**
         * Keeps only "sytafen" items, in their order, and drops every other type. A null list,
         * or one with no sytafen items, yields an empty list with no empty-state row.
         */
        fun fromSytafenItems(items: List<StudyItemBean>?): List<MyStudyCourseModel> {
            val models = arrayListOf<MyStudyCourseModel>()
            items?.forEachIndexed { _, it ->
                if (it.item_type == "sytafen") {
                    models.add(MyStudyCourseModel().apply { this.mStudySytafen = it.sytafen })
                }
            }
            return models
        }


        /**
         * Unknown item_type values produce no row. For example, [course, package holding 3
         * courses] gives 1 + 1 + 3 = 5 rows, and only the third child row has its last-item flag
         * set.
         */
        fun fromStudyItems(items: List<StudyItemBean>?, startLearnUrl: String?): List<MyStudyCourseModel> {
            val models = arrayListOf<MyStudyCourseModel>()
            // pos is the index in the input list, not in the output. With [course, package of 2,
            // appraise], the appraise card gets position 2 but lands at row 4, because the
            // package's children come before it.
            items?.forEachIndexed { pos, it ->
                when (it.item_type) {
                    "course" -> {
                        models.add(MyStudyCourseModel().apply { this.mStudyCourse = it.course })
                    }
                    "package" -> {
                        models.add(MyStudyCourseModel().apply {
                            // Plain and taste packages share TYPE_MY_STUDYING_PACKAGE_ITEM;
                            // package_type (1 here, 5 for taste packages) is what tells them
                            // apart. The position and package_type values are set on the object
                            // now held by mStudyPackage.
                            this.mStudyPackage = it.boutique_package
                            this.mStudyPackage?.position = pos
                            this.mStudyPackage?.package_type = 1
                        })

                        // Each child row pairs the course with the package_id of its parent, so
                        // the row can refer back to the package it belongs to.
                        it.boutique_package?.course_list?.forEachIndexed { index, course ->
                            val lastIndex = it.boutique_package.course_list.lastIndex
                            models.add(MyStudyCourseModel().apply {
                                val packageCourseItem = PackageCourseItem(
                                        course,
                                        "系列课",
                                        it.boutique_package.package_id,
                                        index == lastIndex)
                                mPackageCourseItem = packageCourseItem
                            })
                        }

                    }

                    "one_course_card" -> {
                        models.add(MyStudyCourseModel().apply { this.mSimpleCourseCard = it.one_course_card })
                    }

                    "appraise" -> {
                        models.add(MyStudyCourseModel().apply {
                            this.mStudyAppraise = it.appraise
                            this.mStudyAppraise?.position = pos
                        })
                        // Appraise children get the same kind of child row as packages, but with a
                        // different label and with the appraise id as the parent id.
                        it.appraise?.course_list?.forEachIndexed { index, course ->
                            val lastIndex = it.appraise.course_list.lastIndex

                            models.add(MyStudyCourseModel().apply {
                                val packageCourseItem = PackageCourseItem(
                                        course!!,
                                        "课评",
                                        it.appraise.id,
                                        index == lastIndex)
                                mPackageCourseItem = packageCourseItem
                            })
                        }
                    }

                    "taste_package" -> {
                        models.add(MyStudyCourseModel().apply {
                                this.mStudyPackage = it.taste_package
                                this.mStudyPackage?.position = pos
                                this.mStudyPackage?.package_type = 5
                        })
                        // The same expansion as for plain packages, using taste_package's course
                        // list and package_id; taste holds that list's last index.
                        it.taste_package?.course_list?.forEachIndexed { index, course ->
                            val taste = it.taste_package.course_list.lastIndex
                            models.add(MyStudyCourseModel().apply {
                                val taste_package = PackageCourseItem(
                                        course,
                                        "系列课",
                                        it.taste_package.package_id,
                                        index == taste)
                                mPackageCourseItem = taste_package
                            })
                        }
                    }

                    else -> {
                    }

                }
            }
            // The empty-state row is added only when nothing produced a row, which covers null
            // items, an empty list, or a list of only unknown types.
            if (models.isEmpty()) {
                models.add(MyStudyCourseModel().apply {
                    myStudyingCourseEmptyItem = MyStudyingCourseEmptyItem(startLearnUrl)
                })
            }
            return models
        }


    }

    /**
     * Each setter writes type before storing the value. If two payloads are assigned, the later
     * assignment decides type, and so which payload the adapter asks getData for.
     */
    var mStudyCourse: CardStudyCourse? = null
        set(value) {
            type = TYPE_MY_STUDYING_COURSE_ITEM
            field = value
        }

    var mStudyPackage: CardStudyPackage? = null
        set(value) {
            type = TYPE_MY_STUDYING_PACKAGE_ITEM
            field = value
        }

    var mStudySytafen: CardStudySytafen? = null
        set(value) {
            type = TYPE_MY_STUDYING_COLLEARN_ITEM
            field = value
        }

    var mStudyAppraise: CardStudyAppraise? = null
        set(value) {
            type = TYPE_MY_STUDYING_APPRAISE_ITEM
            field = value
        }

    var mPackageCourseItem: PackageCourseItem? = null
        set(value) {
            type = TYPE_MY_STUDYING_PACKAGE_COURSE_ITEM_TYPE
            field = value
    }

    var mSimpleCourseCard: SimpleCourse? = null
        set(value) {
            type = TYPE_MY_STUDYING_SIMPLE_COURSE
            field = value
        }

    var myStudyingCourseEmptyItem: MyStudyingCourseEmptyItem? = null
        set(value) {
            type = TYPE_MY_STUDYING_COURSE_EMPTY_ITEM
            field = value
        }

    /**
     * Called with the row's type; the payload whose setter last set that type comes back, and any
     * type outside the constants gives null.
     */
    override fun getData(type: Int): IBaseMultiItemEntity? {
        return when (type) {
            TYPE_MY_STUDYING_COURSE_ITEM -> mStudyCourse
            TYPE_MY_STUDYING_PACKAGE_ITEM -> mStudyPackage
            TYPE_MY_STUDYING_COLLEARN_ITEM -> mStudySytafen
            TYPE_MY_STUDYING_APPRAISE_ITEM -> mStudyAppraise
            TYPE_MY_STUDYING_PACKAGE_COURSE_ITEM_TYPE -> mPackageCourseItem
            TYPE_MY_STUDYING_SIMPLE_COURSE -> mSimpleCourseCard
            TYPE_MY_STUDYING_COURSE_EMPTY_ITEM -> myStudyingCourseEmptyItem
            else -> null
        }
    }
}
