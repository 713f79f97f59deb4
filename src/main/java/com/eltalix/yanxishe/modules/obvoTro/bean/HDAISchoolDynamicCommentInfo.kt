/*
 * Holds one serializable comment entry with its head info, text, shared info and page url, and
 * carries its like and comment counts both as numbers and as ready-made strings.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

/**
 * is_thumb is the only var, so it can be changed in place after the object is built. share_params
 * defaults to null when omitted.
 */
data class HDAISchoolDynamicCommentInfo(val base: HDAISchoolDynamicHeadInfo?,
                                        val content: String?,
                                        val all_info: AllInfo?,
                                        val page_url: String?,
                                        val like_num: Int?,
                                        var is_thumb: Int?,
                                        val like_num_str: String?,
                                        val comment_num: Int?,
                                        val comment_num_str: String?,
                                        val comment_id: String?,
                                        val share_params: String? = null) : Serializable
