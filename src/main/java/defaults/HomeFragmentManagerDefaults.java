package defaults;

import com.eltalix.yanxishe.modules.main.interfaces.IHomeFragmentManager;

/**
 * 首页 Tab 管理器的默认处理（刷新首页、切回前台、页面恢复），供没有自己处理的管理器调用。
 * The IHomeFragmentManager counterpart of home.HomeEvents, which the built company tabs
 * (app.tabs.CompanyTabs) hand the same refresh and foreground events to; like it, these notify no one.
 */
public final class HomeFragmentManagerDefaults {

    public static void onRefreshHome(IHomeFragmentManager manager) {

    }

    public static void onSwitchForeground(IHomeFragmentManager manager) {

    }

    public static void onResume(IHomeFragmentManager manager) {

    }
}
