package kefu;

import com.eltalix.yanxishe.database.model.PointData;

import app.pay2.PointDataManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CustomerStateUpdater {



    public static void resetCustomerState() {
        // Marks every conversation read, then stores "no" in the saved point data. Nothing is
        // stored if no point data exists.
        ChatSession.markAllRead();
        PointData pointData = PointDataManager.loadPointData();
        if (pointData != null) {
            pointData.setCustomer("no");
            PointDataManager.savePointData(pointData);
        }
    }





    private static void updateCustomerState(String s) throws Exception {
        int unreadCount = ChatSession.getUnreadCount();
        PointData pointData = PointDataManager.loadPointData();
        if (pointData != null) {
            // "yes" exactly when unread messages across all conversations add up to more than
            // zero.
            pointData.setCustomer(unreadCount <= 0 ? "no" : "yes");
            PointDataManager.savePointData(pointData);
        }
    }

    public static void scheduleCustomerUpdate() {
        // The update runs on the main thread, after the current main-thread work.
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> CustomerStateUpdater.updateCustomerState(s));
    }
}
