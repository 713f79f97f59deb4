package com.eltalix.yanxishe.tools;

import android.content.Intent;

import com.eltalix.broadcast.RxBus;

public class BroadcastUtils {

    public static void sendUserChange() {
        Intent intent = new Intent("RECEIVER_ACTION_USER_CHANGE");
        RxBus.a().b(intent);
    }

    public static void sendAction(String action) {
        Intent intent = new Intent(action);
        RxBus.a().b(intent);

        RxBus.a().b(new Intent("RECEIVER_ACTION_COIN_COMMODITY_REFRESH"));
        RxBus.a().b(new Intent("RECEIVER_ACTION_UPDATE_SCHEDULE_LIST"));
    }

    public static void sendMainHomeRefresh() {
        sendUserChange();
        sendAction("USER_ACTION_REFRESH_MAIN_HOME");
    }


    public static void sendToCourseList(){
        Intent intent = new Intent("RECEIVER_ACTION_TO_COURSE_LIST");
        RxBus.a().b(intent);
    }
}
