package com.eltalix.yanxishe.modules.company.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.company.entity.bean.SharePageUrl
import com.eltalix.yanxishe.modules.company.modules.course.bean.HDCompanyCourseCategoryListBean
import com.eltalix.yanxishe.modules.company.modules.course.bean.HDCompanyCourseHomeBean
import com.eltalix.yanxishe.modules.company.modules.course.bean.HDCompanyLiveListResData
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyStudyingCourseData

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * G端学习tab相关接口
 * 包括 课程分类、直播列表
 */
interface KCompanyStudyApi {

    /** 综合分类栏*/
    @GET("https://tob.academy.example/course/tags")
    suspend fun getCourseTags(@Query("user_id") user_id: String?): HttpResult<HDCompanyCourseCategoryListBean>?

    /** 课程列表*/
    @GET("https://tob.academy.example/course/course_home")
    suspend fun getCourseHome(@Query("user_id") user_id: String?): HttpResult<HDCompanyCourseHomeBean>?

    /** 直播列表*/
    @GET("https://tob.academy.example/course/live_classes")
    suspend fun getLiveClasses(@Query("user_id") userId: String?,@Query("company_id") company_id: String?): HttpResult<HDCompanyLiveListResData>?

    /** 在学课程*/
    @GET("https://tob.academy.example/course/study")
    suspend fun getStudyingCourse(@Query("user_id") user_id: String?): HttpResult<HDCompanyStudyingCourseData>?

    /** 获取分享海报 连接*/
    @GET("https://course.academy.example/share/get_page_url")
    suspend fun getSharePageUrl(@Query("user_id") user_id: String?, @Query("share_info") share_info :String?): HttpResult<SharePageUrl>?
}
