package com.eltalix.yanxishe.modules.analytics.tracker;

/**
 * New-user gift dialogs: each sends one event through {@link app.analytics3.EventTracker}. Event names follow the method names (without a leading "track"/"on", in snake_case); the tree
 * names no others.
 */
public class GiftAnalytics extends app.analytics3.EventTracker {

    public static void onBindPhoneDialogShown() {
        track2("bind_phone_dialog_shown");
    }

    public static void onGiftBagDialogShown() {
        track2("gift_bag_dialog_shown");
    }

    public static void onGiftSuccessDialogShown() {
        track2("gift_success_dialog_shown");
    }
}
