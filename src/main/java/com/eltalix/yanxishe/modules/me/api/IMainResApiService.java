package com.eltalix.yanxishe.modules.me.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.account.entity.ChargeTicketNetData;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 我的主页
 */

public interface IMainResApiService {

    /**
     * 优惠券 - 全部
     *
     * @param userId 用户id
     * @param pageNo page_no
     */
    @GET("https://course.app.example/ticket/all_tickets")
    Flowable<HttpResult<ChargeTicketNetData>> getAllTickets(
            @Query("user_id") String userId, @Query("page_no") int pageNo);
}
