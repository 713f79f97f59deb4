/*
 * Drives the settings screen: it finds the rows and buttons, labels the version and the login
 * button, and sends every click on them through one CallBackListener. That listener opens other
 * screens, starts an update check, clears caches, logs out, or shows hot-patch details. Actions
 * that need a user go through checkLogin, which launches the login screen for REQUEST_LOGIN so
 * that onActivityResult can refresh state and close this screen. The update check is an
 * asynchronous request answered in onSuccess or onError, with isCheckUpdate allowing one request
 * at a time. The red dots come from stored point status, which is read again on each onResume.
 */
package com.eltalix.yanxishe.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.database.helper.CourseProgressHelper;
import com.eltalix.yanxishe.database.model.PointDate;
import com.eltalix.yanxishe.database.model.UserModel;
import com.eltalix.yanxishe.modules.main.dialog.UpdateDialogFragment;
import com.eltalix.yanxishe.modules.customer.entity.net.Update;
import com.eltalix.yanxishe.entity.content.UpdateContent;
import com.eltalix.yanxishe.http.RequestManager;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.yanxishe.model.PoinUtils;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.GrowingIOUtils;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.yanxishe.modules.account2.LoginActivity;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.widget.Dot;
import com.socks.library.KLog;
import com.tencent.bugly.beta.tinker.TinkerManager;
import com.tencent.tinker.lib.tinker.Tinker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import app.common.AppInfo;
import java.util.concurrent.Callable;

import org.litepal.crud.DataSupport;

/**
 * 设置首页
 */
public class SettingActivity extends AbsBaseActivity {
    /**
     * Action id passed to getUpdate and matched in onSuccess and onError. It shares the value 1
     * with REQUEST_SIMPLE_WEBVIEW, but the two are compared on separate channels: the request
     * callback's actionId versus onActivityResult's requestCode.
     */
    public static final int ACTION_CHECK_UPDATE = 1;
    /**
     * Request code for the login screen; onActivityResult treats result code 1 under this code as
     * a successful login.
     */
    public static final int REQUEST_LOGIN = 2;
    private static final int REQUEST_SIMPLE_WEBVIEW = 1;
    /**
     * Subscription from clearAppCache, kept so the success callback or onDestroy can dispose it.
     */
    Disposable clearCacheDisable;
    /**
     * True from the moment an update request is sent until onSuccess or onError answers it;
     * repeated taps on the version row are ignored meanwhile.
     */
    private boolean isCheckUpdate = false;
    private CallBackListener mListener;

    private BackButton mBackButton;

    private LinearLayout layoutPersonal;
    private LinearLayout layoutAbout;
    private LinearLayout layoutReset;
    private LinearLayout layoutVersion;
    private LinearLayout layoutClearCache;
    private LinearLayout mHelper;
    private LinearLayout mBill;

    private Button mBtnLogout;
    private TextView textVersion;

    private Dot dotUpdate;

    private LinearLayout layoutPatchVersion;
    private TextView textPatchVersion;

    private Dot dotFeedback;
    /**
     * Point status read on each onResume; the version row click sets is_update to "no" on it and
     * saves it back, and that click tolerates it still being null.
     */
    private PointDate mPointDate;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_setting_old);
    }

    @Override
    protected void initView() {

        mBackButton = (BackButton) findViewById(R.id.back_set);
        layoutPersonal = (LinearLayout) findViewById(R.id.layout_set_personal);
        layoutAbout = (LinearLayout) findViewById(R.id.layout_set_about);
        layoutReset = (LinearLayout) findViewById(R.id.layout_set_reset);
        layoutVersion = (LinearLayout) findViewById(R.id.layout_set_version);
        layoutClearCache = (LinearLayout) findViewById(R.id.layout_clear_cache);
        mHelper = (LinearLayout) findViewById(R.id.layout_set_help);
        mBill = (LinearLayout) findViewById(R.id.layout_set_bill);

        textVersion = (TextView) findViewById(R.id.text_set_version);
        mBtnLogout = (Button) findViewById(R.id.btn_setting_logout);

        dotUpdate = (Dot) findViewById(R.id.dot_set_update);

        layoutPatchVersion = (LinearLayout) findViewById(R.id.layout_set_patch_version);
        textPatchVersion = (TextView) findViewById(R.id.text_set_patch_version);

        dotFeedback = (Dot) findViewById(R.id.dot_set_feedback);

        // Both dots are drawn red; whether they show is decided later in onResume.
        dotUpdate.setColor(Color.RED);
        dotFeedback.setColor(Color.RED);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        // Label plus name and code joined by a dot, so version name 3.2 with code 45 reads
        // "3.2.45" after the label.
        textVersion.setText("当前版本号:" + AppInfo.getVersionName(mContext) + "." + AppInfo.getVersionCode(mContext));

        // A stored user id means logged in, so the button reads as log out; the click handler
        // repeats the same test to pick its branch.
        if (!TextUtils.isEmpty(mSp.getUserid(mContext))) {
            mBtnLogout.setText("退出登录");
        } else {
            mBtnLogout.setText("立即登录");
        }

        // The patch row starts hidden and nothing in this class makes it visible, so its click
        // handler only runs if the layout is changed.
        layoutPatchVersion.setVisibility(View.GONE);
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        layoutPersonal.setOnClickListener(mListener);
        layoutAbout.setOnClickListener(mListener);
        layoutReset.setOnClickListener(mListener);
        layoutVersion.setOnClickListener(mListener);
        layoutClearCache.setOnClickListener(mListener);
        layoutPatchVersion.setOnClickListener(mListener);
        mBtnLogout.setOnClickListener(mListener);
        mHelper.setOnClickListener(mListener);
        mBill.setOnClickListener(mListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so flags changed by other screens show when the user comes back
        // here.
        mPointDate = PoinUtils.getPointStatus();
        // The literal comes first so a null flag hides the dot instead of throwing.
        if ("yes".equals(mPointDate.getIs_update())) {
            dotUpdate.setVisibility(View.VISIBLE);
        } else {
            dotUpdate.setVisibility(View.INVISIBLE);
        }
        if ("yes".equals(mPointDate.getFeedback())) {
            dotFeedback.setVisibility(View.VISIBLE);
        } else {
            dotFeedback.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login success (result 1) relabels the button, broadcasts that the user, branch or class
        // and course list changed, and closes settings. Any other result leaves the screen as it
        // is.
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == 1) {
                mBtnLogout.setText("退出登录");
                AppBroadcasts.onUserChanged();
                AppBroadcasts.onBranchOrClassChanged();
                AppBroadcasts.toCourseList();
                finish();
            }
        } else if (requestCode == REQUEST_SIMPLE_WEBVIEW) {
            // A result of 1 from the feedback web page also closes settings.
            if (resultCode == 1) {
                finish();
            }
        }
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        hideLoadingProgress();
        // Only the update check is handled here; other action ids fall through with just the base
        // handling and the loading indicator hidden.
        switch (actionId) {
            case ACTION_CHECK_UPDATE:
                // Reset first so a later tap can check again, whatever the response holds.
                isCheckUpdate = false;
                UpdateContent mContent = mGsonUtils.handleResult(response, UpdateContent.class);
                // An unparsable response or one without data ends silently: no dialog and no
                // toast.
                if (mContent != null && mContent.getData() != null) {
                    // need_update equal to 1 opens the update dialog under the tag "updateDialog"
                    // with the returned Update; any other value toasts that this is already the
                    // newest version.
                    if (mContent.getData().getNeed_update() == 1) {   //需要更新
                        Update data = mContent.getData();
                        UpdateDialogFragment fragment = UpdateDialogFragment.newInstance(this, data);
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        if (fragment instanceof DialogFragment) {
                            // Showing through VdsAgent lets the GrowingIO agent record the dialog
                            // while it is displayed.
                            VdsAgent.showDialogFragment((DialogFragment) fragment, supportFragmentManager, "updateDialog");
                        } else {
                            fragment.show(supportFragmentManager, "updateDialog");
                        }
                    } else {
                        ToastUtils.toastShort("当前已是最新版本");
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {
            case ACTION_CHECK_UPDATE:
                // Clearing the flag on failure keeps the version row usable; otherwise every later
                // tap would be ignored.
                isCheckUpdate = false;
                break;
        }
    }

    /**
     * 检查登录
     *
     * @return true-登录，false-未登录
     */
    private boolean checkLogin() {
        // Returns false and opens LoginActivity (extra "login" = true) when no user id is stored.
        // The caller should then stop, and the outcome arrives in onActivityResult under
        // REQUEST_LOGIN.
        boolean result = true;
        if (TextUtils.isEmpty(mSp.getUserid(mContext))) {
            ToastUtils.toastShort("请先登录");
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("login", true);
            startNewActivityForResult(LoginActivity.class, REQUEST_LOGIN, mBundle);
            result = false;
        }
        return result;
    }

    /**
     * 询问用户是否清除缓存
     */
    private void tipsUserClearCache() {
        // Confirmation dialog; the text tells the user that cached videos are not removed.
        new MaterialDialog.Builder(mContext)
                .content("是否清除混沌大学缓存(不包含视频缓存)")
                .positiveText("清除")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button clears; cancelling or dismissing does nothing.
                        if (which == DialogAction.POSITIVE) {
                            clearAppCache();
                        }
                    }
                }).show();
    }


    /**
     * Single handler for every clickable view on the screen, dispatched by view id.
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before it is handled.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_set:
                    finish();
                    break;
                case R.id.layout_set_personal:
                    if (checkLogin()) {
                        startNewActivity(PersonalSetActivity.class, false, null);
                    }
                    break;
                case R.id.layout_set_reset:
                    // Resetting the password is not gated by checkLogin; it passes whatever phone
                    // is stored, which may be empty.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("phone", mSp.getPhone(mContext));
                    startNewActivity(ResetPasswordActivity.class, false, mBundle);
                    break;
                case R.id.layout_set_help:
                    UAUtils.setFeedBack();
                    mBundle = new Bundle();
                    mBundle.putString("title", mContext.getResources().getString(R.string.set_feedback_help));
                    // Feedback page on the site returned by RequestUrl.getWebSite(), opened for a
                    // result so a result of 1 can close settings.
                    String url = RequestUrl.getWebSite() + "/feedback/index.html";
                    mBundle.putString("url", url);
                    startNewActivityForResult(SimpleWebViewActivity.class, REQUEST_SIMPLE_WEBVIEW, mBundle);
                    break;
                case R.id.layout_set_bill:
                    if (checkLogin()) {
                        // Receipts need both a login and a bound phone number; a logged-in user
                        // without a phone only gets a toast.
                        if (TextUtils.isEmpty(mSp.getPhone(mContext))) {
                            ToastUtils.toastShort("请先绑定手机号或使用手机号登录");
                        } else {
                            startNewActivity(ReceiptActivity.class, false, null);
                        }
                    }
                    break;
                case R.id.layout_set_version:
                    // Tapping the version row clears the stored update flag and hides the dot
                    // straight away, before the check even answers.
                    if (null != mPointDate) {
                        mPointDate.setIs_update("no");
                        PoinUtils.ChangePointStatus(mPointDate);
                    }
                    dotUpdate.setVisibility(View.GONE);

                    // The loading indicator and request are skipped while an earlier check is
                    // pending; its answer arrives in onSuccess or onError.
                    if (!isCheckUpdate) {
                        isCheckUpdate = true;
                        showLoading(true);
                        mRequestFactory.getUpdate(SettingActivity.this, ACTION_CHECK_UPDATE);
                    }
                    break;
                case R.id.layout_clear_cache:
                    tipsUserClearCache();
                    break;
                case R.id.layout_set_about:
                    startNewActivity(AboutActivity.class, false, null);
                    break;
                case R.id.btn_setting_logout:
                    UAUtils.mineMainSettingLogout();
                    // When logged in, this clears stored user info, deletes all UserModel rows and
                    // clears course progress cache, then opens LoginActivity. When logged out, it
                    // opens login for a result instead.
                    if (!TextUtils.isEmpty(mSp.getUserid(mContext))) {
                        mSp.clearUserInfo(mContext);
                        DataSupport.deleteAll(UserModel.class);
                        CourseProgressHelper.clearCache();
                        Intent i = new Intent(SettingActivity.this, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK empties the existing task, so settings and
                        // every screen beneath it are dropped and login becomes the only screen.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    } else {
                        Bundle loginBundle = new Bundle();
                        loginBundle.putBoolean("login", true);
                        startNewActivityForResult(LoginActivity.class, REQUEST_LOGIN, loginBundle);
                    }
                    // Runs in both branches, whether the user was logging out or logging in.
                    GrowingIOUtils.clearGrowingIOCS();
                    break;
                case R.id.layout_set_patch_version:
                    showPatchInfo();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 清除app缓存
     */
    private void clearAppCache() {
        UAUtils.setClearCache();
        showLoading(true, "");
        // Both disk caches are cleared on the io scheduler, because Glide's clearDiskCache must
        // not run on the main thread. The result is delivered on the main thread so the loading
        // view and toast can be touched.
        clearCacheDisable = Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                RequestManager.getInstance().clearDiskCache();
                Glide.get(ApplicationContextHolder.getInstance().getApplication()).clearDiskCache();
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        KLog.i("accept:" + aBoolean);

                        hideLoadingProgress();
                        ToastUtils.toastShort(getString(R.string.set_clear_cache_success));
                        // The stream emits once and completes, so disposing here just releases the
                        // reference; onDestroy disposes it if the work is still running.
                        if (!clearCacheDisable.isDisposed()) {
                            clearCacheDisable.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, only the loading indicator is removed; no toast tells the
                        // user.
                        KLog.e("clear cache error:" + throwable);
                        hideLoadingProgress();
                    }
                });
    }

    private void showPatchInfo() {
        StringBuilder sb = new StringBuilder();
        // The text differs by whether a patch is loaded. Loaded: values from the load result's
        // package config plus ROM space in k, then base APK info. Not loaded: only the base APK
        // info, with its id taken from TinkerManager.
        final Tinker tinker = Tinker.with(getApplicationContext());

        if (tinker.isTinkerLoaded()) {
            sb.append(String.format("[patch is loaded] \n patch info \n"));
            sb.append(String.format("[packageConfig patchVersion] %s \n", tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("patchVersion")));
            String patchVersionLog = tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("patchVersionLog");
            // The patch log is stored in unicode-escaped form and converted to readable text
            // before display.
            String mPatchVersionLog = new String(ToolUtils.unicodeToString(patchVersionLog));
            KLog.i(mPatchVersionLog);
            sb.append(String.format("[packageConfig patchMessage] %s \n", mPatchVersionLog));
            sb.append(String.format("[packageConfig patchAuthor] %s \n", tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("patchRelaseUser")));
            sb.append(String.format("[packageConfig patchRelaseTime] %s \n", tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("patchRelaseTime")));
            sb.append(String.format("[packageConfig TinkerId] %s \n", tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("NEW_TINKER_ID")));
            sb.append(String.format("[TINKER_ID Rom Space] %d k \n", tinker.getTinkerRomSpace()));

            sb.append(String.format("\n baseApk info \n"));
            addBaseApkInfo(tinker, true, sb);
        } else {
            sb.append(String.format("[patch is not loaded] \n"));

            addBaseApkInfo(tinker, false, sb);
        }


        TextView v = new TextView(mContext);
        v.setText(sb);

        v.setGravity(Gravity.LEFT | Gravity.CENTER);
        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        v.setTextColor(0xFF000000);
        v.setTypeface(Typeface.MONOSPACE);
        // setPadding takes raw pixels, so this is 16 px on every side, not 16 dp.
        final int padding = 16;
        v.setPadding(padding, padding, padding, padding);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        builder.setView(v);

        AlertDialog alert = builder.create();
        if (alert instanceof AlertDialog) {
            // Shown through VdsAgent so the GrowingIO agent records the dialog.
            VdsAgent.showDialog(alert);
        } else {
            alert.show();
        }
    }

    /**
     * Appends to and returns the same builder. The TINKER_ID comes from the patch load result when
     * a patch is loaded, because that result carries the base id; otherwise it comes from
     * TinkerManager.
     */
    private StringBuilder addBaseApkInfo(Tinker tinker, boolean isLoadPatch, StringBuilder sb) {
        sb.append(String.format("[baseApk versionName] %s \n", AppInfo.getVersionName(mContext)));

        String TINKER_ID = null;
        if (isLoadPatch) {
            TINKER_ID = tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("TINKER_ID");
        } else {
            TINKER_ID = TinkerManager.getTinkerId();
        }
        sb.append(String.format("[baseApk TinkerId] %s \n", TINKER_ID));
        // FLAVOR is always written empty and isDevelop always "false".
        sb.append(String.format("[baseApk FLAVOR] %s \n", ""));
        sb.append(String.format("[baseApk isDevelop] %s \n", "false"));

        return sb;
    }

    @Override
    protected void onDestroy() {
        // Stops a pending cache clear so its callbacks do not touch views or show toasts after
        // this activity is destroyed.
        if (clearCacheDisable != null && !clearCacheDisable.isDisposed()) {
            clearCacheDisable.dispose();
        }
        super.onDestroy();
    }
}
