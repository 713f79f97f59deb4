/*
 * Holds one course video's stream urls per clarity (hd, sd, audio, ud, od) plus its video id, and
 * answers which clarities exist, which one to play and which url to share. Clarity codes map to
 * fields in hasClarityVideo: 0 is hd, 1 is sd, 3 is ud and 4 is od. getPriorityPlayClarityType and
 * createClarityItems are both built on that mapping. Each getDecrypt_* accessor passes a stored
 * url and the current account's getUid2 value to EncryptHelper.encryptData, and returns an empty
 * string when the url is empty. Instances travel between components as a Parcelable whose six
 * strings are written and read in the same order.
 */
package com.eltalix.yanxishe.modules.course.projector.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.tools.EncryptHelper;

import java.util.ArrayList;
import java.util.List;

import app.course.replay.ClarityItem;

import account.AccountManager;

/**
 * Description: 课程视频地址Bean
 */

public class VideoUrl extends BaseNetData implements Parcelable {

    /**
     * Matched against a CourseVideo's video id when lists are joined; getVideo_id turns null into
     * an empty string.
     */
    private String video_id;
    /**
     * 高清
     */
    private String hd_url;
    /**
     * 标清
     */
    private String sd_url;
    /**
     * 音频
     */
    private String ad_url;
    /**
     * 超清
     */
    private String ud_url;
    /**
     * 原画
     */
    private String od_url;

    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * True only when both the hd and the sd url are present; the ud and od urls are not
     * considered.
     */
    public boolean hasMoreClarity() {
        if (!TextUtils.isEmpty(getHd_url()) && !TextUtils.isEmpty(getSd_url())) {
            return true;
        }
        return false;
    }

    /**
     * True when both the hd and the sd url are empty, even if ud, od or audio urls exist.
     */
    public boolean isNohadVideo() {
        if (TextUtils.isEmpty(getHd_url()) && TextUtils.isEmpty(getSd_url())) {
            return true;
        }
        return false;
    }

    /**
     * An empty or null hd_url yields an empty string without calling EncryptHelper; otherwise the
     * result depends on the account singleton's getUid2 value at call time.
     */
    public String getDecrypt_Hd_url() {
        if (TextUtils.isEmpty(hd_url)) {
            return "";
        }
        return EncryptHelper.encryptData(hd_url, AccountManager.getInstance().getUid2());
    }

    public String getHd_url() {
        return hd_url;
    }

    public String getDecrypt_Sd_url() {
        if (TextUtils.isEmpty(sd_url)) {
            return "";
        }
        return EncryptHelper.encryptData(sd_url, AccountManager.getInstance().getUid2());
    }

    public String getSd_url() {
        return sd_url;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getDecrypt_Ad_url() {
        if (TextUtils.isEmpty(ad_url)) {
            return "";
        }
        return EncryptHelper.encryptData(ad_url, AccountManager.getInstance().getUid2());
    }

    public boolean hasAudio() {
        return !TextUtils.isEmpty(getAd_url());
    }

    /**
     * 超清地址，返回的是未解密的地址
     */
    public String getUd_url() {
        if (ud_url == null) {
            return "";
        }
        return ud_url;
    }

    public String getDecrypt_Ud_url() {
        if (TextUtils.isEmpty(ud_url)) {
            return "";
        }
        return EncryptHelper.encryptData(ud_url, AccountManager.getInstance().getUid2());
    }

    /**
     * 检查清晰度地址（化简写法）
     *
     * @param quality 目标清晰度
     */
    public boolean hasClarityVideo(int quality) {
        // Any code other than 0, 1, 3 and 4 returns false.
        if (quality == 1) {
            return !TextUtils.isEmpty(getSd_url());
        } else if (quality == 0) {
            return !TextUtils.isEmpty(getHd_url());
        } else if (quality == 3) {
            return !TextUtils.isEmpty(getUd_url());
        } else if (quality == 4) {
            return !TextUtils.isEmpty(getOd_url());
        } else {
            return false;
        }
    }

    public void setSd_url(String sd_url) {
        this.sd_url = sd_url;
    }

    public void setHd_url(String hd_url) {
        this.hd_url = hd_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }


    public void setUd_url(String ud_url) {
        this.ud_url = ud_url;
    }

    public String getVideo_id() {
        if (video_id == null) {
            return "";
        }
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setOd_url(String od_url) {
        this.od_url = od_url;
    }

    public String getOd_url() {
        if (od_url == null) {
            return "";
        }
        return od_url;
    }

    public String getDecrypt_Od_url() {
        if (TextUtils.isEmpty(od_url)) {
            return "";
        }
        return EncryptHelper.encryptData(od_url, AccountManager.getInstance().getUid2());
    }


    /**
     * 获取播放的清晰度类型
     *
     * @param clarityType 期望播放的清晰度类型
     */
    public int getPriorityPlayClarityType(int clarityType) {
        // Tries the requested code, then hd (0), then sd (1), and returns sd even when its url is
        // empty. Example: asking for 3 with no ud url but an hd url gives 0; with neither of those
        // urls it gives 1.
        if (this.hasClarityVideo(clarityType)) {
            return clarityType;
        }
        if (this.hasClarityVideo(0)) {
            return 0;
        }
        return 1;
    }

    /**
     * 创建清晰度菜单选项
     */
    public static List<ClarityItem> createClarityItems(CourseVideo video) {
        // Returns null, not an empty list, when the video or its url set is missing. Otherwise
        // items run od (4), ud (3), hd (0), sd (1), skipping absent ones, so the list can be
        // empty.
        if (video == null || video.getVideoUrl() == null) {
            return null;
        }
        List<ClarityItem> items = new ArrayList<>();
        VideoUrl url = video.getVideoUrl();
        if (url.hasClarityVideo(4)) {
            items.add(createClarityItem(video, 4));
        }
        if (url.hasClarityVideo(3)) {
            items.add(createClarityItem(video, 3));
        }
        if (url.hasClarityVideo(0)) {
            items.add(createClarityItem(video, 0));
        }
        if (url.hasClarityVideo(1)) {
            items.add(createClarityItem(video, 1));
        }
        return items;
    }

    /**
     * Pairs the clarity code with the size that CourseVideo reports for that code.
     */
    public static ClarityItem createClarityItem(CourseVideo video, int clarity) {
        return new ClarityItem(
                clarity, video.getVideoMBSize(clarity));
    }


    /**
     * 取第一个有效的清晰度地址
     */
    public String getShareVoideUrl() {
        String url;
        // Checks hd, sd, ud and then od, and returns the first present one through its
        // getDecrypt_* accessor; returns null when none is present.
        if (!TextUtils.isEmpty(this.getHd_url())) {
            url = this.getDecrypt_Hd_url();
        } else if (!TextUtils.isEmpty(this.getSd_url())) {
            url = this.getDecrypt_Sd_url();
        } else if (!TextUtils.isEmpty(this.getUd_url())) {
            url = this.getDecrypt_Ud_url();
        } else if (!TextUtils.isEmpty(this.getDecrypt_Od_url())) {
            url = this.getDecrypt_Od_url();
        } else {
            url = null;
        }
        return url;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor; null fields are written as
        // null strings and read back as null.
        dest.writeString(this.video_id);
        dest.writeString(this.hd_url);
        dest.writeString(this.sd_url);
        dest.writeString(this.ad_url);
        dest.writeString(this.ud_url);
        dest.writeString(this.od_url);
    }

    public VideoUrl() {
    }

    protected VideoUrl(Parcel in) {
        this.video_id = in.readString();
        this.hd_url = in.readString();
        this.sd_url = in.readString();
        this.ad_url = in.readString();
        this.ud_url = in.readString();
        this.od_url = in.readString();
    }

    /**
     * Android's Parcelable contract requires this static CREATOR; it rebuilds instances through
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<VideoUrl> CREATOR = new Parcelable.Creator<VideoUrl>() {
        @Override
        public VideoUrl createFromParcel(Parcel source) {
            return new VideoUrl(source);
        }

        @Override
        public VideoUrl[] newArray(int size) {
            return new VideoUrl[size];
        }
    };
}
