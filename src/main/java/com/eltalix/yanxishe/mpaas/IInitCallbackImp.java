/*
 * Run through onPostInit, this callback starts a thread with an empty body, registers the app's
 * four JSAPI plugins and its activity-result listener, and then installs Nebula providers for app
 * presets, status-bar colour, user agent, custom views, error pages, scheme interception and the
 * web chrome client. The two private helpers are called only from onPostInit, in that order, and
 * before any provider is set.
 */
package com.eltalix.yanxishe.mpaas;

import com.alipay.mobile.framework.quinoxless.IInitCallback;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.alipay.mobile.nebula.provider.H5SchemeInterceptProvider;
import com.alipay.mobile.nebula.provider.H5TransStatusBarColorProvider;
import com.alipay.mobile.nebula.provider.MPH5ErrorPageView;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.android.MPAndroidWebChromeClientProvider;
import com.eltalix.yanxishe.mpaas.plugin.BuiltInJSApiPlugin;
import com.eltalix.yanxishe.mpaas.plugin.EltalixJSApiPlugin;
import com.eltalix.yanxishe.mpaas.plugin.LongClickJSApiPlugin;
import com.eltalix.yanxishe.mpaas.plugin.PermissionPlugin;
import com.eltalix.yanxishe.mpaas.provider.H5AppCenterPresetProviderImpl;
import com.eltalix.yanxishe.mpaas.provider.H5SchemeInterceptProviderImpl;
import com.eltalix.yanxishe.mpaas.provider.H5TransStatusBarColorProviderImp;
import com.eltalix.yanxishe.mpaas.provider.H5UaProviderImpl;
import com.eltalix.yanxishe.mpaas.provider.MPAndroidWebChromeClientProviderImp;
import com.eltalix.yanxishe.mpaas.view.MPH5ErrorPageViewImp;
import com.mpaas.nebula.adapter.api.MPNebula;

public class IInitCallbackImp implements IInitCallback {
    private void startBackgroundThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    /**
     * Each plugin registers itself through its own static hook; after that, the shared
     * activity-result singleton is handed to Nebula's result manager.
     */
    private void registerPlugins() {
        EltalixJSApiPlugin.registerEltalixJsApi();
        BuiltInJSApiPlugin.registerBuiltInJsApi();
        LongClickJSApiPlugin.registerLongClickPlugin();
        PermissionPlugin.registerPermissionPlugin();

        // Removing the singleton before putting it back means a repeated onPostInit does not stack
        // a second registration of the same instance.
        H5ActivityResultManager.getInstance().remove(OnH5ActivityResultImp.getInstance());
        H5ActivityResultManager.getInstance().put(OnH5ActivityResultImp.getInstance());
    }

    @Override
    public void onPostInit() {
        startBackgroundThread();
        registerPlugins();

        // These two providers go through the provider manager and are keyed by the Nebula
        // interface's class name; the later ones use H5Utils.setProvider with the same kind of
        // key.
        H5Utils.getH5ProviderManager().setProvider(H5AppCenterPresetProvider.class.getName(), new H5AppCenterPresetProviderImpl());
        H5Utils.getH5ProviderManager().setProvider(H5TransStatusBarColorProvider.class.getName(), new H5TransStatusBarColorProviderImp());

        MPNebula.setUa(new H5UaProviderImpl(0));
        // This view provider replaces the title bar with EltalixH5TitleBar and leaves the other
        // container views to Nebula.
        MPNebula.setCustomViewProvider(new H5ViewProviderImpl());

        //页面错误提示
        H5Utils.setProvider(MPH5ErrorPageView.class.getName(), new MPH5ErrorPageViewImp());

        //非法跳转拦截
        H5Utils.setProvider(H5SchemeInterceptProvider.class.getName(), new H5SchemeInterceptProviderImpl());
        H5Utils.setProvider(MPAndroidWebChromeClientProvider.class.getName(), new MPAndroidWebChromeClientProviderImp());
    }
}
