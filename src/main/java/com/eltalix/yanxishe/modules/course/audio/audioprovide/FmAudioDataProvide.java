/*
 * Drives episode switching for a paged FM-style list that can run past the loaded data in either
 * direction. When useDefaultSwitching() is true the base class handles navigation. Otherwise,
 * reaching the first or last item either shows a toast (that direction has finished loading) or
 * asks the data loader to retry and sets a pending flag. Once the load resumes, resumePendingLoad
 * replays the navigation request that was waiting.
 */
package com.eltalix.yanxishe.modules.course.audio.audioprovide;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.entity.CourseVideo;

public class FmAudioDataProvide extends BaseAudioDataProvide {
    /**
     * Records which direction is waiting on a load, so that resumePendingLoad can repeat that
     * request.
     */
    private boolean loadMorePending, frontLoadPending;


    public FmAudioDataProvide(String courseID, String order, String where, boolean autoPlay) {
        // The last two base-class arguments are fixed to true, so this provider ignores any
        // backPlay choice from its caller.
        super(courseID, order, where, autoPlay, true, true);
    }

    @Override
    public void playPrevious() {

        if (useDefaultSwitching()) {
            super.playPrevious();
            return;
        }

        // Only this direction guards against a list that has not loaded yet; playNext has no such
        // check.
        if (getVideoList() == null) {
            return;
        }

        if (isFirst()) {
            if (isFrontLoadFinished()) {
                ToastUtils.show("已经是第一集了");
            } else {
                KLog.debug("FrontLoad 执行加载数据");
                // Set before retry() so that resumePendingLoad finds it, even if the loader
                // finishes before this method returns.
                frontLoadPending = true;
                getDataLoader().retry();
                ToastUtils.show("正在加载数据");
            }
            return;
        }

        if (getObserverListener() != null) {
            getObserverListener().onVideoChanged((CourseVideo) getDataLoader().getItem(getIndex() - 1));
        }
    }

    @Override
    public void playNext() {
        if (useDefaultSwitching()) {
            super.playNext();
            return;
        }

        if (isLast()) {
            if (isLoadMoreFinished()) {
                ToastUtils.show("已经是最后一集了");
            } else {
                //加载数据
                loadMorePending = true;
                getDataLoader().retry();
                ToastUtils.show("正在加载数据");
                KLog.debug("LoadMore 执行加载数据");
            }
            return;
        }
        KLog.debug("getIndex()--->" + getIndex());
        if (getObserverListener() != null) {
            getObserverListener().onVideoChanged((CourseVideo) getDataLoader().getItem(getIndex() + 1));
        }
    }

    /**
     * A front load takes priority over a load-more, and each call replays at most one of them.
     * Each flag is cleared before its replay, so a replay that is still at the edge can set the
     * flag again and start another retry.
     */
    @Override
    protected void resumePendingLoad() {
        super.resumePendingLoad();

        if (frontLoadPending) {
            frontLoadPending = false;
            playPrevious();
        } else if (loadMorePending) {
            loadMorePending = false;
            playNext();
        }

    }
}
