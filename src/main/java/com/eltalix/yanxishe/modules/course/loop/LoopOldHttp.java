/*
 * Builds GET requests to /get_current_question on the event host, adding request fields on top of
 * HttpUtils.getCommonParams. The live and replay-audio variants use the same URL and differ in the
 * fields they set, and is_playback tells the server which one it is receiving.
 */
package com.eltalix.yanxishe.modules.course.loop;

import com.eltalix.connect.HttpUtils;
import com.eltalix.connect.old.RequestListener;
import com.eltalix.connect.old.RequestManager;
import com.eltalix.connect.old.RequestUrl;

import java.util.Map;

public class LoopOldHttp {
    public static void fetchCurrentQuestion(RequestListener listener,String course_id, String in_front,
                                            String in_audio, String is_full_screen, String clarity_cur, String net_state, String isPause, String isWatchLive) {
        Map<String, String> params = HttpUtils.getCommonParams();
        params.put("course_id", course_id);
        params.put("in_front", in_front);
        params.put("in_audio", in_audio);
        // Live requests are never playback, so is_playback is fixed at 0 while the audio flag
        // comes from the caller.
        params.put("is_playback", "0");

        params.put("full_screen", is_full_screen);
        params.put("clarity", clarity_cur);
        params.put("net", net_state);
        params.put("is_pause", isPause);
        params.put("is_watch_live", isWatchLive);
        String url = RequestUrl.getEventHost() + "/get_current_question";
        // LoopLiveHelper passes a null listener here.
        RequestManager.getInstance().get(url, params, listener, 0);
    }

    /**
     * The replay-audio tick of the same loop: in_audio and is_playback are "1", with the video and
     * its progress in seconds.
     */
    public static void loopReplayAudio(RequestListener listener, String course_id, String in_front, String video_id,
                                       String watch_progress, String net_state) {
        // Unlike the live call, this sends no full-screen, clarity, pause or watch fields.
        Map<String, String> params = HttpUtils.getCommonParams();
        params.put("course_id", course_id);
        params.put("in_front", in_front);
        params.put("in_audio", "1");
        params.put("is_playback", "1");
        params.put("video_id", video_id);
        params.put("watch_progress", watch_progress);
        params.put("net", net_state);
        String url = RequestUrl.getEventHost() + "/get_current_question";
        RequestManager.getInstance().get(url, params, listener, 0);
    }
}
