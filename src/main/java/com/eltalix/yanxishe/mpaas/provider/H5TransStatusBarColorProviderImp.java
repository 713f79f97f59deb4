/*
 * Supplies white as the status bar color for the container's translucent status bar.
 */
package com.eltalix.yanxishe.mpaas.provider;

import android.graphics.Color;

import com.alipay.mobile.nebula.provider.H5TransStatusBarColorProvider;

public class H5TransStatusBarColorProviderImp implements H5TransStatusBarColorProvider {
    @Override
    public int getColor() {
        return Color.WHITE;
    }
}
