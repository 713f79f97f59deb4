package app.liveroom.listener;

import app.course.video.VideoListItem;

/**
 * Callback for clicks on video list items, with their index.
 */
public interface ListItemClickListener {
    /**
     * 点击了列表条目
     *
     * @param item  视频列表条目实体
     * @param index 条目索引
     */
    void onListClick(VideoListItem item, int index);
}
