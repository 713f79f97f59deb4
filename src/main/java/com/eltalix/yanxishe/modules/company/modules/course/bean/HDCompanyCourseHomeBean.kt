/*
 * Carries the whole course home response in one object: banners, a live section, a two-level list
 * of category entries and per-category course sections. Any of these may be null, so readers must
 * check each before use.
 */
package com.eltalix.yanxishe.modules.company.modules.course.bean

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.company.entity.HeadBanner
import com.eltalix.yanxishe.modules.company.modules.mine.entity.HDCompanyGoldPlaceBean
import com.eltalix.yanxishe.modules.company.modules.study.entity.BannerBean
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyLiveCardData

import java.util.ArrayList

/**
 * 课程分类数据
 */
data class HDCompanyCourseHomeBean(
//        头 Banner
        val head_banner: HeadBanner?,
//        头部 Banner
        val banner_list: ArrayList<BannerBean>?,
//        精彩直播
        val live_class: HDCompanyLiveCardData?,
//        一级分类
        val category: List<List<HDCompanyGoldPlaceBean>>?,
//        课程列表
        val course_list: ArrayList<HDCompanyCourseMostBean>?
) : BaseNetData() {
    /**
     * Returns false whatever the content, even when course_list is empty or null.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
