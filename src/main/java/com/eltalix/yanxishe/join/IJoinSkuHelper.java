/*
 * Contract for joining a sku from an activity, by id and kind, or with channel, order, invite and
 * payment details.
 */
package com.eltalix.yanxishe.join;

import androidx.fragment.app.FragmentActivity;

public interface IJoinSkuHelper {

    void startJoin(FragmentActivity activity);

    void joinSku(String skuId, String sukType);

    void joinSkuWithDetails(String skuId, String skuKind, String channelId, String chanName, String orderIdentify, String inviteId, String payType, boolean showTranslatePage);

    /**
     * Success callback, with or without a message string.
     */
    interface OnJoinSucceedListener {

        void onSucceed();

        void onSucceedWithMessage(String message);
    }
}
