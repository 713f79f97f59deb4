/*
 * Handles navigation to routes that can't be found. Depending on the postcard's path, it shows a
 * toast. When the context is outside the main package, it instead opens the route's URI with a
 * VIEW intent that carries the query parameters as string extras. After that it reports the event
 * with a description; any exception is caught and reported separately.
 */
package com.eltalix.yanxishe.arouter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.EltaLixLog;

import java.util.Set;

/**
 * 路由降级策略：路由不存在
 */
@Route(name = "路由降级策略 路由不存在", path = "/router/notexist")
public class DegradeServiceImpl implements DegradeService {
    @Override
    public void onLost(Context context, Postcard postcard) {
        try {
            String desc = "";
            if (postcard != null) {
                // An empty path and the placeholder /router/isnull are both treated as a missing
                // route.
                if (TextUtils.isEmpty(postcard.getPath()) || TextUtils.equals(postcard.getPath(), "/router/isnull")) {
                    desc = "页面路由为空";
                    ToastUtils.showShort("页面路由为空");
                } else if (TextUtils.equals(postcard.getPath(), "/router/pathiserror")) {
                    desc = "页面路由不合法";
                    // Appends the ERROR_PATH extra when extras exist; if that key is missing, the
                    // text null is appended.
                    if (postcard.getExtras() != null) {
                        ToastUtils.showShort("页面路由不合法" + postcard.getExtras().getString("ERROR_PATH"));
                    } else {
                        ToastUtils.showShort("页面路由不合法");
                    }
                } else if (context == null || context.getPackageName().equals("com.eltalix.yanxishe")) {
                    // Dev builds show the full postcard in a long toast; other builds show a short
                    // message.
                    if (Config.IS_DEV_ENV) {
                        ToastUtils.showLong("页面不存在" + postcard.toString());
                    } else {
                        ToastUtils.showShort("页面不存在");
                    }
                    desc = "页面不存在";
                } else {
                    // With no URI nothing is opened, and desc stays empty for the report below.
                    Uri uri = postcard.getUri();
                    if (uri != null) {
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        Set<String> set = uri.getQueryParameterNames();
                        if (set != null) {
                            Bundle bundle = new Bundle();
                            for (String str : set) {
                                // Each query parameter becomes a string extra; for a repeated
                                // name, getQueryParameter returns only the first value.
                                bundle.putString(str, uri.getQueryParameter(str));
                            }
                            intent.putExtras(bundle);
                        }
                        context.startActivity(intent);
                    }
                }
            }
            // The report runs even for a null postcard, and includes the postcard text when one is
            // present.
            StringBuffer sb = new StringBuffer("页面不存在");
            if (postcard != null) {
                sb.append(postcard.toString());
            }
            EltaLixLog.reportThrowableWithMessage("route", "路由降级", desc, new Throwable(sb.toString()));
        } catch (Exception e) {
            EltaLixLog.reportThrowableTagged("route", "路由降级失败", e);
        }
    }

    @Override
    public void init(Context context) {

    }
}
