package app.live.loop;

import app.api.NetworkClient;
import app.api.RequestListener2;
import app.api.UrlConfig;
import app.http.HttpRequestUtils;

import java.util.Map;

/**
 * 课堂实时提问/现场提问 request
 */
public class CurrentQuestionReporter {
    /**
     * 上报
     * @param callback      回调
     * @param course_id     课程ID
     * @param in_front      在前台(1-是 0-否)
     * @param in_audio      在音频里面(1-是 0-否)
     * @param full_screen   是否全屏(1-是 0-否)
     * @param clarity       清晰度
     * @param net           网络类型
     * @param is_pause      是否暂停(1-是 0-否)
     * @param is_watch_live 是否看直播(0-否 1-是)
     */
    public static void report(RequestListener2 callback, String course_id, String in_front, String in_audio, String full_screen, String clarity, String net, String is_pause, String is_watch_live) {
        // These fields are added after the common parameters, so they replace any common entry
        // with the same name.
        Map<String, String> params = HttpRequestUtils.getCommonParams();
        params.put("course_id", course_id);
        params.put("in_front", in_front);
        params.put("in_audio", in_audio);
        // Always 0, because this report is for live viewing, not playback.
        params.put("is_playback", "0");
        params.put("full_screen", full_screen);
        params.put("clarity", clarity);
        params.put("net", net);
        params.put("is_pause", is_pause);
        params.put("is_watch_live", is_watch_live);
        // callback may be null; LiveLoopController passes null here.
        NetworkClient.getInstance().get(UrlConfig.eventHost() + "/get_current_question", params, callback, 0);
    }
}
