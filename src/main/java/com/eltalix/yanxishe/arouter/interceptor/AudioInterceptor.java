/*
 * Intercepts navigation to "/course/audio". It first fills in default launch flags. When the
 * extras mark the request as background playback, it starts the audio player service directly and
 * interrupts the navigation, so no page opens. Every other path, and audio requests without that
 * marker, continue down the interceptor chain.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.eltalix.yanxishe.modules.course.audio.AudioPlayerService;

@Interceptor(name = "音频播放拦截器", priority = 53)
public class AudioInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {

    }

    @Override
    public void
    process(Postcard postcard, InterceptorCallback callback) {
        // A null postcard is passed straight on, so the code below can read its path and extras.
        if (postcard == null) {
            callback.onContinue(postcard);
            return;
        }
        Context context = postcard.getContext();
        if (TextUtils.equals(postcard.getPath(), "/course/audio")) {
            // Postcard flags stay -1 until something sets them. Flags the caller chose are kept,
            // and only untouched postcards get these defaults.
            if (postcard.getFlags() == -1) {
                if (context instanceof Activity) {
                    // 容器为Activity，使用指定的启动Activity方式
                    postcard.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    // Starting an activity from a context that is not an activity, such as a
                    // service or the application, needs FLAG_ACTIVITY_NEW_TASK. The activity
                    // branch leaves that flag out.
                    postcard.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                }

            }

            if (postcard.getExtras() != null) {
                // getInt gives 0 when the key is absent, so only an explicit 1 takes the service
                // path. Any other value opens the audio page.
                if (postcard.getExtras().getInt("is_background") == 1) {
                    // 保持后台播放状态
                    String businessType = postcard.getExtras().getString("sku_mode");
                    String sceneId = postcard.getExtras().getString("scene_id");
                    String courseId = postcard.getExtras().getString("course_id");
                    String videoId = postcard.getExtras().getString("video_id");
                    int isFm = postcard.getExtras().getInt("is_fm");
                    boolean isOffline = postcard.getExtras().getBoolean("is_offline");

                    AudioPlayerService.ServiceTogglePlayInfo serviceTogglePlayInfo = new AudioPlayerService.ServiceTogglePlayInfo(businessType, sceneId, courseId, videoId);
                    // Only is_fm equal to 1 becomes true. Zero or a missing key becomes false.
                    serviceTogglePlayInfo.setFm(isFm == 1);
                    serviceTogglePlayInfo.setOffline(isOffline);
                    AudioPlayerService.startPlayCourse(context, AudioPlayerService.ORDINARY_COURSE_TYPE, serviceTogglePlayInfo);

                    // This interrupt is what keeps the audio page from opening once the service
                    // has been started.
                    callback.onInterrupt(new HandlerException("直接音频播放"));
                    return;
                }
            }
        }
        callback.onContinue(postcard);
    }
}
