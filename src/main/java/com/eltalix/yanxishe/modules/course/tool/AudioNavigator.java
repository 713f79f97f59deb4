/*
 * Builds a router Bundle of audio-player arguments and navigates to the "/course/audio" route. The
 * two convenience overloads fill in defaults and delegate to the full method. A ClickGuard
 * fast-click check runs first, so rapid repeated calls open nothing. The B-sku interception flag
 * can also suppress the navigation.
 */
package com.eltalix.yanxishe.modules.course.tool;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.common.ClickGuard;
import router.Router;
import app.sku.SkuHelper;

public class AudioNavigator {
    /**
     * 跳转音频模块
     */
    public static String openAudio(Context context,
                                   @NonNull String skuMode,
                                   @NonNull String sceneId,
                                   @NonNull String videoId,
                                   @NonNull String courseId,
                                   @NonNull String recommendRequestId,
                                   boolean isOffline,
                                   boolean isFmMode,
                                   boolean isInterceptBSku) {
        // A rapid repeat tap returns here before any Bundle is built, so a second call inside the
        // guard window opens nothing.
        if (ClickGuard.isFastClick()) {
            return null;
        }

        Bundle bundle = new Bundle();
        bundle.putString("sku_mode", skuMode);
        bundle.putString("scene_id", sceneId);
        bundle.putString("course_id", courseId);
        bundle.putString("video_id", videoId);
        bundle.putString("recommend_request_id", recommendRequestId);
        bundle.putBoolean("is_offline", isOffline);
        // The FM flag is carried as an int, 1 or 0, under "is_fm" rather than as a boolean.
        bundle.putInt("is_fm", isFmMode ? 1 : 0);

        // Navigation runs when interception is off, or when it is on and SkuHelper reports skuMode
        // as B-sku; otherwise the call does nothing.
        if (!isInterceptBSku || SkuHelper.isBSku(skuMode)) {
            Router.getInstance().build("/course/audio")
                    .with(bundle)
                    .navigation(context);
        }

        // Every path returns null, including a successful navigation.
        return null;
    }

    public static void openAudio(Context context,
                                 @NonNull String skuMode,
                                 @NonNull String sceneId,
                                 @NonNull String videoId,
                                 @NonNull String courseId) {
        // Defaults: empty recommend request id, not offline, not FM, and no B-sku interception.
        openAudio(context, skuMode, sceneId, videoId, courseId, "", false, false, false);
    }

    public static void openAudioWithFm(Context context,
                                       @NonNull String skuMode,
                                       @NonNull String sceneId,
                                       @NonNull String videoId,
                                       @NonNull String courseId,
                                       @NonNull String recommendRequestId,
                                       boolean isFmMode) {
        // Same as the five-argument form, except that the caller supplies the recommend request id
        // and the FM flag.
        openAudio(context, skuMode, sceneId, videoId, courseId, recommendRequestId, false, isFmMode, false);
    }
}
