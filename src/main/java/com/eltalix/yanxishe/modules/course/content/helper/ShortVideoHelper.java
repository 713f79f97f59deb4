/*
 * Records the video ids of short videos shown so far in a process-wide list, and flags a short
 * video item's info as a short video. Both methods walk item, short video and info, and do nothing
 * if any link is null.
 */
package com.eltalix.yanxishe.modules.course.content.helper;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoItem;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoHelper {

    /**
     * Created on the first recorded id and static, so every caller shares it for the life of the
     * process.
     */
    private static List<String> shownVideoIds;

    public static void recordShownVideoId(ShortVideoItem item) {
        String videoId = null;
        if (item != null && item.getShortVideo() != null && item.getShortVideo().getSvideo_info() != null) {
            videoId = item.getShortVideo().getSvideo_info().getVideo_id();
        }

        // Null or empty ids are never stored.
        if(TextUtils.isEmpty(videoId)){
            return;
        }

        if(shownVideoIds == null){
            shownVideoIds = new ArrayList<>();
            shownVideoIds.add(videoId);
            return;
        }

        // Keeps the list free of duplicates with a linear contains scan.
        if(!shownVideoIds.contains(videoId)){
            shownVideoIds.add(videoId);
        }
    }

    public static void markAsShortVideo(ShortVideoItem item){
        if (item != null && item.getShortVideo() != null && item.getShortVideo().getSvideo_info() != null) {
            item.getShortVideo().getSvideo_info().setShortVideo(true);
        }
    }

}
