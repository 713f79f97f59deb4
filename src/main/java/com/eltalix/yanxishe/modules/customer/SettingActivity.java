/*
 * Shows the user settings screen and handles its actions: opening sub-pages, checking for an app
 * update, clearing caches, logging out and listing refund entries. The base activity's hooks set
 * the layout, create the shared click listener, the RxBus receiver and the API service in
 * initData, find the views in initView and attach the listener to them in bindListener. One click
 * listener sends each tap on by view id. On each resume the screen rereads the saved update flag
 * and reloads the refund entries. A broadcast can also reload the refund entries or close the
 * screen. Cache clearing runs on an IO thread, and its Disposable is cancelled in onDestroy.
 */
package com.eltalix.yanxishe.modules.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.Config;
import com.eltalix.debug.EltaLixSettingsActivity;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.account2.entity.post.LogoutData;
import com.eltalix.yanxishe.modules.customer.entity.RefundInfoEle;
import com.eltalix.yanxishe.modules.customer.entity.RefundInfoModel;
import com.eltalix.yanxishe.modules.customer.entity.net.Update;
import com.eltalix.yanxishe.modules.main.dialog.UpdateDialogFragment;
import com.eltalix.yanxishe.modules.me.api.IPersonService;
import com.eltalix.yanxishe.modules.me.entity.SpecialRefund;
import com.eltalix.yanxishe.modules.me.ui.PersonalSetActivity;
import com.eltalix.yanxishe.modules.me.ui.TuitionRefundActivity;
import com.eltalix.yanxishe.modules.order.OrderListActivity;
import com.eltalix.yanxishe.modules.receipt.ReceiptActivity;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.widget.Dot;

import account.AccountManager;

import app.api.NetworkClient;
import callback.HttpCallback;
import app.common.AppContextHolder;
import app.common.AppInfo;
import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.StoragePaths;
import app.event.EventReceiver;
import app.event.RxBus;
import app.fileutil.FileUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.pay2.PointDataManager;
import app.settings.net.UserApi;
import app.xlog.XlogLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import router.Router;

import java.util.List;

/**
 * @Description 系统 设置页
 */
@Route(path = SettingActivity.ROUTER_PATH)
public class SettingActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/mine/setting";

    /**
     * Broadcast actions that ActionReceiver handles: the first finishes the screen, the second
     * reloads the refund entries.
     */
    public static final String RECEIVER_ACTION_CLOSE = "RECEIVER_ACTION_CLOSE";
    public static final String RECEIVER_ACTION_SHOULD_HIDE_REFUND = "RECEIVER_ACTION_SHOULD_HIDE_REFUND";
    /**
     * Request code for the sign-in screen that ensureLoggedIn opens; onActivityResult checks it.
     */
    public static final int REQUEST_LOGIN = 0x02;

    private LinearLayout billLayout;
    private LinearLayout orderLayout;
    private BackButton backButton;
    private LinearLayout personalLayout;
    private LinearLayout aboutLayout;
    private LinearLayout resetLayout;
    private LinearLayout versionLayout;
    private LinearLayout clearCacheLayout;
    private TextView versionText;
    private TextView logoutText;
    /**
     * One listener instance is shared by every clickable row and tells them apart by view id.
     */
    private CallBackListener listener;
    /**
     * Emptied and refilled each time the refund info loads.
     */
    private LinearLayout containerLayout;//populate refund button

    private ViewGroup logoutLayout;
    private LinearLayout playLayout;//播放器设置
    private LinearLayout otherSettingLayout;
    private LinearLayout expressLayout;
    private Dot updateDot;
    /**
     * Set in onResume; the version row clears its is_update flag and saves it.
     */
    private PointData pointData;

    private UserApi updateService;
    private UpdateCallback updateCallback;
    /**
     * Blocks overlapping version checks: set on click and reset in both the success and failure
     * paths of UpdateCallback.
     */
    private boolean updating = false;

    /**
     * An empty uid2 means nobody is logged in. In that case it shows a toast, opens the sign-in
     * route with login=true for a result and returns false so the caller stops.
     */
    private boolean ensureLoggedIn() {
        String uid2 = AccountManager.getInstance().getUid2();
        if (TextUtils.isEmpty(uid2)) {
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_no_login));
            Bundle bundle = new Bundle();
            bundle.putBoolean("login", true);
            Router.getInstance()
                    .build("/welcome/signed")
                    .with(bundle)
                    .navigation(this, REQUEST_LOGIN);
            return false;
        }
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_setting);
    }

    /**
     * Subscribed to RxBus in initData and bound to this activity's lifecycle.
     */
    private class ActionReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent intent) {
            if (TextUtils.equals(intent.getAction(), RECEIVER_ACTION_CLOSE)) {
                finish();
            } else if (TextUtils.equals(intent.getAction(), RECEIVER_ACTION_SHOULD_HIDE_REFUND)) {
                loadRefundInfo();
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_set:
                    finish();
                    break;
                case R.id.layout_set_personal:
                    // Guarded rows return early when not logged in, so the target page never
                    // opens.
                    if (!ensureLoggedIn()) {
                        return;
                    }
                    startNewActivity(PersonalSetActivity.class, false, null);
                    break;
                case R.id.layout_set_about:
                    startNewActivity(AboutActivityNew.class, false, null);
                    break;
                case R.id.layout_set_reset:
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", AccountManager.getInstance().getPhone());
                    Router.getInstance()
                            .build("/accout/setting")
                            .with(bundle)
                            .navigation();
                    break;
                case R.id.layout_clear_cache:
                    showClearCacheDialog();
                    break;
                // The red dot is hidden and the flag saved before the request goes out, even when
                // a check is already running and no new request is sent.
                case R.id.layout_set_version:
                    if (pointData != null) {
                        pointData.setIs_update("no");
                        PointDataManager.savePointData(pointData);
                    }
                    updateDot.setVisibility(View.GONE);

                    if (!updating) {
                        updating = true;
                        showLoading(true);
                        HttpResultMerger.subscribeWithCallback(updateService.getUpdateVersion(),
                                updateCallback.bindLifeCycle(SettingActivity.this));
                    }
                    break;
                // The logout request is fire-and-forget; the account page opens at once, without
                // waiting for the server reply.
                case R.id.rl_setting_logout:
                    logout();
                    AccountManager.getInstance().openAccountPage(SettingActivity.this);
                    break;
                case R.id.layout_set_bill:
                    if (!ensureLoggedIn()) {
                        return;
                    }
                    startNewActivity(ReceiptActivity.class, false, null);
                    break;
                case R.id.layout_order:
                    if (!ensureLoggedIn()) {
                        return;
                    }
                    startNewActivity(OrderListActivity.class, false, null);
                    break;
                case R.id.layout_my_express:
                    Bundle bundle1 = new Bundle();
                    // The dev-environment flag chooses the test delivery page instead of the
                    // production one.
                    if (Config.IS_DEV_ENV) {
                        bundle1.putString("url", "https://ttools.shop.example/h5Bin/commonH5/delivery");
                    } else {
                        bundle1.putString("url", "https://tools.shop.example/h5Bin/commonH5/delivery");
                    }
                    Router.getInstance().build("/web/default")
                            .with(bundle1)
                            .navigation(mContext);
                    break;
                case R.id.layout_set_play:
                    Router.getInstance()
                            .build("/setting/play")
                            .navigation(SettingActivity.this);
                    break;
                case R.id.layout_other_setting:
                    Router.getInstance()
                            .build("/setting/optimize")
                            .navigation(SettingActivity.this);
                    break;
            }
        }

    }

    /**
     * Shows loading, runs clearCacheInBackground on the IO scheduler and delivers the result on
     * the main thread. On error it only logs and hides loading, so no success toast appears. The
     * Disposable is kept so onDestroy can cancel it.
     */
    private void startClearCache() {
        showLoading(true, "");
        loadDisposable = Observable.fromCallable(this::clearCacheInBackground)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCacheCleared, throwable -> {
                    DebugLog.logVerbose("clear cache error:" + throwable);
                    hideLoadingProgress();
                });
    }

    Disposable loadDisposable;

    /**
     * The internal cache dir is deleted only when external storage is mounted, or not removable,
     * or the video dir is absent. Example: removable storage that is unmounted, with the video dir
     * present, makes all three false, so the internal cache is kept. Everything after the if is
     * always cleared. Glide's disk cache must be cleared off the main thread, which is why this
     * runs on the IO scheduler.
     */
    private Boolean clearCacheInBackground() throws Exception {
        // 清除cache目录下的所有缓存数据，但视频除外
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()
                || !FileUtils.fileExists(StoragePaths.videoDir)) {
            FileUtils.deleteRecursively(getCacheDir());
        }

        FileUtils.deleteRecursively(getExternalCacheDir());
        FileUtils.deletePath(XlogLogger.logDirPath);
        FileUtils.deletePath(XlogLogger.fallbackLogDirPath);
        NetworkClient.getInstance().clearCache();
        Glide.get(AppContextHolder.getInstance().getContext()).clearDiskCache();

        return true;

    }

    /**
     * Runs on the main thread after a successful clear: hides loading, shows the success toast and
     * disposes the finished subscription.
     */
    private void onCacheCleared(Boolean b) throws Exception {
        DebugLog.logVerbose("accept:" + b);
        hideLoadingProgress();
        ToastUtils.showShort(getString(R.string.set_clear_cache_success));
        if (!loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    /**
     * onAny fires for both buttons; only the positive one starts clearing.
     */
    private void onClearCacheDialogAction(MaterialDialog dialog, DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            startClearCache();
        }
    }

    /**
     * The session id is attached only when both the user and the session exist; otherwise the
     * logout request goes out without a sid.
     */
    private void logout() {
        LogoutData data = new LogoutData();
        User user = AccountManager.getInstance().getUser();
        if (user != null && user.getSession() != null) {
            data.setSid(user.getSession().getSid());
        }
        HttpResultMerger.subscribeWithFlag(updateService.logout(data), false);
    }

    /**
     * A need_update of 1 or 2 opens the update dialog; any other value, for example 0, shows the
     * "already latest" toast.
     */
    private class UpdateCallback extends HttpCallback<Update> {

        @Override
        public void onSuccess(int statusCode, Update update) {
            updating = false;
            hideLoadingProgress();
            if (update.getNeed_update() == 1 || update.getNeed_update() == 2) {
                UpdateDialogFragment.newInstance(SettingActivity.this, update)
                        .show(getSupportFragmentManager(), "updateDialog");
            } else {
                ToastUtils.showShort("当前已是最新版本");
            }
        }

        @Override
        public void onFail(int statusCode, Throwable msg) {
            hideLoadingProgress();
            updating = false;
        }
    }

    /**
     * Builds a new callback on every call, bound to this activity's lifecycle; it is called from
     * onResume and from the hide-refund broadcast.
     */
    private void loadRefundInfo() {
        HttpResultMerger.subscribeWithCallback(
                HttpRestManager.getInstance().createService(IPersonService.class).getReturnsInfo(),
                new RefundInfoCallback().bindLifeCycle(this));
    }

    private class RefundInfoCallback extends HttpCallback<RefundInfoModel> {

        /**
         * Opens the same activity as openSpecialRefund; the two differ only in the special flag
         * set on the info they pass.
         */
        private void openSkuRefund(RefundInfoEle info, View view) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("refund_info", info);
            startNewActivity(TuitionRefundActivity.class, false, bundle);
        }

        private void openSpecialRefund(RefundInfoEle info, View view) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("refund_info", info);
            startNewActivity(TuitionRefundActivity.class, false, bundle);
        }

        @Override
        public void onSuccess(int i, RefundInfoModel refundInfoModel) {
            List<RefundInfoEle> sku_list = refundInfoModel.getSku_list();
            // Clearing first keeps repeated loads from resume or the broadcast from adding
            // duplicate entries.
            containerLayout.removeAllViews();
            if (!CollectionUtils.isEmpty(sku_list)) {
                for (RefundInfoEle info : sku_list) {
                    View skuRefundView = LayoutInflater.from(mContext).inflate(R.layout.person_layout_tuikuan_entrance, null);
                    TextView title = skuRefundView.findViewById(R.id.tv_sku);
                    title.setText(String.format("%s退款", info.getSku_name()));
                    // SKU entries are marked non-special so TuitionRefundActivity can tell them
                    // from the OA entry.
                    info.setSpecial(false);
                    skuRefundView.setOnClickListener((v) -> {
                        openSkuRefund(info, v);
                    });
                    containerLayout.addView(skuRefundView);
                }
            }
            SpecialRefund oaSpecialRefund = refundInfoModel.getOa_refund();
            // Adds the special entry only when OA refund data is present and entrySwitch equals 1.
            // It copies the OA fields into a new RefundInfoEle so the same refund page can handle
            // it.
            if (oaSpecialRefund != null && oaSpecialRefund.getEntrySwitch() == 1) {
                View specialRefundView = LayoutInflater.from(mContext).inflate(R.layout.person_layout_tuikuan_entrance, null);
                TextView title = specialRefundView.findViewById(R.id.tv_sku);
                title.setText(oaSpecialRefund.getEntryTitle());
                RefundInfoEle refundInfoEle = new RefundInfoEle();
                refundInfoEle.setSpecial(true);
                refundInfoEle.setReturns_state(oaSpecialRefund.getRefundState());
                refundInfoEle.setReturns_wording(oaSpecialRefund.getReturnsWording());
                refundInfoEle.setDialog_wording(oaSpecialRefund.getDialogWording());
                refundInfoEle.setRefund_options(oaSpecialRefund.getRefund_options());
                refundInfoEle.setPay_id(oaSpecialRefund.getPayId());
                specialRefundView.setOnClickListener((v) -> {
                    openSpecialRefund(refundInfoEle, v);
                });
                containerLayout.addView(specialRefundView);
            }

        }

        /**
         * On failure the entries already on screen stay as they were.
         */
        @Override
        public void onFail(int i, Throwable throwable) {

        }
    }

    private void showClearCacheDialog() {
        new MaterialDialog.Builder(mContext)
                .content("是否清除星河App缓存(不包含视频缓存)")
                .positiveText("清除")
                .negativeText("取消")
                .onAny(this::onClearCacheDialogAction)
                .show();
    }

    @Override
    protected void initData() {
        // These objects must exist before bindListener attaches listener and before any version
        // click uses updateService or updateCallback.
        listener = new CallBackListener();
        RxBus.getInstance().subscribeIntent(new ActionReceiver().bindComponent(this));
        updateService = HttpRestManager.getInstance().createService(UserApi.class);
        updateCallback = new UpdateCallback();
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back_set);
        personalLayout = findViewById(R.id.layout_set_personal);
        aboutLayout = findViewById(R.id.layout_set_about);
        resetLayout = findViewById(R.id.layout_set_reset);
        versionLayout = findViewById(R.id.layout_set_version);
        clearCacheLayout = findViewById(R.id.layout_clear_cache);
        containerLayout = findViewById(R.id.ll_container);
        billLayout = findViewById(R.id.layout_set_bill);
        orderLayout = findViewById(R.id.layout_order);
        versionText = findViewById(R.id.text_set_version);
        logoutText = findViewById(R.id.tv_setting_logout);
        logoutLayout = findViewById(R.id.rl_setting_logout);
        updateDot = findViewById(R.id.dot_set_update);
        playLayout = findViewById(R.id.layout_set_play);
        otherSettingLayout = findViewById(R.id.layout_other_setting);
        expressLayout = findViewById(R.id.layout_my_express);
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(listener);
        personalLayout.setOnClickListener(listener);
        aboutLayout.setOnClickListener(listener);
        resetLayout.setOnClickListener(listener);
        versionLayout.setOnClickListener(listener);
        clearCacheLayout.setOnClickListener(listener);

        logoutLayout.setOnClickListener(listener);
        billLayout.setOnClickListener(listener);
        orderLayout.setOnClickListener(listener);
        playLayout.setOnClickListener(listener);
        otherSettingLayout.setOnClickListener(listener);
        expressLayout.setOnClickListener(listener);

        // A long press opens the debug settings only on a dev device. Otherwise it returns false,
        // so the long click is not consumed.
        logoutLayout.setOnLongClickListener(v -> {
            if (Config.IS_DEV_DEVICE) {
                startNewActivity(EltaLixSettingsActivity.class, false, null);
                return true;
            }
            return false;
        });
    }

    @Override
    protected void bindData() {
        backButton.showNormalIcon();
        versionText.setText(String.format("当前版本号:%s.%s", AppInfo.getVersionName(mContext), String.valueOf(AppInfo.getVersionCode(mContext))));
        String uid2 = AccountManager.getInstance().getUid2();
        // The same row works as logout when logged in and as login when not.
        if (!TextUtils.isEmpty(uid2)) {
            logoutText.setText("退出登录");
        } else {
            logoutText.setText("立即登录");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a sign-in started from ensureLoggedIn succeeds, it tells the home and course list
        // to refresh and closes this screen.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            logoutText.setText("退出登录");
            AppBroadcasts.refreshMainHome();
            AppBroadcasts.sendToCourseList();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a cache clear still in progress so onCacheCleared does not run on a destroyed
        // activity.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume so the dot matches the saved flag. It uses INVISIBLE, which keeps
        // its space, while the version click uses GONE.
        pointData = PointDataManager.loadPointData();
        if (StringUtils.isYes(pointData.getIs_update())) {
            updateDot.setVisibility(View.VISIBLE);
        } else {
            updateDot.setVisibility(View.INVISIBLE);
        }
        loadRefundInfo();
    }

    @Override
    protected int getSceneTag() {
        return 185725;
    }

}
