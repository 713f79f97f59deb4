// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.appcenter): H5PresetInfo, an offline
// package preset in the app: its app id, version and download address.
package com.alipay.mobile.nebula.appcenter;

public class H5PresetInfo {

    public String appId;
    public String version;
    public String downloadUrl;
}
