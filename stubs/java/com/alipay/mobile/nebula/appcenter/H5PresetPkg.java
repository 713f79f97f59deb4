// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.appcenter): H5PresetPkg, the preset
// packages of the app. No member is called.
package com.alipay.mobile.nebula.appcenter;

public class H5PresetPkg {
}
