package com.eltalix.yanxishe.modules.course.audio.entity

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel

/**
 * The card's type follows whichever of the three properties was assigned last. Assigning null
 * still switches the type.
 */
class CourseStudyingCardMode: AbsBaseMultiItemModel() {

    companion object {
        const val TYPE_STUDYING_STUDYING = 11
        const val TYPE_STUDYING_RECOMMEND = 12
        const val TYPE_STUDYING_STUDYING_EMPTY = 13
    }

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
     * Here position is matched against the TYPE_ constants, not a list index. Any other value
     * returns null.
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
