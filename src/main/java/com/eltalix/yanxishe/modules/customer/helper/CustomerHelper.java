package com.eltalix.yanxishe.modules.customer.helper;

import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.model.PointUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class CustomerHelper {

    /**
     * Clears unread state first, then stores "no" so the stored customer flag matches.
     */
    public static void resetCustomerStatus() {
        MessageSendHelp.markAllAsRead();
        PointData pointData = PointUtils.getPointData();
        if (pointData != null) {
            pointData.setCustomer("no");
            PointUtils.savePoint(pointData);
        }
    }

    private static void updateCustomerStatus(String s) throws Exception {
        int unreadMessagesCount = MessageSendHelp.getUnreadCount();
        PointData pointData = PointUtils.getPointData();
        if (pointData != null) {
            // "yes" only while at least one unread message exists across all conversations.
            pointData.setCustomer(unreadMessagesCount <= 0 ? "no" : "yes");
            PointUtils.savePoint(pointData);
        }
    }

    public static void refreshCustomerStatus() {
        // Hops to the main thread. No error consumer is given, so a thrown exception goes to
        // RxJava's global error handler.
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        updateCustomerStatus(s);

                    }
                });
    }
}
