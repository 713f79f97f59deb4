package com.eltalix.yanxishe.mpaas;

import android.content.Context;
import android.view.ViewGroup;

import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.view.H5NavMenuView;
import com.alipay.mobile.nebula.view.H5PullHeaderView;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.view.H5WebContentView;
import com.eltalix.yanxishe.mpaas.view.EltalixH5TitleBar;

/**
 * Supplies the Nebula container's custom views. Only the title bar is replaced with
 * EltalixH5TitleBar; the nav menu, pull header and web content factories all return null.
 */
public class H5ViewProviderImpl implements H5ViewProvider {

    private boolean showTitle = true;

    @Override
    public H5TitleView createTitleView(Context context) {
        showTitle = true;
        return new EltalixH5TitleBar(context) {
            @Override
            public void showOptionMenu(boolean isShow) {
                super.showOptionMenu(isShow);
            }
        };
    }

    @Override
    public H5NavMenuView createNavMenu() {
        return null;
    }

    @Override
    public H5PullHeaderView createPullHeaderView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public H5WebContentView createWebContentView(Context context) {
        return null;
    }
}
