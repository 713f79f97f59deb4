/*
 * Implements LoginService by handing each call to the part that does the work. The phone-binding
 * dialogs, the label helper, the widget companion and ARouter's phone login page each take one
 * call, and the third-party login manager plus UserApi handle WeChat binding. Only bindWx has
 * steps of its own: it runs the WeChat authorisation, turns the returned user map into a bind
 * request and reports a single result to the caller's listener. init and setLoginState do nothing.
 */
package com.eltalix.yanxishe.service;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.yanxishe.appwidget.EltalixAppWidget;
import com.eltalix.yanxishe.database.model.CourseStudyingModel;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.login.OnBindWxListener;
import com.eltalix.yanxishe.modules.account.dialog.BindPhoneDialog;
import com.eltalix.yanxishe.modules.account2.entity.ThirdBindInfo;
import com.eltalix.yanxishe.modules.me.ui.NewBindPhoneDialogFragment;
import com.eltalix.yanxishe.service.login.LoginService;
import com.eltalix.yanxishe.thirdlogin.THIRD_LOGIN;

import java.util.List;
import java.util.Map;

import app.account.UserApi;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.label.LabelJumpHelper;
import callback.HttpCallback;
import login.third.ThirdLoginListener;
import login.third.ThirdLoginManager;
import welcome.Refreshable;
import welcome.Validatable;

/**
 * The login module's LoginService provider (/loginservice/login): the bind-phone dialog, the
 * WeChat binding, the interest-label screen and the home-screen widget refresh.
 */
@Route(path = "/loginservice/login")
public class LoginServiceImpl implements LoginService {

    @Override
    public void init(Context context) {
    }

    @Override
    public BaseDialog showLoginDialog(Activity activity, boolean cancelable, Refreshable refreshable) {
        // The dialog is built with the refreshable as its listener, but show is not called here;
        // the caller shows and dismisses it.
        BindPhoneDialog dialog = new BindPhoneDialog(activity, cancelable);
        dialog.setListener(refreshable);
        return dialog;
    }

    @Override
    public void showLoginFragment(FragmentManager fragmentManager, Refreshable reloadable) {
        // Shown under the tag NewBindPhoneDialogFragment, which findFragmentByTag can use to find
        // it; nothing here checks whether one is already showing.
        NewBindPhoneDialogFragment.newInstance(reloadable).show(fragmentManager, "NewBindPhoneDialogFragment");
    }

    /**
     * Nothing in this tree reads a login state kept here; the account itself is AccountManager's.
     */
    @Override
    public void setLoginState(boolean isLogin) {
    }

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, List<CourseStudyingModel> appWidgetIds) {
        // Passes null as the third argument and the list as the last, and hands on the given
        // appWidgetManager unchanged.
        EltalixAppWidget.Companion.updateAppWidget(context, appWidgetManager, null, appWidgetIds);
    }

    @Override
    public void bindWx(Activity mContext, OnBindWxListener wxListener) {
        // Each outcome ends in one listener call. A cancel, a login failure, a null user map or a
        // failed bind call onBindWxFail, and only a bind that reaches onSuccess calls
        // onBindWxSuccess.
        ThirdLoginManager.getInstance(mContext).bindLogin(mContext, THIRD_LOGIN.WEIXIN, new ThirdLoginListener() {
            @Override
            public void onLoginStart(THIRD_LOGIN type) {
            }

            @Override
            public void onLoginCancel(THIRD_LOGIN type, int code) {
                wxListener.onBindWxFail();
            }

            @Override
            public void onLoginSuccess(THIRD_LOGIN type, int platformID, Map<String, String> userInfo) {
                if (userInfo == null) {
                    wxListener.onBindWxFail();
                    return;
                }
                // The bind info is built from the WeChat map, and its type is set explicitly to
                // WeChat before it goes to bindThirdParty.
                ThirdBindInfo bindInfo = ThirdBindInfo.fromLogin(userInfo);
                bindInfo.setType(ThirdBindInfo.TYPE_WEIXIN);
                HttpResultMerger.subscribeWithCallback(HttpRestManager.getInstance().createService(UserApi.class).bindThirdParty(bindInfo), new HttpCallback<User>() {
                    @Override
                    public void onSuccess(int code, User user) {
                        // The returned User is not used; success only signals the listener.
                        wxListener.onBindWxSuccess();
                    }

                    @Override
                    public void onFail(int code, Throwable t) {
                        wxListener.onBindWxFail();
                    }
                });
            }

            @Override
            public void onLoginFailed(THIRD_LOGIN type, int platformID, Throwable throwable) {
                wxListener.onBindWxFail();
            }
        });
    }

    @Override
    public void bindFragment(Fragment fragment, int requestCode, Validatable refreshable) {
        LabelJumpHelper.openLabelSelection(fragment, requestCode, refreshable);
    }

    /**
     * The phone login page, as the built AccountManager.ensureLogin and Router's needLogin gate open it.
     */
    @Override
    public void startLogin(Context context) {
        // Opens the route by its literal ARouter path, with no extras and no result request.
        ARouter.getInstance().build("/login/phone").navigation(context);
    }
}
