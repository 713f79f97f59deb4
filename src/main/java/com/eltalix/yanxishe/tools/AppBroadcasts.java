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

    /** The older generation's name of {@link #sendToCourseList}. */
    public static void toCourseList() {
        sendToCourseList();
    }

    public static void toCourseList(Context context) {
        sendToCourseList();
    }

    /**
     * Closes every class screen: the older ClassBaseActivity listens for this action with a
     * receiver registered on the context, so it goes out as a broadcast, not on the bus.
     */
    public static void closeClassActivity(Context context) {
        context.sendBroadcast(new Intent("RECEIVER_CLOSE_ALL_CLASS_ACTIVITIES"));
    }

    /** The older MainActivity reloads the branch (with its classes) and the point status. */
    public static void onBranchOrClassChanged() {
        RxBus.getInstance().post(new Intent("RECEIVER_ACTION_BRANCH_CHANGED"));
    }

    public static void onBranchOrClassChanged(Context context) {
        onBranchOrClassChanged();
    }

    /** A class created or joined: no action names a class change alone, the branch reload covers it. */
    public static void onClassChanged(Context context) {
        onBranchOrClassChanged();
    }

    /** The older MainActivity rebuilds its tabs. */
    public static void onAppModelChanged() {
        RxBus.getInstance().post(new Intent("RECEIVER_ACTION_APP_MODEL_CHANGED"));
    }

    /** The older VideoReplayActivity pauses its video. */
    public static void closeVideoReplay() {
        RxBus.getInstance().post(new Intent("RECEIVER_ACTION_REPLAY_CLOSE"));
    }

    /** The audio service releases its player (as PlayBroadcastUtils.stopPlay). */
    public static void releaseAudio() {
        RxBus.getInstance().post(new Intent("STOP_PLAY"));
    }

    /** A live question for the older VideoLiveActivity: the question goes out in the extras. */
    public static void receiveQuestion(Bundle extras) {
        Intent intent = new Intent("RECEIVER_SHOW_QUESTION");
        intent.putExtras(extras);
        RxBus.getInstance().post(intent);
    }

    /** A question's result for the older VideoLiveActivity, in the extras. */
    public static void showResult(Bundle extras) {
        Intent intent = new Intent("QUESTION_RESULT");
        intent.putExtras(extras);
        RxBus.getInstance().post(intent);
    }

    public static void showResult(Context context, Bundle extras) {
        showResult(extras);
    }

    /** The older VideoLiveActivity fetches the rewards again. */
    public static void onReward() {
        RxBus.getInstance().post(new Intent("RECEIVER_REWARD"));
    }

    /** As onReward, checking the challenge too. */
    public static void onRewardChallenge() {
        RxBus.getInstance().post(new Intent("RECEIVER_REWARD_CHALLENGE"));
    }

    /** The older CoinShopActivity reloads its list. */
    public static void onCoinShop() {
        RxBus.getInstance().post(new Intent("RECEIVER_ACTION_REFRESH"));
    }

    /** A course bought or got: the older course lists (StudyListActivity, CourseFragment) reload. */
    public static void onCourseChanged() {
        RxBus.getInstance().post(new Intent("RECEIVER_ACTION_UPDATE_LIST"));
    }

    public static void onCourseChanged(Context context) {
        onCourseChanged();
    }
}
