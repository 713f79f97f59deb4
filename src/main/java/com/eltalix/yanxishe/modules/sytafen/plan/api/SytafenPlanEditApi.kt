/*
 * Declares the Retrofit service for reading and editing a study plan, with one suspend function
 * per endpoint. Each annotation carries a full address, so the client's base URL is not used for
 * these calls. The two reads send the plan id, and for the config also the team id, as query
 * parameters. Each edit posts an operation object as the JSON body. Live and course edits return
 * the refreshed plan detail, exercise edits return the exercise list, and basic-info and publish
 * edits return empty data.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.CourseOperation
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.ExerciseOperation
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.HopeOperation
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.LiveOperation
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PublishOperation
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.AnchorInfo
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.ExerciseListData
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.PlanConfigData
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.PlanDetail

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every result is a nullable HttpResult, so callers must handle both a null response and the
 * wrapped payload. A null Long query argument is left out of the request by Retrofit rather than
 * sent as a value.
 */
interface SytafenPlanEditApi {

    /**
     * 获取新版计划详情
     *
     * @param planId 计划id
     * @return 新版计划详情
     */
    @GET("https://capi.study.example/team/study/plan/detail")
    suspend fun getPlanDetail(@Query("plan_id") planId: Long?): HttpResult<PlanDetail>?

    /**
     * 获取新版计划配置
     *
     * @param planId 计划id
     * @return 新版计划配置
     */
    @GET("https://capi.study.example/team/study/plan/conf")
    suspend fun getPlanConfig(@Query("plan_id") planId: Long?, @Query("team_id") teamId: Long?): HttpResult<PlanConfigData>?

    /**
     * 操作直播
     *
     * @param liveOperation 直播操作
     * @return 计划详情
     */
    @POST("https://capi.study.example/team/study/plan/sytafen/oper")
    suspend fun operateLive(@Body liveOperation: LiveOperation): HttpResult<PlanDetail>?

    /**
     * 打卡练习操作
     *
     * @param exerciseOperation 练习操作
     * @return 练习列表
     */
    @POST("https://capi.study.example/team/study/plan/exercise/oper")
    suspend fun operateExercise(@Body exerciseOperation: ExerciseOperation): HttpResult<ExerciseListData>?

    /**
     * 基本信息操作
     *
     * @param hopeOperation 基本信息更新操作
     * @return 空内容
     */
    @POST("https://capi.study.example/team/study/plan/basic/oper")
    suspend fun operateBasic(@Body hopeOperation: HopeOperation): HttpResult<EmptNetData>?

    /**
     * 计划发布
     *
     * @param publishOperation 计划发布
     * @return 空内容
     */
    @POST("https://capi.study.example/team/plan/publish")
    suspend fun publishPlan(@Body publishOperation: PublishOperation): HttpResult<EmptNetData>?

    /**
     * 获取前序主讲信息
     *
     * @param planId 计划id
     * @return 前序主讲信息
     */
    @GET("https://capi.study.example/team/study/plan/bind/sytafen/prepose")
    suspend fun getAnchorInfo(@Query("plan_id") planId: Long?): HttpResult<AnchorInfo>?

    /**
     * 课程操作
     */
    @POST("https://capi.study.example/team/study/plan/course/oper")
    suspend fun operateCourse(@Body courseoperation: CourseOperation): HttpResult<PlanDetail>?
}
