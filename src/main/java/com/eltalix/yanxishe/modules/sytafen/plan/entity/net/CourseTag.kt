package com.eltalix.yanxishe.modules.sytafen.plan.entity.net

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// 课程类索引
data class CourseTag(@SerializedName("name")
                     var name: String? = "",
                     @SerializedName("id")
                     var id: String? = "",

                     @SerializedName("column_type")
                     var columnType: Int? = 0,
                     var selected: Boolean? = false) : Serializable
