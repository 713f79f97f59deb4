/*
 * Builds a static map from app id to preset info when the class loads, holding one entry. The
 * interface methods return null, except the common resource list, which is an empty set.
 */
package com.eltalix.yanxishe.mpaas.provider;

import com.alipay.mobile.nebula.appcenter.H5PresetInfo;
import com.alipay.mobile.nebula.appcenter.H5PresetPkg;
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class H5AppCenterPresetProviderImpl implements H5AppCenterPresetProvider {
    /**
     * Built with the platform separator, so on Android the prefix is "nebulaPreset/".
     */
    private static final String presetDirPrefix = "nebulaPreset" + File.separator;
    private static final Map<String, H5PresetInfo> presetInfos = new HashMap<>();

    static {
        //集合中添加对应的预置包
        H5PresetInfo base = new H5PresetInfo();
        base.appId = "20210301";
        base.version = "1.0.0.0";
        base.downloadUrl = "";
        // Keyed by appId, so a later entry with the same id would replace this one.
        presetInfos.put(base.appId, base);

    }

    @Override
    public InputStream getPresetAppInfoObject() {
        return null;
    }

    @Override
    public InputStream getPresetAppInfo() {
        return null;
    }

    @Override
    public H5PresetPkg getH5PresetPkg() {
        return null;
    }

    @Override
    public Set<String> getCommonResourceAppList() {
        // Returns a new empty set on each call rather than null, so callers can iterate or add to
        // it without a null check.
        return new HashSet<>();
    }

    @Override
    public Set<String> getEnableDegradeApp() {
        return null;
    }

    @Override
    public String getTinyCommonApp() {
        return null;
    }
}
