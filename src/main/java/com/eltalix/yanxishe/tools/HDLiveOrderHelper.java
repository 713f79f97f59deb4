/*
 * Books a live course, or a bespeak object, through OrderApiService and reports the outcome to an
 * OnOrderResultListener; it also posts calendar requests on RxBus. orderCourse and orderWithObject
 * both funnel into placeOrder. placeOrder builds a LiveOrderPost, subscribes to bespeakCourse
 * through HttpRxCom and relays the result to the listener.
 */
package com.eltalix.yanxishe.tools;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.course.live.api.OrderApiService;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameNotice;
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder;
import com.eltalix.yanxishe.modules.course.live.entity.post.LiveOrderPost;

/**
 * @Title: HDLiveOrderHelper
 */

public class HDLiveOrderHelper {

    public static void orderWithObject(JsonObject bespeakObj, String pid, OnOrderResultListener listener) {
        placeOrder(null, pid, bespeakObj, listener);
    }

    private static void placeOrder(String courseId, String pid, JsonObject bespeakObj, OnOrderResultListener listener) {
        // With neither a course id nor a bespeak object nothing is sent and the listener is never
        // called.
        if (TextUtils.isEmpty(courseId) && bespeakObj == null) return;
        OrderApiService orderApiService = HttpRestManager.getInstance().createService(OrderApiService.class);
        LiveOrderPost liveOrderPost = new LiveOrderPost();
        // If both were given, only the bespeak object would be set and the course id dropped.
        if (bespeakObj != null) {
            liveOrderPost.setBespeak_obj(bespeakObj);
        } else if (!TextUtils.isEmpty(courseId)) {
            liveOrderPost.setCourse_id(courseId);
        }
        liveOrderPost.setPid(pid);
        HttpRxCom.subscribeWithCallback(orderApiService.bespeakCourse(liveOrderPost), new CallBackBinder<LiveOrder>() {
            @Override
            public void onSuccess(int http_code, LiveOrder res_data) {
                // A success with no body is dropped, so the listener hears neither success nor
                // failure.
                if (res_data == null) {
                    return;
                }
                if (listener != null) {
                    listener.onOrderSuccess(res_data);
                }
            }

            @Override
            public void onFail(int http_code, Throwable t) {
                // The HTTP code and throwable are not passed on; the listener only learns that the
                // order failed.
                if (listener != null) {
                    listener.onOrderFail();
                }
            }
        });
    }

    public static void orderCourse(String courseId, String pid, OnOrderResultListener listener) {
        placeOrder(courseId, pid, null, listener);
    }

    /**
     * Sends the request as an Intent posted on RxBus, not as a system broadcast; the notice
     * travels as a Serializable extra under bundle_key_calender_data.
     */
    public static void addCalendarEvent(CoinGameNotice coinGameNotice) {
        Intent intent = new Intent("RECEIVER_ACTION_ADD_CALENDER_EVENT");
        Bundle extras = new Bundle();
        extras.putSerializable("bundle_key_calender_data", coinGameNotice);
        intent.putExtras(extras);
        RxBus.getDefault().post(intent);
    }

    public interface OnOrderResultListener {
        void onOrderSuccess(LiveOrder liveOrder);

        void onOrderFail();
    }
}
