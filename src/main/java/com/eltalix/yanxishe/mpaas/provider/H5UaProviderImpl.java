package com.eltalix.yanxishe.mpaas.provider;

import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.astonmartin.VersionUtils;
import com.eltalix.debug.Config;

import java.text.MessageFormat;

public class H5UaProviderImpl implements H5UaProvider {

    /**
     * Written into the user agent as Env/.
     */
    int envType = 0;

    public H5UaProviderImpl(int envType) {
        this.envType = envType;
    }

    @Override
    public String getUa(String ua) {
        // Appended to the web view's own user agent. Version 1.2.0, a 24 dp status bar, WIFI, a
        // release build and env 0 give " Eltalix/1.2.0 StatusBarHeight/24 NetType/WIFI AppMode/1
        // Env/0". MessageFormat groups numbers of 1000 or more, for example "1,000".
        String addedUa = " Eltalix/{0} StatusBarHeight/{1} NetType/{2} AppMode/{3} Env/{4}";

        String appVersionName = VersionUtils.getVersionName(ApplicationContextHolder.getInstance().getApplication());
        int statusBarHeight = DisplayUtil.getInstance().pxToDp(ScreenUtils.getStatusBarHeight());
        String netTypeName = NetUtils.getNetworkTypeName();
        String appMode = Config.IS_DEV_ENV ? "0" : "1";

        addedUa = MessageFormat.format(addedUa, appVersionName, statusBarHeight, netTypeName, appMode,envType);

        ua = ua + addedUa;
        return ua;

    }
}
