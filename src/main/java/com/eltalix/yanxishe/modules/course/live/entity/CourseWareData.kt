/*
 * Network response that holds the courseware list and a share_with_qrcode flag; it never reports
 * more pages.
 */
package com.eltalix.yanxishe.modules.course.live.entity

import com.eltalix.connect.bean.BaseNetData

data class CourseWareData (var courseware_list: List<CourseWareMeta>?):BaseNetData(){
    override fun hasMoreData(): Boolean {
        return false
    }

    var share_with_qrcode : Int? = 0
}
