/*
 * Adds remote loading to episode switching when online, so stepping past either end of the loaded
 * list can continue playback. If the current item is at an edge and that direction is not ended,
 * the move sets a pending flag and calls the paging differ's retry. When the base class reports
 * inserted items through onListInserted, the flag is cleared and the same move runs again, now
 * over the grown list. Offline providers use the base class's plain list switching.
 */
package com.eltalix.yanxishe.modules.course.audio.audioprovide;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.entity.CourseVideo;

/**
 * Description: 支持切换至上一集/下一集时进行远程加载的DataProvide
 * <p>
 */
public class LoadMoreAudioDataProvide extends BaseAudioDataProvide {
    /**
     * Pending flags set just before a retry and consumed in onListInserted; if both are set,
     * previous wins and the next flag stays set.
     */
    private boolean loadingNext; //是否正在加载下一页
    private boolean loadingPrevious;//是否有正在加载上一页

    public LoadMoreAudioDataProvide(String firstTo, String secondTo, String targetId, boolean offline) {
        super(firstTo, secondTo, targetId, offline, true, true);
    }

    @Override
    public void playNext() {
        if (isOffline()) {
            //走普通的音频列表切换
            super.playNext();
        } else if (isLast()) {
            //如果是最后一条需要进行远程请求，然后重新唤回到播放
            if (isAppendEnded()) {
                ToastUtils.showShort("已经是最后一集了");
            } else {
                // The flag must be set before retry so the insertion callback knows to re-run
                // playNext.
                loadingNext = true;
                getPagingDiffer().retry();
                ToastUtils.showShort("正在加载数据");
                DebugLog.logDebug("LoadMore 执行加载数据");
            }
        } else {
            DebugLog.logDebug("getIndex()--->" + getCurrentIndex());
            if (getListener() != null) {
                // Picks the neighbour by index, e.g. current index 3 plays item 4; the listener
                // performs the actual switch.
                getListener().onPlayVideo(getPagingDiffer().getItem(getCurrentIndex() + 1));
            }
        }
    }

    @Override
    public void playPrevious() {
        if (isOffline()) {
            //走普通的音频列表切换
            super.playPrevious();
        } else if (getVideoList() == null) {
            // Nothing is loaded yet, so there is no neighbour to move to.
            return;
        } else {
            if (isFirst()) {
                if (isPrependEnded()) {
                    ToastUtils.showShort("已经是第一集了");
                } else {
                    DebugLog.logDebug("FrontLoad 执行加载数据");
                    loadingPrevious = true;
                    getPagingDiffer().retry();
                    ToastUtils.showShort("正在加载数据");
                }
            } else {
                if (getListener() != null) {
                    // Current index 3 plays item 2; nothing happens when no listener is set.
                    getListener().onPlayVideo(getPagingDiffer().getItem(getCurrentIndex() - 1));
                }
            }
        }
    }


    @Override
    protected void onListInserted() {
        // The base handling runs first, so the replayed move sees the updated list and index.
        super.onListInserted();
        if (loadingPrevious) {
            loadingPrevious = false;
            // Replays the move that was waiting on data; if the item is still first and prepend
            // has not ended, this triggers another retry.
            playPrevious();
        }else if (loadingNext){
            loadingNext = false;
            playNext();
        }
    }
}
