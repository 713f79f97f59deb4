/*
 * Schedule section holding a name, a navi_title, selectable modules and course items. The course
 * items serve as the list that BaseListNetData pages over.
 */
package com.eltalix.yanxishe.modules.course.content.entity.net

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.base.BaseListNetData
import java.io.Serializable

data class Schedule2024CourseNetData(
    val name:String?=null,
    val navi_title:String?=null,
    val modules:List<Module>?=null,
    val course_list: ArrayList<Schedule2024CourseItem>?=null
) : BaseListNetData<Schedule2024CourseItem>(), IBaseMultiItemEntity {

    /**
     * This reads course_list on every access, so the list is null whenever course_list is.
     */
    override val list: List<Schedule2024CourseItem>? get() = course_list



    data class Module(
        val name:String?=null,
        val module_id:Int=0):Serializable, IBaseMultiItemEntity{

        var isCheckSelect=false

    }
}
