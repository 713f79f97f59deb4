/*
 * Posts Intents carrying action strings onto the shared RxBus, so subscribers can react to user
 * and screen changes. sendAction posts its own action followed by the coin-commodity and
 * schedule-list refresh actions. As a result, sendMainHomeRefresh makes four posts: user change,
 * main-home refresh, then the two refreshes.
 */
package com.eltalix.yanxishe.tools;

import android.content.Intent;

import com.eltalix.broadcast.RxBus;

public class BroadcastUtils {

    public static void sendUserChange() {
        Intent intent = new Intent("RECEIVER_ACTION_USER_CHANGE");
        RxBus.getInstance().post(intent);
    }

    public static void sendAction(String action) {
        Intent intent = new Intent(action);
        RxBus.getInstance().post(intent);

        RxBus.getInstance().post(new Intent("RECEIVER_ACTION_COIN_COMMODITY_REFRESH"));
        RxBus.getInstance().post(new Intent("RECEIVER_ACTION_UPDATE_SCHEDULE_LIST"));
    }

    public static void sendMainHomeRefresh() {
        sendUserChange();
        sendAction("USER_ACTION_REFRESH_MAIN_HOME");
    }


    public static void sendToCourseList(){
        Intent intent = new Intent("RECEIVER_ACTION_TO_COURSE_LIST");
        RxBus.getInstance().post(intent);
    }
}
