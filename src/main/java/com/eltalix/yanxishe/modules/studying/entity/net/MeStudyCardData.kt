/*
 * Models one study card whose card_type string selects which of the two nested card objects
 * applies, and derives the text for the card's right-hand link from that type and content.
 */
package com.eltalix.yanxishe.modules.studying.entity.net

import java.io.Serializable

data class MeStudyCardData(
        //卡片id
         var cardId: Int = 0,
         //名称
         var card_name: String? = null,
         //卡片类型
         var card_type: String? = null,
         //跳转链接
         var right_jump_url: String? = null,

         //学习课程的课程卡片
         var learning_course_card: LearningCourseCard? = null,
         //精华课程

        var learning_boutique_package_card: LearningCoursePackageCard? = null) : Serializable{

    companion object {
        //学习课程卡片
        const val CARD_TYPE_LEARNING_COURSE: String = "learning_course"
        //精华课程卡片
        const val CARD_TYPE_LEARNING_COURSE_PACKAGE: String = "learning_boutique_package"
    }

    /**
     * Gives a label only for a learning-course card with a non-empty course list; every other
     * type, and any null card or list, gives null.
     */
    fun getCardRightTxt(): String?{
        if(card_type == CARD_TYPE_LEARNING_COURSE){
            // Comparing with true turns the null from a missing card or list into false.
            if (learning_course_card?.learning_course_list?.isNotEmpty()== true){
                return "全部课程"
            }
        }
        return null
    }
}
