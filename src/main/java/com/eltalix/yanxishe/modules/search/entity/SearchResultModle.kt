/*
 * Turns a network search response into list rows for a multi-type list. buildResults walks
 * data_list and keeps each item whose data_type_name equals the module name of one of the objects
 * it carries. Each kept item becomes one row holding one typed payload. Every payload also gets
 * the response's other_obj and the search keyword. Assigning a payload also sets the row's type,
 * and getData later uses that type constant to return the matching payload.
 */
package com.eltalix.yanxishe.modules.search.entity

import android.text.TextUtils

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity
import com.eltalix.yanxishe.modules.search.entity.net.SearchResult

class SearchResultModle : AbsBaseMultiItemModel() {
    companion object {
        const val TYPE_SEARCH_COURSE = 1//课程
        const val TYPE_SEARCH_COURSE_PKG = 2//精品课程
        const val TYPE_SEARCH_COURSE_APPRAISE = 3//课程鉴赏
        const val TYPE_SEARCH_SHORT_VIDEO = 4//动态

        /**
         * Returns an empty list when result or its data_list is null. Branches are tried in order,
         * so the first matching module name wins. Items that match no branch are dropped. Because
         * TextUtils.equals counts two nulls as equal, an item with no data_type_name and no
         * course_obj lands in the course branch.
         */
        fun buildResults(result: SearchResult?, keyWord: String?): List<SearchResultModle> {
            var results = mutableListOf<SearchResultModle>()
            result?.data_list?.let {
                for (item in it) {
                    if (TextUtils.equals(item.data_type_name, item.course_obj?.getModuleName())) {
                        var modle = SearchResultModle()
                        modle.course = CourseSearchResult(
                            result?.other_obj,
                            item.course_obj?.summary_obj,
                            keyWord
                        )
                        // skuMode is copied onto the payload here, before
                        // BaseCourseItemEntity.buildEntity is called with course_obj and the same
                        // payload.
                        modle.course?.skuMode = item.course_obj?.sku_mode
                        BaseCourseItemEntity.buildEntity(item.course_obj, modle.course)
                        results.add(modle)
                    } else if (TextUtils.equals(item.data_type_name, item.course_appraise_obj?.moduleName)) {
                        var modle = SearchResultModle()
                        modle.rallaLor = AppraiseSearchResult(
                            result?.other_obj,
                            item.course_appraise_obj,
                            keyWord
                        )
                        results.add(modle)
                    } else if (TextUtils.equals(item.data_type_name, item.boutique_obj?.getModuleName())) {
                        var modle = SearchResultModle()
                        modle.coursePackage = CoursePkgSearchResult(
                            result?.other_obj,
                            item.boutique_obj,
                            keyWord
                        )
                        results.add(modle)
                    } else if (TextUtils.equals(item.data_type_name, item.svideo_obj?.getModuleName())) {
                        var modle = SearchResultModle()
                        modle.courseShortVideo = ShortVideoSearchResult(
                            result?.other_obj,
                            item.svideo_obj,
                            keyWord
                        )
                        results.add(modle)
                    }
                }
            }
            return results
        }
    }

    /**
     * Each payload setter writes its own type constant before storing the value. Assigning null
     * still changes type, and when several payloads are set, the last one assigned decides the
     * type.
     */
    var course: CourseSearchResult? = null
        set(value) {
            type = TYPE_SEARCH_COURSE
            field = value
        }
    var coursePackage: CoursePkgSearchResult? = null
        set(value){
            type = TYPE_SEARCH_COURSE_PKG
            field = value
        }

    var rallaLor: AppraiseSearchResult? = null
        set(value) {
            type = TYPE_SEARCH_COURSE_APPRAISE
            field = value
        }
    var courseShortVideo: ShortVideoSearchResult? = null
        set(value) {
            type = TYPE_SEARCH_SHORT_VIDEO
            field = value
        }

    /**
     * Returns the payload whose type constant equals the argument. For example, 3 returns
     * rallaLor, and any value outside 1 to 4 returns null.
     */
    override fun getData(position: Int): IBaseMultiItemEntity? {
        when (position) {
            TYPE_SEARCH_COURSE -> return course
            TYPE_SEARCH_COURSE_PKG -> return coursePackage
            TYPE_SEARCH_COURSE_APPRAISE -> return rallaLor
            TYPE_SEARCH_SHORT_VIDEO -> return courseShortVideo
        }
        return null
    }
}
