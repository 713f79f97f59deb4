/*
 * Builds share payloads (a local image, a mini-program card, music or a web page) from bitmaps,
 * URLs and content beans, and hands each one to a dispatch method inherited from
 * BaseShareActionHelper. Local images go to shareWithParams, cards to shareToWeixin, music to
 * shareWithCallback and web pages to shareWithHandler. Every entry point first checks
 * getActivity() and stops if it is null. The boolean variants return false when they stop early;
 * otherwise they return the result of the inherited dispatch call. Callers such as
 * AbsBaseShareDialog register a listener through setListener before calling, so they receive start
 * and finish events.
 */
package com.eltalix.yanxishe.modules.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.share.entity.MinAppCardBean;
import com.eltalix.yanxishe.modules.share.entity.ShareAudioInfo;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.wxshare.BaseShareActionHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import share.ImageShare;
import share.LocalImageShare;
import share.MiniProgramShare;
import share.MusicShare;
import share.WebPageShare;

/**
 * @desc: 分享操作类
 */
public class ShareActionHelper extends BaseShareActionHelper {
    public ShareActionHelper(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Passes a null tag, so the local image carries no target text.
     */
    public boolean shareBitmap(SHARE_MEDIA media, Bitmap bitmap) {
        return shareBitmapWithText(media, bitmap, null);
    }

    /**
     * Returns false without dispatching when the bitmap is null or no activity is attached. The
     * optional shareTo string travels as the payload's tag.
     */
    public boolean shareBitmapWithText(SHARE_MEDIA media, Bitmap bitmap, String shareTo) {
        if (bitmap == null) {
            return false;
        }
        if (getActivity() == null) {
            return false;
        }
        LocalImageShare local = new LocalImageShare(bitmap);
        local.setTag(shareTo);
        return shareWithParams(media, local);
    }

    public boolean shareUrl(SHARE_MEDIA media, String url) {
        return shareUrlWithText(media, url, null);
    }

    /**
     * The url is wrapped as given into a LocalImageShare. AbsBaseShareDialog.shareUrl rejects
     * empty urls before they reach this method.
     */
    public boolean shareUrlWithText(SHARE_MEDIA media, String url, String shareTo) {
        if (getActivity() == null) {
            return false;
        }
        LocalImageShare local = new LocalImageShare(url);
        local.setTag(shareTo);
        return shareWithParams(media, local);
    }

    /**
     * 分享卡片
     */
    public void shareWxCard(SHARE_MEDIA media, ShareContentBean infoBean) {
        if (getActivity() == null) {
            return;
        }
        // Dereferences infoBean and its card, so both must be non-null. The card supplies the
        // image, title, description, path and user name.
        MinAppCardBean minAppCard = infoBean.getWxShareCard();
        // The card link is the share info's url when the share info is present; otherwise it is a
        // fixed URL constant.
        final MiniProgramShare mini = infoBean.getShareInfo() != null ? new MiniProgramShare(infoBean.getShareInfo().getUrl()) : new MiniProgramShare("http://www.example");
        mini.setImageShare(new ImageShare(minAppCard.getHd_image()));
        mini.setTitle(minAppCard.getTitle());
        mini.setDescription(minAppCard.getDesc());
        mini.setPath(minAppCard.getPath());
        mini.setUserName(minAppCard.getUsername());
        shareToWeixin(mini);
    }

    /**
     * Builds the same mini-program card as shareWxCard, but from explicit arguments: gh_id becomes
     * the user name and shareLink the link.
     */
    public void shareWebLink(String title, String desc, String logoUrl, String
            shareWechatPath, String gh_id, String shareLink) {
        if (getActivity() == null) {
            return;
        }
        final MiniProgramShare mini = new MiniProgramShare(shareLink);
        mini.setImageShare(new ImageShare(logoUrl));
        mini.setTitle(title);
        mini.setDescription(desc);
        mini.setPath(shareWechatPath);
        mini.setUserName(gh_id);
        shareToWeixin(mini);
    }

    public void shareAudio(SHARE_MEDIA media, ShareContentBean infoBean) {
        if (getActivity() == null) {
            return;
        }
        ShareAudioInfo audioInfo = infoBean.getShareAudioInfo();
        // When the bean has no audio info, nothing is shared and no listener event is triggered
        // from here.
        if (audioInfo != null) {
            MusicShare music = new MusicShare();
            music.setWebUrl(audioInfo.getMusicDataDecryptUrl());
            music.setTitle(audioInfo.getTitle());
            // An empty thumbnail leaves the music image URL unset instead of setting it to an
            // empty string.
            if (!TextUtils.isEmpty(audioInfo.getThumbnail())) {
                music.setImageUrl(audioInfo.getThumbnail());
            }
            music.setDescription(audioInfo.getContent());
            music.setMusicUrl(audioInfo.getMusic_url());

            shareWithCallback(media, music);
        }
    }

    /**
     * 转发外链
     */
    public boolean shareWebPage(SHARE_MEDIA media, String title, String desc, String thumb, String path) {
        if (getActivity() == null) {
            return false;
        }
        // A web page cannot be built without a link, so an empty path shows the share-error toast
        // and returns false.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showShortRes(R.string.share_error_share);
            return false;
        }
        WebPageShare page = new WebPageShare(path);
        // Title, thumbnail and description are optional, and each is applied only when non-empty.
        if (!TextUtils.isEmpty(title)) {
            page.setTitle(title);
        }
        if (!TextUtils.isEmpty(thumb)) {
            page.setImageShare(new ImageShare(thumb));
        }
        if (!TextUtils.isEmpty(desc)) {
            page.setDescription(desc);
        }

        return shareWithHandler(media, page);
    }

}
