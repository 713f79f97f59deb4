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
 * ARouter finds this implementation by this path when the collect service interface is requested.
 */
@Route(path = "/other/person/collect")
public class CollectHelpServiceImpl implements CollectHelpService {
    /**
     * Holds only the fragment from the latest createShortVideoFragment call; refreshVideoView
     * cannot reach earlier ones.
     */
    private ShortVideoFragment videoFragment;
    @Override
    public void init(Context context) {
    }

    @Override
    public AbsBaseFragment createCollectFragment() {
        return new FmCollectFragment();
    }

    @Override
    public void refreshVideoView(int type) {

        // Does nothing until createShortVideoFragment has run.
        if (videoFragment != null) {
            // Type 1 reloads the first data; every other value, including 0, removes the video
            // view.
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
    public AbsBaseFragment createShortVideoFragment(int shortVideoId) {
        videoFragment = new ShortVideoFragment(shortVideoId);
        return videoFragment;
    }

    @Override
    public AbsBaseFragment createCollectVideoFragment() {
        return new CollectVideoFragment();
    }

    @Override
    public AbsBaseFragment createWatchFragment() {
        return new WatchFragment();
    }

}
