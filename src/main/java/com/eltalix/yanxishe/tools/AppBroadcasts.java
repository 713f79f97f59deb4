package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.event.RxBus;

public class AppBroadcasts {
    public static void sendUserChange() {
        Intent intentUserChange = new Intent("RECEIVER_ACTION_USER_CHANGE");
        RxBus.getInstance().post(intentUserChange);
    }

    /**
     * Posts the given action, then the coin-commodity refresh, then the schedule-list update, in
     * that order. Each intent carries only an action.
     */
    public static void sendActionWithRefresh(String action) {
        Intent intentUserChange = new Intent(action);
        RxBus.getInstance().post(intentUserChange);

        Intent intentRefreshCoinCommodity = new Intent("RECEIVER_ACTION_COIN_COMMODITY_REFRESH");
        RxBus.getInstance().post(intentRefreshCoinCommodity);

        Intent intent = new Intent("RECEIVER_ACTION_UPDATE_SCHEDULE_LIST");
        RxBus.getInstance().post(intent);
    }

    /**
     * Posts four intents: user change first, then the three from sendActionWithRefresh.
     */
    public static void refreshMainHome() {
        sendUserChange();
        sendActionWithRefresh("USER_ACTION_REFRESH_MAIN_HOME");
    }

    public static void sendToCourseList() {
        Intent intent = new Intent("RECEIVER_ACTION_TO_COURSE_LIST");
        RxBus.getInstance().post(intent);
    }

    /**
     * Another device signed in to the account: the conflict tip goes out in the extras.
     */
    public static void onDeviceSafe(Bundle extras) {
        Intent intent = new Intent("RECEIVER_ACTION_DEVICE_SAFE");
        intent.putExtras(extras);
        RxBus.getInstance().post(intent);
    }

    /** The older generation's names: the user change alone, or with the home refresh. */
    public static void loadUserOnly() {
        sendUserChange();
    }

    public static void loadUserOnly(Context context) {
        sendUserChange();
    }

    public static void onUserChanged() {
        refreshMainHome();
    }

    public static void onUserChanged(Context context) {
        refreshMainHome();
    }

    /** An image picked in the selector's album or photo grid: the image goes out in the extras. */
    public static void image(Bundle extras) {
        Intent intent = new Intent("RECEIVER_ACTION_IMAGE_SELECTED");
        intent.putExtras(extras);
        RxBus.getInstance().post(intent);
    }
}
