package com.eltalix.yanxishe.modules.note.entity.net

import java.io.Serializable

/**
 * des: 作者信息实体
 *
 */
data class NoteAuthor(
        /** 帖子所属社区id **/
        var community_id: String? = "",
        /** 用户头像地址 **/
        var head_img: String? = "",
        /** 用户头像缩放尺寸 **/
        var height_scale: Float? = 1f,
        /** 用户昵称缩放尺寸 **/
        var scale: Float? = 4f,
        /** 用户等级图片地址 **/
        var icon_url: String? = "",
        /** 用户等级页面跳转地址 **/
        var jump_url: String? = "",
        /** 用户昵称 **/
        var user_name: String? = "",
        /** 用户唯一标识 **/
        var user_id: String? = "",
        /** 用户标签名 **/
        var user_title: String? = "",
        /** 用户标签跳转地址 **/
        var user_title_url: String? = ""

) : Serializable
