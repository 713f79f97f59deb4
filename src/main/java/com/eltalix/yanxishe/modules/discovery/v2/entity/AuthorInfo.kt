package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 作者信息
 */
data class AuthorInfo(
        //职位
        @SerializedName("position")
        val imgUrl: String?,
        //名字
        @SerializedName("user_name")
        val userName: String?,
        //头像
        @SerializedName("head_img")
        val headImage: String?
): Serializable
