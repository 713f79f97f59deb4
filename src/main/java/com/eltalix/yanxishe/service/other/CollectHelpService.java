/*
 * Router-provided contract that hands out the collect screens as AbsBaseFragment instances,
 * including one per type and an article by url and id, and refreshes the video view for a type.
 */
package com.eltalix.yanxishe.service.other;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalix.template.AbsBaseFragment;

public interface CollectHelpService extends IProvider {
    AbsBaseFragment getCollectRootFragment();
    AbsBaseFragment getCollectListFragment();
    AbsBaseFragment getCollectFragmentByType(int type);
    AbsBaseFragment getCourseHistoryFragment();
    AbsBaseFragment createArtFragment(String url, int artId);
    void refreshVideoView(int type);
}
