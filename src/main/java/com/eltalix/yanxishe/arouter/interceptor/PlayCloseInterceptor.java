/*
 * Before a live, discussion or replay page opens, posts RxBus intents. One asks paid-course pages
 * to close; for live-type pages another asks audio playback to stop. It then adds
 * picture-in-picture flags through PipManager for replay, offline video and live routes. Every
 * postcard continues; the method only has side effects.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.eltalix.yanxishe.modules.course.live.VideoLiveActivity;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity;
import com.eltalix.yanxishe.tools.PipManager;

import app.event.RxBus;

@Interceptor(name = "进入播放页面，检查是否已经存在一个播放器页", priority = 11)
public class PlayCloseInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Context context = postcard.getContext();
        //发送通知回收所有支付课程的页面
        if (postcard.getPath().equals("/ugclive/discuss/room")
                || postcard.getPath().equals("/course/live")
                || postcard.getPath().equals("/trtcdiscuss/discuss/room") ||
                postcard.getPath().equals("/ugclive/sslive/liveroom/audience")||

                postcard.getPath().equals("/ugclive/sslive/liveroom/anchor") ||
                postcard.getPath().equals("/course/replay")) {

            // The path being opened travels in the open_router_path extra of the close intent.
            Intent intent = new Intent("action_paying_course_close");
            intent.putExtra("open_router_path", postcard.getPath());
            RxBus.getInstance().post(intent);
        }
        // 进入直播类页面时，同时关闭音频
        if (postcard.getPath().equals("/ugclive/discuss/room")
                || postcard.getPath().equals("/course/live")
                || postcard.getPath().equals("/ugclive/sslive/liveroom/anchor")
                || postcard.getPath().equals("/ugclive/sslive/liveroom/audience")) {
            // The audio close covers only the live and room paths. "/course/replay" and
            // "/trtcdiscuss/discuss/room" close paid pages but leave audio running.
            Intent intent = new Intent("action_paying_close_audio");
            RxBus.getInstance().post(intent);
        }

        if (postcard.getPath().equals("/course/replay")
                || postcard.getPath().equals("/course/offlinevideo")) {
            // Replay and offline video both use VideoReplayActivity's simple name with SINGLE_TOP
            // and REORDER_TO_FRONT.
            PipManager.addPipFlags(context, postcard, VideoReplayActivity.class.getSimpleName(),
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        if (postcard.getPath().equals("/course/live")
             ) {
            // The live route uses VideoLiveActivity's simple name and passes -1 where the replay
            // case passes flags.
            PipManager.addPipFlags(context, postcard, VideoLiveActivity.class.getSimpleName(), -1);
        }

        callback.onContinue(postcard);
    }
}
