// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebulacore.ui): H5Activity, the container's own
// page screen (the stand-in container opens none).
package com.alipay.mobile.nebulacore.ui;

import android.app.Activity;

public class H5Activity extends Activity {
}
