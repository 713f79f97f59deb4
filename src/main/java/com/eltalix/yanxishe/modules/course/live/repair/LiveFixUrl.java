/*
 * Keeps the four stream URLs of a LiveUrl (audio, audio channel, video, video channel) and builds
 * variant copies from them. Each URL passes through UrlUtils.formatUrl with the current user's id.
 * cloneHttpsHostMode and cloneHttpHostMode swap the scheme of every non-empty URL. cloneHttpIpMode
 * swaps in the string HttpDnsUtils.getIpUrl returns, and records in hostMap the host each
 * rewritten URL came from, so callers can read it back through getUrlHost. beBornFromMemory is
 * only stored and returned here.
 */
package com.eltalix.yanxishe.modules.course.live.repair;

import android.net.Uri;
import android.text.TextUtils;

import com.eltalix.connect.dns.HttpDnsUtils;
import com.eltalix.yanxishe.modules.course.live.entity.LiveUrl;
import com.eltalix.yanxishe.modules.me.model.CurrentUserManager;
import com.eltalix.yanxishe.tools.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public class LiveFixUrl extends LiveUrl {
    /**
     * Copies the four URLs from liveUrl through UrlUtils.formatUrl with the current user id.
     * hostMap, isIpMode and beBornFromMemory are not copied, so a new object starts with an empty
     * map and both flags false, even when it is built from another LiveFixUrl. Every clone method
     * builds its result here, so the URLs of a LiveFixUrl passed in go through formatUrl again.
     */
    public LiveFixUrl(LiveUrl liveUrl){
        audio_url = UrlUtils.formatUrl(liveUrl.getAudio_url(), CurrentUserManager.getInstance().getUserId());
        audio_ch_url = UrlUtils.formatUrl(liveUrl.getAudio_ch_url(), CurrentUserManager.getInstance().getUserId());
        video_url = UrlUtils.formatUrl(liveUrl.getVideo_url(), CurrentUserManager.getInstance().getUserId());
        video_ch_url = UrlUtils.formatUrl(liveUrl.getVideo_ch_url(), CurrentUserManager.getInstance().getUserId());
    }


    /**
     * Keys are the URLs set on a clone by cloneHttpIpMode, so HashMap.get returns null for any URL
     * that was never stored.
     */
    public String getUrlHost(String url) {
        return hostMap.get(url);
    }

    public Map<String, String> getHostMap() {
        return hostMap;
    }

    /**
     * Stores the given map by reference, not a copy; cloneHttpIpMode relies on this so that the
     * source and the clone share one map.
     */
    public void setHostMap(Map<String, String> hostMap) {
        this.hostMap = hostMap;
    }

    boolean beBornFromMemory = false;

    public boolean isBeBornFromMemory() {
        return beBornFromMemory;
    }

    public void setBeBornFromMemory(boolean beBornFromMemory) {
        this.beBornFromMemory = beBornFromMemory;
    }

    /**
     * Starts false; cloneHttpIpMode sets it true on the clone it returns, and toString prints it.
     */
    boolean isIpMode = false;

    public boolean isIpMode() {
        return isIpMode;
    }

    public void setIpMode(boolean ipMode) {
        isIpMode = ipMode;
    }

    public Map<String, String> hostMap = new HashMap<>();



    /**
     * 返回新的LiveUrl需要做当前对象的替换！
     */
    public LiveFixUrl cloneHttpsHostMode() {
        // The constructor fills every URL of the clone; the blocks below overwrite only the
        // non-empty ones, so an empty field keeps whatever formatUrl produced for it.
        LiveFixUrl liveUrl = new LiveFixUrl(this);
        setIpMode(false);
        String videoUrl;
        String audioUrl;
        if (!TextUtils.isEmpty(video_url)) {
            videoUrl = video_url;
            if (video_url.startsWith("http://")) {
                videoUrl = video_url.replace("http://","https://");
            }
            liveUrl.setVideo_url(videoUrl);
        }

        if (!TextUtils.isEmpty(video_ch_url)) {
            videoUrl = video_ch_url;
            if (videoUrl.startsWith("http://")) {
                videoUrl = videoUrl.replace("http://","https://");
            }
            liveUrl.setVideo_ch_url(videoUrl);
        }

        if (!TextUtils.isEmpty(audio_url)) {
            audioUrl = audio_url;
            if (audioUrl.startsWith("http://")) {
                audioUrl = audioUrl.replace("http://","https://");
            }
            liveUrl.setAudio_url(audioUrl);
        }

        if (!TextUtils.isEmpty(audio_ch_url)) {
            audioUrl = audio_ch_url;
            if (audioUrl.startsWith("http://")) {
                audioUrl = audioUrl.replace("http://","https://");
            }
            liveUrl.setAudio_ch_url(audioUrl);
        }
        return liveUrl;
    }

    public LiveFixUrl cloneHttpHostMode() {
        LiveFixUrl liveUrl = new LiveFixUrl(this);
        setIpMode(false);
        String videoUrl;
        String audioUrl;
        if (!TextUtils.isEmpty(video_url)) {
            videoUrl = video_url;
            if (video_url.startsWith("https://")) {
                videoUrl = video_url.replace("https://","http://");
            }
            liveUrl.setVideo_url(videoUrl);
        }

        if (!TextUtils.isEmpty(video_ch_url)) {
            videoUrl = video_ch_url;
            if (videoUrl.startsWith("https://")) {
                videoUrl = videoUrl.replace("https://","http://");
            }
            liveUrl.setVideo_ch_url(videoUrl);
        }

        if (!TextUtils.isEmpty(audio_url)) {
            audioUrl = audio_url;
            if (audioUrl.startsWith("https://")) {
                audioUrl = audioUrl.replace("https://","http://");
            }
            liveUrl.setAudio_url(audioUrl);
        }

        if (!TextUtils.isEmpty(audio_ch_url)) {
            audioUrl = audio_ch_url;
            if (audioUrl.startsWith("https://")) {
                audioUrl = audioUrl.replace("https://","http://");
            }
            liveUrl.setAudio_ch_url(audioUrl);
        }
        return liveUrl;

    }

    public LiveFixUrl cloneHttpIpMode() {
        LiveFixUrl liveUrl = new LiveFixUrl(this);
        // Unlike the host-mode clones, this sets the flag on the returned clone itself.
        liveUrl.setIpMode(true);
        String videoUrl;
        String audioUrl;
        if (!TextUtils.isEmpty(video_url)) {
            videoUrl = video_url;
            // The host is read from the URL before any rewrite; Uri.getHost returns null for a URL
            // without one, and then no map entry is made.
            String host = Uri.parse(video_url).getHost();
            String s = HttpDnsUtils.getIpUrl(video_url);
            if (!TextUtils.isEmpty(s)) {
                videoUrl = s;
                if (s.startsWith("https://")) {
                    videoUrl = s.replace("https://","http://");
                }
            }

            liveUrl.setVideo_url(videoUrl);
            if (!TextUtils.isEmpty(host)) {
                // Entries go into this object's map, keyed by the URL set on the clone; entries
                // from earlier calls stay in it.
                hostMap.put(videoUrl, host);
            }
        }

        if (!TextUtils.isEmpty(video_ch_url)) {
            videoUrl = video_ch_url;
            String host = Uri.parse(video_ch_url).getHost();
            String s = HttpDnsUtils.getIpUrl(video_ch_url);
            if (!TextUtils.isEmpty(s)) {
                videoUrl = s;
                if (s.startsWith("https://")) {
                    videoUrl = s.replace("https://","http://");
                }
            }

            liveUrl.setVideo_ch_url(videoUrl);
            if (!TextUtils.isEmpty(host)) {
                hostMap.put(videoUrl, host);
            }
        }

        if (!TextUtils.isEmpty(audio_url)) {
            audioUrl = audio_url;
            String host = Uri.parse(audio_url).getHost();
            String s = HttpDnsUtils.getIpUrl(audio_url);
            if (!TextUtils.isEmpty(s)) {
                audioUrl = s;
                if (s.startsWith("https://")) {
                    audioUrl = s.replace("https://","http://");
                }
            }
            liveUrl.setAudio_url(audioUrl);
            if (!TextUtils.isEmpty(host)) {
                hostMap.put(audioUrl, host);
            }
        }

        if (!TextUtils.isEmpty(audio_ch_url)) {
            audioUrl = audio_ch_url;
            String host = Uri.parse(audio_ch_url).getHost();
            String s = HttpDnsUtils.getIpUrl(audio_ch_url);
            if (!TextUtils.isEmpty(s)) {
                audioUrl = s;
                if (s.startsWith("https://")) {
                    audioUrl = s.replace("https://","http://");
                }
            }
            liveUrl.setAudio_ch_url(audioUrl);
            if (!TextUtils.isEmpty(host)) {
                hostMap.put(audioUrl, host);
            }
        }
        // Hands over the same map by reference, replacing the clone's empty one, so both objects
        // see every entry.
        liveUrl.setHostMap(hostMap);
        return liveUrl;
    }

    @Override
    public String toString() {
        // Prints the four URLs, the map and isIpMode; beBornFromMemory is left out.
        return "LiveFixUrl{" +
                "isIpMode=" + isIpMode +
                ", hostMap=" + hostMap +
                ", audio_url='" + audio_url + '\'' +
                ", audio_ch_url='" + audio_ch_url + '\'' +
                ", video_url='" + video_url + '\'' +
                ", video_ch_url='" + video_ch_url + '\'' +
                '}';
    }

}
