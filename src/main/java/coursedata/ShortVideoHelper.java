/*
 * Collects distinct short-video ids into a lazily created static list and flags items as short
 * videos. Both operations read through the nested getShortVideo().getSvideo_info() path and do
 * nothing if any level of it is null.
 */
package coursedata;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoItem;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoHelper {

    /**
     * Null until the first non-empty id is added; after that it holds each id at most once, in
     * insertion order.
     */
    private static List<String> videoIds;

    public static void addVideoId(ShortVideoItem shortVideoItem) {
        String videoId = null;
        if (shortVideoItem != null && shortVideoItem.getShortVideo() != null
                && shortVideoItem.getShortVideo().getSvideo_info() != null) {
            videoId = shortVideoItem.getShortVideo().getSvideo_info().getVideo_id();
        }
        // Null or empty ids are dropped without creating the list, including those from items with
        // a missing level.
        if (!TextUtils.isEmpty(videoId)) {
            if (videoIds == null) {
                videoIds = new ArrayList<>();
                videoIds.add(videoId);
            } else {
                if (!videoIds.contains(videoId)) {
                    videoIds.add(videoId);
                }
            }
        }
    }

    public static void markShortVideo(ShortVideoItem shortVideoItem) {
        if (shortVideoItem != null && shortVideoItem.getShortVideo() != null
                && shortVideoItem.getShortVideo().getSvideo_info() != null) {
            shortVideoItem.getShortVideo().getSvideo_info().setShortVideo(true);
        }
    }

}
