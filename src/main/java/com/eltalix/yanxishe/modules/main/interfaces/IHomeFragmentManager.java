/*
 * Contract for the object that supplies the home screen's tabs. It identifies each tab by a string
 * tag, maps uris and positions to tags, and builds or caches each tab's fragment. It also gives
 * each tab's animation file, color, red-dot state and route path. It receives host lifecycle calls
 * and refresh or foreground signals so it can pass them on to the fragments it holds.
 */
package com.eltalix.yanxishe.modules.main.interfaces;

import android.net.Uri;

import com.eltalix.yanxishe.base.BaseSensorDataFragment;
import com.eltalix.yanxishe.modules.main.bean.HDTab;

import java.util.ArrayList;

public interface IHomeFragmentManager {
    String getTagByUri(Uri uri);

    String getTagByPosition(int position);

    String getDefaultSelectedTag();

    ArrayList<HDTab> getTabs();

    BaseSensorDataFragment getFragment(String tag);

    String getLottieRes(String tag);

    int getTabColor(String tag);

    boolean hasRedPoint(String tag);

    String getRoutePath(String tag);

    String getDefaultTag();

    void clear();

    void onRefreshHome();

    void onSwitchForeground();

    void removeFragment(String tag);

    void onResume();

    void onPause();

    void onStop();
}
