/*
 * Opens the audio player by route with a Bundle built from its arguments. Repeated fast clicks are
 * dropped. The two shorter methods call the full launcher with fixed defaults, which always picks
 * the plain audio route.
 */
package com.eltalix.yanxishe.modules.course.tool;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.ClickUtils;
import app.sku.SkuHelper;

public class AudioSkipHelper {

    public static String launchAudio(Context context, String skuMode, String sceneId, String videoId, String courseId,
                                     String recommendRequestId, boolean offline, boolean fm, boolean usePlaylistModel) {

        // A fast repeat click returns before any Bundle is built, so nothing opens.
        if (ClickUtils.isFastClick()) {
            return null;
        }

        Bundle bundle = new Bundle();
        bundle.putString("sku_mode", skuMode);
        bundle.putString("scene_id", sceneId);
        bundle.putString("course_id", courseId);
        bundle.putString("video_id", videoId);
        bundle.putString("recommend_request_id", recommendRequestId);
        bundle.putBoolean("is_offline", offline);
        // The fm flag is stored as an int: 1 for true, 0 for false.
        bundle.putInt("is_fm", fm ? 1 : 0);

        // The playlist route is used only when the playlist model is requested and the sku is not
        // a B sku. For example, usePlaylistModel true with a non-B sku opens /course/playlist,
        // while false always opens /course/audio.
        if (!usePlaylistModel || SkuHelper.isBSku(skuMode)) {
            ARouter.getInstance().build("/course/audio")
                    .with(bundle).navigation(context);
        } else {
            ARouter.getInstance().build("/course/playlist")
                    .with(bundle).navigation(context);
        }

        // Always null, whichever route ran or if the click was dropped.
        return null;
    }

    public static void launchAudioBasic(Context context, String skuMode, String sceneId, String videoId, String courseId) {
        // Passes an empty request id and all three flags false, so it always opens /course/audio.
        launchAudio(context, skuMode, sceneId, videoId, courseId, "", false, false, false);
    }

    public static void launchAudioFm(Context context, String skuMode, String sceneId, String videoId, String courseId,
                                     String recommendRequestId, boolean isFm) {
        // Not offline and no playlist, so the route is always /course/audio, with only the fm flag
        // varying.
        launchAudio(context, skuMode, sceneId, videoId, courseId, recommendRequestId, false, isFm, false);
    }

}
