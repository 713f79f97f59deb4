/*
 * Builds the Bundle for a Qzone share from a Shareable. Images become a request with a one-item
 * image list. Web pages become a link request with title, summary, target URL and an optional
 * image list. Music and mini-program content return null. buildBundle then adds the app name when
 * one is given.
 */
package qqshare;

import android.os.Bundle;
import android.text.TextUtils;

import com.eltalix.yanxishe.wxshare.ShareContentDispatcher;

import java.util.ArrayList;

import share.LocalImageShare;
import share.MiniProgramShare;
import share.MusicShare;
import share.Shareable;
import share.WebPageShare;

public class QZoneShareParams extends ShareContentDispatcher<Bundle> {

    private final String appName;

    public QZoneShareParams(Shareable shareable, String appName) {
        super(shareable);
        this.appName = appName;
    }

    public Bundle buildBundle() {
        Bundle bundle = super.dispatch();
        // A null Bundle from dispatch skips this step and is returned as null.
        if (bundle != null && !TextUtils.isEmpty(appName)) {
            bundle.putString("appName", appName);
        }
        return bundle;
    }

    @Override
    protected Bundle dispatchImage(LocalImageShare share) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 3);
        // The image path is wrapped in a list because this key holds a string array list here,
        // unlike the single string that QQShareParams uses.
        ArrayList<String> fileDatas = new ArrayList<>();
        fileDatas.add(share.getPath());
        bundle.putStringArrayList("imageUrl", fileDatas);
        return bundle;
    }

    @Override
    protected Bundle dispatchMini(MiniProgramShare share) {
        return null;
    }

    @Override
    protected Bundle dispatchMusic(MusicShare share) {
        return null;
    }

    @Override
    protected Bundle dispatchVideo(WebPageShare share) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", share.getTitle());
        bundle.putString("summary", share.getDescription());
        bundle.putString("targetUrl", share.getUrl());
        if (share.getImageShare() != null) {
            ArrayList<String> arr = new ArrayList<>();
            arr.add(share.getImageShare().getPath());
            bundle.putStringArrayList("imageUrl", arr);
        }
        return bundle;
    }
}
