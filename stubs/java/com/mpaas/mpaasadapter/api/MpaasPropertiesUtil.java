// Stands in for Alipay mPaaS (com.mpaas.mpaasadapter.api): MpaasPropertiesUtil, the values of the app's
// mPaaS configuration. The app carries no mPaaS configuration, so the workspace id is empty.
package com.mpaas.mpaasadapter.api;

import android.content.Context;

public class MpaasPropertiesUtil {

    public static String getWorkSpaceId(Context context) {
        return "";
    }
}
