// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.appcenter.model): AppInfo, an offline
// package's record (its app id, main page and launch parameters as JSON).
package com.alipay.mobile.nebula.appcenter.model;

public class AppInfo {
    public String app_id;
    public String main_url;
    public String extend_info_jo;
}
