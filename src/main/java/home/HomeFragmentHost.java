/*
 * Contract for the home screen's tab container: it exposes the tab list, the default and selected
 * keys, and each tab's fragment, URL and alias, plus tab selection and refresh, reload, clear and
 * reset actions.
 */
package home;

import android.net.Uri;

import com.eltalix.yanxishe.base.BaseSensorDataFragment;
import com.eltalix.yanxishe.modules.main.bean.HDTab;

import java.util.ArrayList;

public interface HomeFragmentHost {
    ArrayList<HDTab> getTabs();

    String getDefaultTab();

    String getSelectedTab();

    BaseSensorDataFragment findFragment(String key);

    boolean hasTab(String tabKey);

    void selectTab(String selectedKey);

    void onSwitchForeground();

    void onRefreshHome();

    String getTabUrl(String sk);

    /**
     * 获取home tab path 别名
     */
    String getTabName(String tabKey);

    void reload();

    void clear();

    String getTabTitleAt(int position);

    String resolveUri(Uri uri);

    void reset();
}
