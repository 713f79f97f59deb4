/*
 * Shows the user's record entries as a four-column grid and turns a tap into navigation. Each
 * tapped record is logged for analytics and mapped from its numeric flag to a route string by
 * getRouterPathByRecord. refreshPointStatus then clears the shopping-cart red dot if that route
 * was chosen, and switchByRouterPath opens the route through ARouter once
 * AccountManager.ensureLogin returns true. Records with an unknown flag, or flag 7 when the stored
 * flow path is empty, stop after tracking and open nothing.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.config.EltaLixSP;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.entity.mine.UserRecord;
import com.eltalix.yanxishe.model.PointUtils;
import com.eltalix.yanxishe.modules.analytics.track.UserTrackVersionFour;
import account.AccountManager;
import com.eltalix.yanxishe.widget.scrollview.CustomHatGridView;

public class UserRecordsView extends CustomHatGridView<UserRecord> {

    /**
     * Delegates with null attributes so views created in code get the same column and overscroll
     * setup as inflated ones.
     */
    public UserRecordsView(Context context) {
        this(context, null);
    }

    public UserRecordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected View createItemView(View itemView, ViewGroup parent, final UserRecord userRecord) {
        final UserRecordItemView userRecordItemView;
        // A recycled view is reused only when it is already a UserRecordItemView; any other view
        // gets a fresh item, so setData is never called on the wrong class.
        if (itemView == null || !(itemView instanceof UserRecordItemView)) {
            userRecordItemView = new UserRecordItemView(getContext());
        } else {
            userRecordItemView = (UserRecordItemView) itemView;
        }
        userRecordItemView.setData(userRecord);
        return userRecordItemView;
    }

    @Override
    protected void onItemClick(View itemView, UserRecord userRecord) {
        KLog.d("UserRecordsView", "onListItemClick() called with: itemView = [" + itemView + "], userFunction = [" + userRecord + "]");
        if (userRecord == null) {
            return;
        }

        // Tracking runs before the route lookup, so taps on records that have no route are still
        // reported.
        UserTrackVersionFour.trackPageElement(userRecord.getRecordName());

        String routerPath;
        routerPath = getRouterPathByRecord(userRecord);
        // An empty route means the flag had no case, or flag 7 read an empty stored path, and the
        // tap ends here; otherwise the dot is cleared before the login check, so it clears even
        // when the user is not logged in.
        if (TextUtils.isEmpty(routerPath)) {
            Log.d("UserRecordsView", "onListItemClick: error routerPath == null");
            return;
        }

        //点击后刷新该状态
        refreshPointStatus(routerPath);
        //路由跳转等操作
        switchByRouterPath(routerPath);
    }

    /**
     * 用户记录点击后同步去掉item的红点
     * @param routerPath 已经通过{@param userRecord}转换过的跳转路由
     */
    private void refreshPointStatus(String routerPath){
        KLog.d("UserRecordsView", "doRefreshPointStatus() called with: routerPath = [" + routerPath + "]");
        //空判断,防止崩溃
        if (TextUtils.isEmpty(routerPath)) {
            return;
        }

        //如果是点击了购物车则将其点的小红点置为无
        if (routerPath.equals("/person/mine/shoppingcart")) {
            // Only the cart route touches PointData: for example flag 1 maps to
            // "/person/mine/shoppingcart", lands here, and is_buy is set to "no" and written back.
            PointData pointData = PointUtils.getPointData();
            pointData.setIs_buy("no");
            PointUtils.savePoint(pointData);
        }
    }

    /**
     * 根据user record的类型进行相应的跳转操作,需要已登录.
     *
     * @param routerPath {@link #getRouterPathByRecord(UserRecord)}函数得到的路由
     */
    private void switchByRouterPath(String routerPath) {
        KLog.d("UserRecordsView", "doSwitchByRouterPath() called with: routerPath = [" + routerPath + "]");

        if (TextUtils.isEmpty(routerPath)) {
            return;
        }

        // Navigation runs only when ensureLogin returns true; a false result ends the click with
        // nothing opened.
        if (AccountManager.getInstance().ensureLogin(getContext())) {
            Bundle bundle = createBundle(routerPath);
            if (routerPath.startsWith("yanxishe://")) {
                ARouter.getInstance().build(Uri.parse(routerPath)).with(bundle).navigation(getContext());
            } else if (routerPath.contains("http")) {
                ARouter.getInstance().build(Uri.parse(routerPath)).with(bundle).navigation(getContext());
            } else {
                ARouter.getInstance().build(routerPath).with(bundle).navigation(getContext());
            }
        }
    }

    /**
     * 创建跳转中需要传递的参数
     *
     * @param routerPath 跳转路由
     */
    private Bundle createBundle(String routerPath) {
        if (TextUtils.isEmpty(routerPath)) {
            return null;
        }
        // For any non-empty route the bundle is returned empty, so every navigation carries a
        // non-null bundle with no extras.
        Bundle bundle = new Bundle();

        return bundle;
    }

    /**
     * 根据{@param userRecord}的类型获取相应的跳转路由
     *
     * @param userRecord 用户信息
     * @return 跳转路由
     */
    private String getRouterPathByRecord(UserRecord userRecord) {
        KLog.d("UserRecordsView", "getRouterPathByRecordName() called with: userRecord = [" + userRecord + "]");

        if (userRecord == null) {
            return null;
        }

        String routerPath = null;
        // Flags 1 to 7 come from MineDataUtils.getUserRecords and 8 from addRallaLorRecord.
        // A new record flag needs a case here, otherwise its click is ignored.
        switch (userRecord.getFlag()) {
            case 1:
                routerPath = "/person/mine/shoppingcart";
                break;
            case 2:
                routerPath = "/course/download/home";
                break;
            case 3:
                routerPath = "/person/mine/collected";
                break;
            case 4:
                routerPath = "/person/course/history";
                break;
            case 5:
                routerPath = "/matecircle/exercise/answer/list/mine";
                break;
            case 6:
                routerPath = "/user/person/myattention";
                break;
            case 7:
                // Flag 7 is the only route read at runtime from EltaLixSP instead of a fixed
                // string, so its target can vary and may be empty.
                routerPath =  EltaLixSP.getInstance().getMyFlowRouterPath();
                break;
            case 8:
                routerPath = "/rallalor/mine";
                break;
            default:
                break;
        }
        KLog.d("UserRecordsView", "getRouterPathByRecordName() returned: " + routerPath);
        return routerPath;
    }

}
