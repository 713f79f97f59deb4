/*
 * Maps each kind of Shareable to the Bundle that the QQ share call expects, and buildBundle then
 * adds the cflag and app name to the result of super.dispatch. Images become a local-image
 * request. Music and web pages become link requests with title, summary and target URL.
 * Mini-program content has no mapping and yields null.
 */
package qqshare;

import android.os.Bundle;
import android.text.TextUtils;

import com.eltalix.yanxishe.wxshare.ShareContentDispatcher;

import share.LocalImageShare;
import share.MiniProgramShare;
import share.MusicShare;
import share.Shareable;
import share.WebPageShare;

public class QQShareParams extends ShareContentDispatcher<Bundle> {

    private final boolean cflagEnabled;
    private final String appName;

    public QQShareParams(Shareable shareable, boolean cflagEnabled, String appName) {
        super(shareable);
        this.cflagEnabled = cflagEnabled;
        this.appName = appName;
    }

    public Bundle buildBundle() {
        Bundle bundle = super.dispatch();
        if (bundle != null) {
            // cflag is 2 when enabled and 1 otherwise; QQShare always passes true, so it sends 2.
            if (cflagEnabled) {
                bundle.putInt("cflag", 2);
            } else {
                bundle.putInt("cflag", 1);
            }

            // A null or empty app name leaves the key out instead of storing an empty value.
            if (!TextUtils.isEmpty(appName)) {
                bundle.putString("appName", appName);
            }
        }
        return bundle;
    }

    @Override
    protected Bundle dispatchImage(LocalImageShare share) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl", share.getPath());
        return bundle;
    }

    @Override
    protected Bundle dispatchMini(MiniProgramShare share) {
        return null;
    }

    @Override
    protected Bundle dispatchMusic(MusicShare share) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 2);
        bundle.putString("title", share.getTitle());
        bundle.putString("summary", share.getDescription());
        // The pairing is crossed: targetUrl gets getMusicUrl, while audio_url below gets
        // getWebUrl.
        bundle.putString("targetUrl", share.getMusicUrl());

        // The image key is set only when an image share exists, and it uses that share's path.
        if (share.getImageShare() != null) {
            bundle.putString("imageUrl", share.getImageShare().getPath());
        }

        bundle.putString("audio_url", share.getWebUrl());
        return bundle;
    }

    @Override
    protected Bundle dispatchVideo(WebPageShare share) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", share.getTitle());
        bundle.putString("summary", share.getDescription());
        bundle.putString("targetUrl", share.getUrl());

        if (share.getImageShare() != null) {
            bundle.putString("imageUrl", share.getImageShare().getPath());
        }
        return bundle;
    }
}
