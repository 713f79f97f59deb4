/*
 * Router-provided contract that starts an app update check from an activity.
 */
package com.eltalix.yanxishe.service.other;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppUpdateHelpService extends IProvider {
    void checkAppUpdate(Activity activity);
}
