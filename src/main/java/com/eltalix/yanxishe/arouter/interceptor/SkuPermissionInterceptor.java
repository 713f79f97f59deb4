package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.eltalix.yanxishe.entity.User;

import account.AccountManager;

import app.sku.SkuHelper;

/**
 * A page opened with sku_warning (in the extras, or as a query value of its link) checks the sku
 * named by sku_mode first: while the user hasn't joined a sku whose permission is intercepted
 * (perm_intercept 1), the sku's join dialog shows instead of the page.
 */
@Interceptor(name = "SkuPermissionInterceptor sku权限拦截器", priority = 50)
public class SkuPermissionInterceptor extends BasePermissionInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        String skuMode = null;
        boolean skuWarning = false;
        Bundle extras = postcard.getExtras();
        if (extras != null) {
            skuMode = extras.getString("sku_mode");
            skuWarning = extras.getBoolean("sku_warning", false);
        }
        Uri uri = postcard.getUri();
        if (uri != null && uri.isHierarchical()) {
            if (TextUtils.isEmpty(skuMode)) {
                skuMode = uri.getQueryParameter("sku_mode");
            }
            skuWarning = skuWarning || Boolean.parseBoolean(uri.getQueryParameter("sku_warning"));
        }
        if (skuWarning && !TextUtils.isEmpty(skuMode)) {
            User.SkuInfo skuInfo = SkuHelper.findSkuInfo(skuMode);
            if (skuInfo != null && 1 == skuInfo.getPermIntercept()
                    && !AccountManager.getInstance().canAccessSku(skuMode)) {
                showSkuDialog(postcard.getContext(), skuMode, null,
                        "加入" + SkuHelper.getSkuTitle(skuMode) + "后解锁权限");
                callback.onInterrupt(new HandlerException("未加入sku，弹出加入提示"));
                return;
            }
        }
        callback.onContinue(postcard);
    }
}
