package com.eltalix.yanxishe.application;

import app.common.AppContextHolder;
import com.eltalix.yanxishe.wxshare.ShareConfig;
import com.eltalix.yanxishe.wxshare.ShareSdkInitializer;

/**
 * The outside SDKs that start only after the user has accepted the privacy policy: the main screen
 * runs this when its queue is first idle.
 */
public class AppInitializer {

    public static void init() {
        ShareSdkInitializer.init(AppContextHolder.getInstance().getApplication());
        ShareConfig.init(AppContextHolder.getInstance().getApplication());
    }
}
