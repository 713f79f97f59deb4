/*
 * Retrofit endpoints that post team requests: adding a team owner, reminding the owner to edit the
 * study plan, and pushing the team's must-see content. Each answers with an HttpResult of
 * EmptNetData, and each full URL is used as given rather than resolved against the base URL.
 */
package app.sytafen.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.sytafen.entity.post.AddTeamOwnerWxPost;
import com.eltalix.yanxishe.modules.sytafen.entity.post.RemindTeamCreateMustSee;
import com.eltalix.yanxishe.modules.sytafen.entity.post.RemindTeamOwnerPlanCreate;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TeamApi {

    @POST("https://capi.api.example/team/wechat/team_owner/add")
    Flowable<HttpResult<EmptNetData>> addTeamOwnerWx(@Body AddTeamOwnerWxPost post);

    @POST("https://capi.api.example/team/remind/owner/edit/study/plan")
    Flowable<HttpResult<EmptNetData>> remindTeamOwnerPlan(@Body RemindTeamOwnerPlanCreate post);

    @POST("https://capi.api.example/team/mustsee/push")
    Flowable<HttpResult<EmptNetData>> pushTeamMustSee(@Body RemindTeamCreateMustSee post);
}
