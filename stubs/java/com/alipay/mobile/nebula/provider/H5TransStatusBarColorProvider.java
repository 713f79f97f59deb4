// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.provider): H5TransStatusBarColorProvider,
// asked by the container for the colour behind a transparent status bar.
package com.alipay.mobile.nebula.provider;

public interface H5TransStatusBarColorProvider {

    int getColor();
}
