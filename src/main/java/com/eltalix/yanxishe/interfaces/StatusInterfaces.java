package com.eltalix.yanxishe.interfaces;

import android.app.Activity;

/**
 * The single contract here; callers read the returned flag to learn whether the change took
 * effect.
 */
public interface StatusInterfaces {

    /**
     * 设置沉栏栏字体颜色是否为深色
     * @param activity 需要设置的activity
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     * @return isOK是否设置成功
     */
    boolean setStatusBarLightMode(Activity activity, boolean dark);

}
