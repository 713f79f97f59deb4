/*
 * Router-provided login contract. Login can be shown as a dialog over an activity or as a fragment
 * in a FragmentManager, each given a Refreshable. setLoginState records whether the user is signed
 * in, bindWx reports through an OnBindWxListener, bindFragment takes a request code and a
 * Validatable, and updateWidget passes CourseStudyingModel entries to app widgets.
 */
package com.eltalix.yanxishe.service.login;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalix.yanxishe.database.model.CourseStudyingModel;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.login.OnBindWxListener;

import java.util.List;

import welcome.Refreshable;
import welcome.Validatable;

public interface LoginService extends IProvider {

    /**
     * Returns the BaseDialog it shows, so the caller keeps a handle to it.
     */
    BaseDialog showLoginDialog(Activity activity, boolean cancelable, Refreshable refreshable);

    void showLoginFragment(FragmentManager fragmentManager, Refreshable reloadable);

    /**
     * 设置登录状态
     * @param isLogin
     */
    void setLoginState(boolean isLogin);

    void updateWidget(Context context, AppWidgetManager appWidgetManager, List<CourseStudyingModel> appWidgetIds);


    void bindWx(Activity mContext, OnBindWxListener wxListener);

    void bindFragment(Fragment fragment, int requestCode, Validatable refreshable);

    /**
     * Opens the login page (the older account manager's ensureLogin asks it when signed out).
     */
    void startLogin(Context context);
}
