// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.provider): H5AppCenterPresetProvider, the
// provider the container asks for the offline packages preset in the app.
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.nebula.appcenter.H5PresetPkg;

import java.io.InputStream;
import java.util.Set;

public interface H5AppCenterPresetProvider {

    InputStream getPresetAppInfoObject();

    InputStream getPresetAppInfo();

    H5PresetPkg getH5PresetPkg();

    Set<String> getCommonResourceAppList();

    Set<String> getEnableDegradeApp();

    String getTinyCommonApp();
}
