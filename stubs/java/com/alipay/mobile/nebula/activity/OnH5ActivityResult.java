// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.activity): OnH5ActivityResult, handed the
// result of an activity that an H5 page started.
package com.alipay.mobile.nebula.activity;

import android.content.Intent;

public interface OnH5ActivityResult {

    void onGetResult(int requestCode, int resultCode, Intent data);
}
