/*
 * Books a live course for a phone number and relays the server's LiveOrder, or a failure, to an
 * OrderCallback. The booking is keyed either by a JSON booking object or by a course id. Both
 * public request methods funnel into doRequestOrder, which fills a LiveOrderPost and subscribes
 * the bookCourse call through HttpResultMerger. Separately, addCalendarEvent broadcasts a
 * CoinGameNotice on RxBus wrapped in an Intent.
 */
package com.eltalix.yanxishe.tools;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameNotice;
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder;
import com.eltalix.yanxishe.modules.course.live.entity.post.LiveOrderPost;

import callback.HttpCallback;
import app.event.RxBus;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.live.LiveOrderApi;

public class LiveOrderHelper {
    public interface OrderCallback {
        void onOrder(LiveOrder liveOrder);

        void onError();
    }

    public static void requestOrder(JsonObject param, String phoneNumber,
                                    final OrderCallback callback) {
        doRequestOrder(null, phoneNumber, param, callback);
    }

    private static void doRequestOrder(String courseId, String phoneNumber, JsonObject param,
                                       final OrderCallback callback) {
        // With neither key given, the request is dropped silently and the callback is never
        // called.
        if (TextUtils.isEmpty(courseId) && null == param) {
            return;
        }

        LiveOrderApi api = HttpRestManager.getInstance().createService(LiveOrderApi.class);

        LiveOrderPost post = new LiveOrderPost();
        // When both are given the JSON object wins and the course id is not sent; each public
        // method passes only one of them.
        if (null != param) {
            post.setBespeak_obj(param);
        } else if (!TextUtils.isEmpty(courseId)) {
            post.setCourse_id(courseId);
        }
        post.setPid(phoneNumber);

        HttpResultMerger.subscribeWithCallback(api.bookCourse(post), new HttpCallback<LiveOrder>() {
            @Override
            public void onSuccess(int code, LiveOrder liveOrder) {
                // A null body ends here without calling either callback method.
                if (liveOrder == null) {
                    return;
                }
                if (null != callback) {
                    callback.onOrder(liveOrder);
                }
            }

            @Override
            public void onFail(int code, Throwable error) {
                if (null != callback) {
                    callback.onError();
                }
            }
        });
    }

    public static void requestOrderByCourse(String courseId, String phoneNumber,
                                            final OrderCallback callback) {
        doRequestOrder(courseId, phoneNumber, null, callback);
    }


    // 发送添加日历事件的通知
    public static void addCalendarEvent(final CoinGameNotice coinGameNotice) {
        // Subscribers must match this action string and read the notice from the bundle under the
        // same key.
        Intent intent = new Intent("RECEIVER_ACTION_ADD_CALENDER_EVENT");
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key_calender_data", coinGameNotice);
        intent.putExtras(bundle);
        RxBus.getInstance().post(intent);
    }


}
