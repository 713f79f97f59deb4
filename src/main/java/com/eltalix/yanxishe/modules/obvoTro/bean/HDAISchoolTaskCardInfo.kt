/*
 * Holds a task card's texts, image, link targets and numeric status, all nullable and
 * Java-serializable.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class HDAISchoolTaskCardInfo(
        val button_text:String?,
        val image_url:String?,
        val page_url:String?,
        val sub_title:String?,
        val title:String?,
        val button_page_url:String?,
        val task_status:Int?
):Serializable
