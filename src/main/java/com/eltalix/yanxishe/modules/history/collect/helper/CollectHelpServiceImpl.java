/*
 * Supplies the collect and watch-history screens with fragments through an ARouter-registered
 * service, building a new fragment on every getter call. Only the short-video fragment is
 * remembered: getCollectFragmentByType stores it in the shared field, and refreshVideoView later
 * drives that stored instance. Refresh calls made before any fragment is created have no effect.
 */
package com.eltalix.yanxishe.modules.history.collect.helper;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.modules.article.ArtFragment;
import com.eltalix.yanxishe.modules.course.content.ShortVideoFragment;
import com.eltalix.yanxishe.modules.history.collect.CollectVideoFragment;
import com.eltalix.yanxishe.modules.history.collect.FmCollectFragment;
import com.eltalix.yanxishe.modules.history.watch.WatchFragment;
import com.eltalix.yanxishe.service.other.CollectHelpService;

/**
 * ARouter registers this class under this path, so callers that resolve the service by the old
 * string stop finding it if the path changes.
 */
@Route(path = "/other/person/collect")
public class CollectHelpServiceImpl implements CollectHelpService {
    /**
     * Holds only the fragment from the latest getCollectFragmentByType call; refreshVideoView
     * cannot reach earlier ones.
     */
    private ShortVideoFragment videoFragment;
    @Override
    public void init(Context context) {
    }

    @Override
    public AbsBaseFragment getCollectRootFragment() {
        return new FmCollectFragment();
    }

    @Override
    public void refreshVideoView(int type) {

        // Does nothing until getCollectFragmentByType has run.
        if (videoFragment != null) {
            // Only type 1 loads the first data; any other value, such as 0 or 2, removes the video
            // view instead.
            if (type == 1) {
                videoFragment.uploadFirstData();
            } else {
                videoFragment.removeVideoView();
            }
        }
    }

    @Override
    public AbsBaseFragment createArtFragment(String url, int artId) {

        return new ArtFragment(url,artId);
    }

    @Override
    public AbsBaseFragment getCollectFragmentByType(int type) {
        // Each call replaces the stored reference, even when the type is the same.
        videoFragment = new ShortVideoFragment(type);
        return videoFragment;
    }

    @Override
    public AbsBaseFragment getCollectListFragment() {
        return new CollectVideoFragment();
    }

    @Override
    public AbsBaseFragment getCourseHistoryFragment() {
        return new WatchFragment();
    }

}
