/*
 * Rewrites deep-link URIs before ARouter resolves them, mapping short or legacy hosts onto the
 * path layout that routes are registered under. forUri runs an ordered chain: it returns early for
 * null or hostless input, web addresses, the mini-program scheme, six bare hosts with no path and
 * home links outside four kept paths. Everything else gets the root host prefixed and then, at
 * most, one module segment chosen by the original host and exact path. forString passes plain
 * paths through unchanged, and no state is kept between calls.
 */
package com.eltalix.yanxishe.arouter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.http.HttpRequestUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.eltalix.debug.klog.DebugLog;

import deeplink.DefaultHomeLink;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/pathservice/replace")
public class PathReplaceServiceImpl implements PathReplaceService {
    @Override
    public String forString(String path) {
        // String-path navigation is logged and returned as given, so only URI navigation gets
        // rewritten.
        DebugLog.logDebug("path-->" + path);
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        DebugLog.logDebug("uri-->" + uri);

        // uri判空
        if (uri == null) {
            // A null uri is returned as null, so no later check dereferences it.
            return uri;
        }

        String host = uri.getHost();
        String uriString = uri.toString();

        // A URI with no host, such as an opaque or scheme-only one, cannot be matched by any host
        // rule and is returned untouched.
        if (TextUtils.isEmpty(uriString) || TextUtils.isEmpty(host)) {
            return uri;
        }

        String scheme = uri.getScheme();

        // http转web封装
        if ("http".equals(scheme) || "https".equals(scheme)) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("url", uri.toString());
            uriString = HttpRequestUtils.appendCommonParams("yanxishe://eltalix/web/default", paramMap);
            uri = Uri.parse(uriString);
            return uri;
        }

        // 公众号路由
        if ("yanxishewx".equals(scheme)) {
            // The first occurrence of the host text in the string is replaced with a fixed web
            // domain and mini-program path, while the scheme and the rest of the URI are kept.
            uriString = uriString.replaceFirst(host, "www.app.example/yanxishewx/miniprogram");
            uri = Uri.parse(uriString);
            return uri;
        }

        if (TextUtils.equals(host, "course") && TextUtils.isEmpty(uri.getPath())) {
            uriString = uriString.replaceFirst(host, "eltalix/course/course");
            uri = Uri.parse(uriString);
            return uri;
        }

        if (TextUtils.equals(host, "playhistory") && TextUtils.isEmpty(uri.getPath())) {
            uriString = uriString.replaceFirst(host, "eltalix/person/course/history");
            uri = Uri.parse(uriString);
            return uri;
        }

        if (TextUtils.equals(host, "setting") && TextUtils.isEmpty(uri.getPath())) {
            uriString = uriString.replaceFirst(host, "eltalix/mine/setting");
            uri = Uri.parse(uriString);
            return uri;
        }

        if (TextUtils.equals(host, "yanzhistore") && TextUtils.isEmpty(uri.getPath())) {
            uriString = uriString.replaceFirst(host, "eltalix/person/yanzhistore/shopping");
            uri = Uri.parse(uriString);
            return uri;
        }

        if (TextUtils.equals(host, "search") && TextUtils.isEmpty(uri.getPath())) {
            uriString = uriString.replaceFirst(host, "eltalix/course/search");
            uri = Uri.parse(uriString);
            return uri;
        }

        if (TextUtils.equals(host, "preview") && TextUtils.isEmpty(uri.getPath())) {
            uriString = uriString.replaceFirst(host, "eltalix/course/preview/image");
            uri = Uri.parse(uriString);
            return uri;
        }

        // 其余home路由重定向到默认地址，原地址作为linkPageUrl参数
        if (TextUtils.equals(host, "home")) {
            String path = uri.getPath();

            if (!TextUtils.equals(path, "/default")
                    && !TextUtils.equals(path, "/launch/survey")
                    && !TextUtils.equals(path, "/card/more")
                    && !TextUtils.equals(path, "/card/change")) {
                uriString = DefaultHomeLink.uri.toString();
                uriString = uriString.replaceFirst(host, "eltalix/" + host);
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("linkPageUrl", uri.toString());
                uriString = HttpRequestUtils.appendCommonParams(uriString, paramMap);
                uri = Uri.parse(uriString);
                return uri;
            }
        }

        // 非hundun host统一加上hundun前缀
        if (!TextUtils.equals(host, "eltalix")) {
            uriString = uriString.replaceFirst(host, "eltalix/" + host);
        } else {
            return uri;
        }

        // pay部分特殊host
        if (TextUtils.equals(host, "pay")) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/admission/notice")) {
                uriString = uriString.replaceFirst("pay", "person/mine");
            }
        }

        // Only preview links with a path reach this point, because the bare preview host returned
        // earlier. "/video" and "/image" map to different modules.
        if (TextUtils.equals(host, "preview")) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/video")) {
                uriString = uriString.replaceFirst("preview", "meida/preview");
            }

            if (TextUtils.equals(path, "/image")) {
                uriString = uriString.replaceFirst("preview", "course/preview");
            }
        }

        if (TextUtils.equals(host, "discuss")) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/topic_list")) {
                uriString = uriString.replaceFirst("discuss", "matecircle/discuss");
            }

            // Both room paths move under the ugclive module, while "/topic_list" on the same host
            // goes under matecircle instead.
            if (TextUtils.equals(path, "/room") || TextUtils.equals(path, "/room/rank_list")) {
                uriString = uriString.replaceFirst("discuss", "ugclive/discuss");
            }
        }

        if (TextUtils.equals(host, "topic")) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/answer/video_preview") || TextUtils.equals(path, "/answer/video_editor")) {
                uriString = uriString.replaceFirst("topic", "matecircle/topic");
            }
        }

        if (TextUtils.equals(host, "sslive")) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/list") || TextUtils.equals(path, "/anchor/apply") || TextUtils.equals(path, "/liveroom/audience") || TextUtils.equals(path, "/liveroom/anchor")
                    || TextUtils.equals(path, "/video/detail")) {
                uriString = uriString.replaceFirst("sslive", "ugclive/sslive");
            }
        }

        if (TextUtils.equals(host, "exercise")) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/answer/list/mine") || TextUtils.equals(path, "/answer/draftlist/mine") || TextUtils.equals(path, "/answer/edit")) {
                uriString = uriString.replaceFirst("exercise", "matecircle/exercise");
            }
        }

        if (TextUtils.equals(host, "purchased")) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/topic_list")) {
                uriString = uriString.replaceFirst("purchased", "matecircle/purchased");
            }

            if (TextUtils.equals(path, "/rank")) {
                uriString = uriString.replaceFirst("purchased", "person/purchased");
            }
        }

        if (TextUtils.equals(host, "mine")) {
            String path = uri.getPath();
            // "/open_p2plive" goes under the ugclive module, and every path in the long list goes
            // under person, for example "/refund" ending as the root host plus
            // "/person/mine/refund". Any other mine path keeps the plain root prefix.
            if (TextUtils.equals(path, "/open_p2plive")) {
                uriString = uriString.replaceFirst("mine", "ugclive/mine");
            } else if (TextUtils.equals(path, "/yanzhiexchange")
                    || TextUtils.equals(path, "/yanzhi")
                    || TextUtils.equals(path, "/yanzhi/history")
                    || TextUtils.equals(path, "/degree")
                    || TextUtils.equals(path, "/shoppingcart")
                    || TextUtils.equals(path, "/collected")
                    || TextUtils.equals(path, "/userdata")
                    || TextUtils.equals(path, "/help")
                    || TextUtils.equals(path, "/bill/main")
                    || TextUtils.equals(path, "/choose/bill/list")
                    || TextUtils.equals(path, "/bill/confirm/info")
                    || TextUtils.equals(path, "/bill/history/list")
                    || TextUtils.equals(path, "/bill/detail")
                    || TextUtils.equals(path, "/open/bill/history/sku")
                    || TextUtils.equals(path, "/input/recommender")
                    || TextUtils.equals(path, "/degree/certificate")
                    || TextUtils.equals(path, "/paper/edit")
                    || TextUtils.equals(path, "/refund")
                    || TextUtils.equals(path, "/refund/apply/input")
                    || TextUtils.equals(path, "/refund/order/select")
                    || TextUtils.equals(path, "/refund/apply/detail")
                    || TextUtils.equals(path, "/refund/apply/status")
                    || TextUtils.equals(path, "/rank")
                    || TextUtils.equals(path, "/help/feedback")
                    || TextUtils.equals(path, "/help/feedback/detail")
                    || TextUtils.equals(path, "/choose/channel")
                    || TextUtils.equals(path, "/confirmreferrer/fragment")
                    || TextUtils.equals(path, "/admission/notice")) {
                uriString = uriString.replaceFirst("mine", "person/mine");
            }
        }

        if (TextUtils.equals(host, "paper")) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/list") || TextUtils.equals(path, "/detail")) {
                uriString = uriString.replaceFirst("paper", "person/paper");
            }
        }

        // person host替换
        if (TextUtils.equals(host, "im")) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/pushlist")) {
                uriString = uriString.replaceFirst("im", "person/im");
            }
        }

        // person host替换
        if (TextUtils.equals(host, "yanzhistore")) {
            String path = uri.getPath();
            // "/shopping" is rewritten here, while the bare yanzhistore host without a path was
            // already mapped and returned by the earlier rule.
            if (TextUtils.equals(path, "/shopping")) {
                uriString = uriString.replaceFirst("yanzhistore", "person/yanzhistore");
            }
        }

        // person host替换
        if (TextUtils.equals(host, "course")) {
            String path = uri.getPath();
            // Only "/history" is moved under person; the bare course host returned earlier, and
            // other course paths keep only the root prefix.
            if (TextUtils.equals(path, "/history")) {
                uriString = uriString.replaceFirst("course", "person/course");
            }
        }

        // "/userdata" moves under person and the listed study paths move under course. The two
        // tests cannot both match, so only one replacement happens.
        if (TextUtils.equals(host, "college")) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/userdata")) {
                uriString = uriString.replaceFirst("college", "person/college");
            }
            if (TextUtils.equals(path, "/course")
                    || TextUtils.equals(path, "/home/innovation")
                    || TextUtils.equals(path, "/lesson/desc")
                    || TextUtils.equals(path, "/rank/double")
                    || TextUtils.equals(path, "/selections")
                    || TextUtils.equals(path, "/score/group_detail")
                    || TextUtils.equals(path, "/answer/detail")
                    || TextUtils.equals(path, "/score/personal_detail")
                    || TextUtils.equals(path, "/task/list")
                    || TextUtils.equals(path, "/zalverel")
                    || TextUtils.equals(path, "/homework/detail")
                    || TextUtils.equals(path, "/course/knowledgedetail")
                    || TextUtils.equals(path, "/course/knowledgevideodetail")
                    || TextUtils.equals(path, "/course/partdetail")
                    || TextUtils.equals(path, "/home/business")
                    || TextUtils.equals(path, "/home/offbusiness")) {
                uriString = uriString.replaceFirst("college", "course/college");
            }
        }

        // course host替换
        if (TextUtils.equals(host, "article")) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/detail") || TextUtils.equals(path, "/list")) {
                uriString = uriString.replaceFirst("article", "course/article");
            }
        }

        // course host替换
        if (TextUtils.equals(host, "download")) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/home") || TextUtils.equals(path, "/on/list") || TextUtils.equals(path, "/course/list")) {
                uriString = uriString.replaceFirst("download", "course/download");
            }
        }

        // course host替换
        if (TextUtils.equals(host, "fm")) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/intro") || TextUtils.equals(path, "/detail")) {
                uriString = uriString.replaceFirst("fm", "course/fm");
            }
        }

        // course host替换
        if (TextUtils.equals(host, "innovationtraining")) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/main")) {
                uriString = uriString.replaceFirst("innovationtraining", "course/innovationtraining");
            }
        }

        // course host替换
        if (TextUtils.equals(host, "training")) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/rank") || TextUtils.equals(path, "/score")) {
                uriString = uriString.replaceFirst("training", "course/training");
            }
        }

        // course host替换
        if (TextUtils.equals(host, "knowledge")) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/list") || TextUtils.equals(path, "/weeklyessence") || TextUtils.equals(path, "/detail")) {
                uriString = uriString.replaceFirst("knowledge", "course/knowledge");
            }
        }

        // course host替换
        if (TextUtils.equals(host, "yanzhi")) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/tip/pop")) {
                uriString = uriString.replaceFirst("yanzhi", "course/yanzhi");
            }
        }

        // course host替换
        if (TextUtils.equals(host, "home")) {
            // Only the kept home paths reach this point; the two card paths gain the course/home
            // segment, while "/default" and "/launch/survey" stay with the plain prefix.
            String path = uri.getPath();
            if (TextUtils.equals(path, "/card/change") || TextUtils.equals(path, "/card/more")) {
                uriString = uriString.replaceFirst("home", "course/home");
            }
        }

        if (TextUtils.equals(host, "pop")) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/share/web")) {
                uriString = uriString.replaceFirst("pop", "web/pop");
            }
        }

        // 替换host是hundun，新的路由包路径
        uri = Uri.parse(uriString);
        return uri;
    }

    @Override
    public void init(Context context) {
    }
}
