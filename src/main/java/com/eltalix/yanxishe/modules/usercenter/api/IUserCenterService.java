/*
 * Retrofit service for the self-introduction video: one POST for the first upload and one for
 * later updates, both sending an UpdateVideoInfo as the request body and returning a Flowable of
 * HttpResult with an empty payload.
 */
package com.eltalix.yanxishe.modules.usercenter.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.usercenter.entity.UpdateVideoInfo;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IUserCenterService {

	/**
	 * 首次上传个人自我介绍视频
	 * @param updateVideoInfo 视频信息
	 * @return 请求结果
	 */
	@POST("https://user.service.example/intro_video/upload_intro_video")
	Flowable<HttpResult<EmptNetData>> uploadIntroVideo(@Body UpdateVideoInfo updateVideoInfo);

	/**
	 * 更新自我介绍视频
	 * @param updateVideoInfo 视频信息
	 * @return 请求结果
	 */
	@POST("https://user.service.example/intro_video/update_intro_video")
	Flowable<HttpResult<EmptNetData>> updateIntroVideo(@Body UpdateVideoInfo updateVideoInfo);
}
