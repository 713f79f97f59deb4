package com.eltalix.yanxishe.modules.course.content.helper;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideo;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Builds the event properties of the short-video lists (a page of videos shown, one video shown
 * or played) and remembers which list items have been played.
 */
public class ShortVideoEventHelper {

    private static final Set<ShortVideoItem> PLAYED = Collections.newSetFromMap(new WeakHashMap<ShortVideoItem, Boolean>());

    /** A new list item starts unplayed. */
    public static synchronized void initItem(ShortVideoItem item) {
        PLAYED.remove(item);
    }

    public static synchronized void markPlayed(ShortVideoItem item) {
        if (item != null) {
            PLAYED.add(item);
        }
    }

    public static synchronized boolean getIsPlay(ShortVideoItem item) {
        return PLAYED.contains(item);
    }

    /** The page id is the list's page type (0: the recommended list). */
    public static String getPageId(int pageType) {
        return String.valueOf(pageType);
    }

    /** The videos of one page, with the list position of the first. */
    public static EventProperties buildListProperties(int startIndex, List<ShortVideo> videos) {
        List<String> videoIds = new ArrayList<>();
        if (videos != null) {
            for (ShortVideo video : videos) {
                videoIds.add(ShortVideo.getVideo_id(video));
            }
        }
        EventProperties properties = new EventProperties();
        properties.put("index", startIndex);
        properties.put("video_ids", videoIds);
        return properties;
    }

    public static EventProperties buildVideoProperties(int position, ShortVideo video) {
        EventProperties properties = new EventProperties();
        properties.put("index", position);
        CourseVideo info = video != null ? video.getSvideo_info() : null;
        if (info != null) {
            properties.put("video_id", info.getVideo_id());
            properties.put("course_id", info.getCourse_id());
            properties.put("video_name", info.getTitle());
        }
        return properties;
    }
}
