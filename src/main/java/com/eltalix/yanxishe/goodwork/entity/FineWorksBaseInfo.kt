package com.eltalix.yanxishe.goodwork.entity

import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean

import java.io.Serializable

/**
 * 作品基础数据
 */
data class FineWorksBaseInfo(
    //用户基本信息
    val author_info: UserBaseInfoBean.UserBaseInfo? = null,
    //点赞数
    val thumb_num: Long = 0,
    //评论数
    val comment_num: Long = 0

) : Serializable
