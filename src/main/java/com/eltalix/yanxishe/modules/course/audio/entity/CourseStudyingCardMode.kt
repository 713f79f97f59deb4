/*
 * Turns course lists into cards for a multi-type list, where each card holds one payload and that
 * payload's setter stamps the card's type code. The two builders wrap each course metadata entry
 * in a StudyingCourse, marking the one whose id matches the playing id and flagging the first and
 * last entries of the group. getData takes a type code and returns the payload stored for it.
 */
package com.eltalix.yanxishe.modules.course.audio.entity

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel

class CourseStudyingCardMode: AbsBaseMultiItemModel() {

    companion object {
        /**
         * These type codes are written by the payload setters below and matched again in getData.
         */
        const val TYPE_STUDYING_STUDYING = 11
        const val TYPE_STUDYING_RECOMMEND = 12
        const val TYPE_STUDYING_STUDYING_EMPTY = 13

        /**
         * One card per course being studied, marked playing when it is the given course; with no
         * such course, a single empty card that leads to the given page.
         */
        fun buildPlayingCards(
            list: List<StudyingCourseMeta>?,
            jumpUrl: String?,
            playingId: String?
        ): MutableList<CourseStudyingCardMode> {
            // A null or empty list gives one empty card of type 13, so this builder never returns
            // an empty list.
            if (list.isNullOrEmpty()) {
                return mutableListOf(CourseStudyingCardMode().apply { groupEmpty = GroupEmpty(jumpUrl) })
            }
            return list.mapIndexed { index, meta ->
                CourseStudyingCardMode().apply { studyingCourse = buildCourse(list, index, meta, playingId) }
            }.toMutableList()
        }

        /** One card per recommended course, marked playing when it is the given course. */
        fun buildRecommendCards(
            list: List<StudyingCourseMeta>?,
            playingId: String?
        ): MutableList<CourseStudyingCardMode> {
            // Unlike the playing builder, null or empty input gives an empty list with no
            // placeholder card, so `list!!` is only reached when list is non-null.
            return (list ?: emptyList()).mapIndexed { index, meta ->
                CourseStudyingCardMode().apply { recommendCourse = buildCourse(list!!, index, meta, playingId) }
            }.toMutableList()
        }

        /**
         * For a list of three, index 0 is group first and index 2 is group last, while a single
         * entry is both. TextUtils.equals treats two null ids as equal.
         */
        private fun buildCourse(
            list: List<StudyingCourseMeta>,
            index: Int,
            meta: StudyingCourseMeta,
            playingId: String?
        ) = StudyingCourse(
            meta,
            android.text.TextUtils.equals(meta.course_id, playingId),
            index == 0,
            index == list.size - 1
        )
    }

    /**
     * Each setter overwrites type, so the payload set last decides what getData returns; the other
     * payload fields keep their values.
     */
    var studyingCourse: StudyingCourse? = null
            set(value) {
                field = value
                this.type = TYPE_STUDYING_STUDYING
            }

    var recommendCourse: StudyingCourse? = null
        set(value) {
            field = value
            this.type = TYPE_STUDYING_RECOMMEND
        }

    var groupEmpty: GroupEmpty? = null
        set(value) {
            field = value
            this.type = TYPE_STUDYING_STUDYING_EMPTY
        }

    /**
     * The argument is compared with type codes, not list indices, and any other value yields null.
     */
    override fun getData(position: Int): IBaseMultiItemEntity? {
        return when (position) {
            TYPE_STUDYING_STUDYING -> {
                studyingCourse
            }

            TYPE_STUDYING_RECOMMEND -> {
                recommendCourse
            }

            TYPE_STUDYING_STUDYING_EMPTY -> {
                groupEmpty
            }

            else -> null
        }
    }

}
