/*
 * Holds the trimmed work record that the item view renders, and classifies it by resource_type;
 * any value other than the image or video constants, including null, is treated as text by the
 * item view.
 */
package com.eltalix.yanxishe.goodwork.entity

import android.text.TextUtils

import java.io.Serializable

/**
 * 作品信息（精简版）
 */
data class FineWorksCutInfo(
        /**资源类型   Image:图文形式   Video:视频形式*/
        val resource_type: String? = null,
        /**作品名称*/
        val works_name: String? = null,
        /**图文形式下显示的文字，内容*/
        val content_brief: String? = null,
        /**图文形式下的图片列表*/
        val img_list: List<String>? = null,
        /**跳转地址*/
        val jump_url: String? = null,
        /**视频形式下的封面图片*/
        val video_cover_img: String? = null,
) : Serializable {

    companion object {
        const val TYPE_IMAGE = "Image"
        const val TYPE_VIDEO = "Video"
        const val TYPE_TEXT = "Text"
    }

    /**
     * TextUtils.equals accepts null, and since TYPE_IMAGE is non-null, a null resource_type simply
     * yields false.
     */
    fun isImage(): Boolean {
        return TextUtils.equals(resource_type, TYPE_IMAGE)
    }

    fun isVideo(): Boolean {
        return TextUtils.equals(resource_type, TYPE_VIDEO)
    }
}
