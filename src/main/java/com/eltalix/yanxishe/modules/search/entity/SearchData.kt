/*
 * A single Serializable class stands for every kind of search-screen row. Whichever payload field
 * is set decides the view type that a multi-type adapter reads through getItemType. Companion
 * factories build category-title rows and colored divider rows, and one helper checks the type of
 * a list's last entry. getItemType recomputes the type on every call and stores it in the mutable
 * type field, so changing payload fields after creation changes the reported type.
 */
package com.eltalix.yanxishe.modules.search.entity

import android.graphics.Color
import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.eltalix.astonmartin.ListUtils
import com.eltalix.yanxishe.entity.CourseBase
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoHotItem
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTopicItem
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel
import com.eltalix.yanxishe.modules.search.entity.net.ArticleSearch
import java.io.Serializable

class SearchData : MultiItemEntity, Serializable {

    companion object {
        const val TYPE_HINT_TITLE = 1
        const val TYPE_HINT_ITEM = 2
        const val TYPE_CATEGORY_TITLE = 3
        const val TYPE_LINE = 5
        const val TYPE_SHORT_VIDEO_HOT = 6
        const val TYPE_SMALL_ICON_COURSE = 9
        const val TYPE_SET_COURSE = 13//套课type
        /**
         * Evaluates to 13 * 10 + 1 = 131, well outside the small values used by the other
         * constants.
         */
        const val TYPE_COURSE_PACKAGE = TYPE_SET_COURSE * 10 + 1//课程包type
        const val TYPE_EMPTY = 10
        const val TYPE_ARTICLE = 11
        const val TYPE_TOPIC = 12
        /**
         * A fresh instance has empty hint strings and null payloads, so with only
         * searchResultTypeTitle set, getItemType falls through to TYPE_CATEGORY_TITLE. The request
         * id is stored both inside the title object and on the row.
         */
        fun createSearchResultTitle(searchResultType: String, totalCount: Int, index: Int, requestId: String): SearchData {
            val data = SearchData()
            data.searchResultTypeTitle = SearchResultTypeTitle(searchResultType, totalCount, index, requestId)
            data.request_id = requestId
            return data
        }

        /**
         * The three presets differ only in color. All of them go through createDividerLine, whose
         * rows resolve to TYPE_LINE.
         */
        fun createLightDivider(height: Float): SearchData {
            return createDividerLine(height, Color.parseColor("#f8f8f8"))
        }

        fun createGreyDivider(height: Float): SearchData {
            return createDividerLine(height, Color.parseColor("#dfdfdf"))
        }

        fun createPaleDivider(height: Float): SearchData {
            return createDividerLine(height, Color.parseColor("#f5f5f5"))
        }

        fun createDividerLine(height: Float, color: Int): SearchData {
            val data = SearchData()
            data.dividerLine = SearchResultDividerLine(height, color)
            return data
        }

        /**
         * An empty list gives false. Otherwise the last entry's getItemType is recomputed and
         * compared. For example, a list ending in a divider row with itemType 5 gives true.
         */
        fun isLastItemOfType(searchDatas: List<SearchData>, itemType: Int): Boolean {
            if (ListUtils.isEmpty(searchDatas)) {
                return false
            }

            return searchDatas[searchDatas.size - 1]?.itemType == itemType
        }
    }

    /**
     * Holds the most recently computed type. It starts at 0, which getItemType returns when no
     * payload field is set.
     */
    var type = 0
    var hintTitle: String = ""
    var hintKey: String = ""
    var searchWord: String? = null
    var searchResultTypeTitle: SearchResultTypeTitle? = null
    var dividerLine: SearchResultDividerLine? = null
    var shortVideoHotItem: ShortVideoHotItem? = null
    var isEmptyView = false
    var articleSearch: ArticleSearch? = null
    var topicItem: DiscoveryTopicItem? = null
    var request_id: String = ""
    /**
     * Checks run in a fixed order and the first match wins. A hintTitle "x" with an empty hintKey
     * gives 1, and both set gives 2. A row with both courseBase and dividerLine gives 9, because
     * the course check comes first. discoveryModel is checked last and returns its own type
     * without storing it in the type field.
     */
    override fun getItemType(): Int {
        if (!TextUtils.isEmpty(hintTitle) && TextUtils.isEmpty(hintKey))
            type = TYPE_HINT_TITLE
        else if (!TextUtils.isEmpty(hintTitle) && !TextUtils.isEmpty(hintKey))
            type = TYPE_HINT_ITEM
        else if (courseBase != null)
            type = TYPE_SMALL_ICON_COURSE
        else if (shortVideoHotItem != null)
            type = TYPE_SHORT_VIDEO_HOT
        else if (dividerLine != null)
            type = TYPE_LINE
        else if (isEmptyView)
            type = TYPE_EMPTY
        else if (articleSearch != null)
            type = TYPE_ARTICLE
        else if (topicItem != null)
            type = TYPE_TOPIC
        else if (searchResultTypeTitle != null)
            type = TYPE_CATEGORY_TITLE
        else if (discoveryModel != null) {
            return discoveryModel!!.type
        }
        return type
    }

    var keyWords: List<String>? = null


    var courseBase: CourseBase? = null

    var coursePosition: Int = 0

    var isRecommend: Boolean = false

    var discoveryModel: DiscoveryModel? = null
}
