package com.eltalix.yanxishe.goodwork.entity

import java.io.Serializable

/**
 * 精彩作品
 */
data class DiscoveryGoodWork(
    //精彩作品信息
    val fine_works_base_info: FineWorksBaseInfo? = null,
    //精彩作品剪切信息
    val fine_works_cut_info: FineWorksCutInfo? = null,
    //跳转到作品详情地址
    val detail_jump_url: String? = null,
    //跳转到进入精彩作品页面地址
    val all_jump_url: String? = null,
    //跳转到进入精彩作品页面文字
    val more_word: String? = null,
    //精彩作品标题
    val model_title: String? = null

) : Serializable
