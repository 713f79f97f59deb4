package com.eltalix.yanxishe.modules.share;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;
import com.eltalix.yanxishe.router.RouteConstants;

/**
 * Opens the share dialog's poster: the poster page ({@link RouteConstants#POSTER}, WebViewShareActivity) with
 * the share's poster address, its title, the shared id, the page it came from and the share source.
 */
public class ShareNavigator {

    public static void startPosterShare(Activity activity, BaseShare shareInfo, String dataId, String pageFrom, int shareSource) {
        Bundle extras = new Bundle();
        extras.putString("url", shareInfo.getPoster_url());
        extras.putString("title", shareInfo.getTitle());
        extras.putString("id", dataId);
        extras.putString("join_page_from", pageFrom);
        extras.putInt("share_source", shareSource);
        ARouter.getInstance().build(RouteConstants.POSTER).with(extras).navigation(activity);
    }
}
