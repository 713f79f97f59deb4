/*
 * Opens the offline player for one item of a downloaded list. videoType 1 routes to
 * "/course/audio" with that item's ids, scene and sku mode, and always sets is_offline. Any other
 * value routes to "/course/offlinevideo" with the whole list and the position, so the player picks
 * the item.
 */
package com.eltalix.yanxishe.modules.course.tool;

import android.content.Context;
import android.os.Bundle;

import app.common.CollectionUtils;

import com.eltalix.yanxishe.entity.CourseVideo;

import router.Router;

import java.util.ArrayList;

public class OfflineCourseRouter {

    /**
     * 跳转播放页
     *
     * @param pos       跳转播放第pos个
     * @param videoType 类型，1为音频，其他为视频
     * @param courses   离线播放list
     */
    public static void openOfflinePlayer(final Context context, int pos, int videoType, ArrayList<CourseVideo> courses) {
        Bundle bundle = new Bundle();

        String url;
        if (videoType == 1) {
            bundle.putBoolean("is_offline", true);

            // An out-of-range pos still navigates to the audio route, but with only is_offline in
            // the Bundle.
            if (CollectionUtils.isValidIndex(courses, pos)) {
                bundle.putString("video_id", courses.get(pos).getVideo_id());
                bundle.putString("course_id", courses.get(pos).getCourse_id());
                bundle.putInt("is_fm", courses.get(pos).getIs_Fm());
                bundle.putString("scene_id", courses.get(pos).getSceneId());
                bundle.putString("sku_mode", courses.get(pos).getSku_mode());
            }
            url = "/course/audio";
        } else {
            // The video player receives the whole list plus the position, and the scene and sku
            // mode are read from the item at pos.
            bundle.putSerializable("playDataList", courses);
            bundle.putInt("position", pos);
            bundle.putString("scene_id", courses.get(pos).getSceneId());
            bundle.putString("sku_mode", courses.get(pos).getSku_mode());
            url = "/course/offlinevideo";
        }

        Router.getInstance()
                .build(url)
                .with(bundle)
                .navigation(context);
    }
}
