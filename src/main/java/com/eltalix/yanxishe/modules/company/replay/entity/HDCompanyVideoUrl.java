/*
 * Holds the per-clarity and audio addresses of one video and turns them into playable addresses
 * and clarity menus. hasClarityVideo maps clarity codes 1, 0, 3 and 4 to sd_url, hd_url, ud_url
 * and od_url. The getDecrypt_ getters pass each stored address, with the current account's uid2,
 * through EncryptHelper before it goes to the player. As a Parcelable, the six strings are written
 * and read back in one fixed order.
 */
package com.eltalix.yanxishe.modules.company.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.tools.EncryptHelper;

import java.util.ArrayList;
import java.util.List;

import app.course.replay.ClarityItem;

import account.AccountManager;

/**
 * 视频url实体类
 */
public class HDCompanyVideoUrl extends BaseNetData implements Parcelable {

    /**
     * 视频资源id
     */
    private String video_id;

    /**
     * 极清清晰度
     */
    private String od_url;

    /**
     * 超清清晰度
     */
    private String ud_url;

    /**
     * 高清清晰度
     */
    private String hd_url;
    /**
     * 标清清晰度
     */
    private String sd_url;
    /**
     * 音频清晰度
     */
    private String ad_url;

    public HDCompanyVideoUrl() {
    }

    /**
     * Fixed at false; a single URL object carries no further data.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    public String getVideo_id() {
        return video_id == null ? "" : video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getOd_url() {
        return od_url == null ? "" : od_url;
    }

    public void setOd_url(String od_url) {
        this.od_url = od_url;
    }

    /**
     * This getter, getHd_url and getAd_url return null as stored, while getOd_url and getUd_url
     * return an empty string; every check here uses TextUtils.isEmpty, so both cases behave the
     * same.
     */
    public String getSd_url() {
        return sd_url;
    }

    public String getUd_url() {
        return ud_url == null ? "" : ud_url;
    }

    public void setUd_url(String ud_url) {
        this.ud_url = ud_url;
    }

    public String getHd_url() {
        return hd_url;
    }

    public void setSd_url(String sd_url) {
        this.sd_url = sd_url;
    }

    public void setHd_url(String hd_url) {
        this.hd_url = hd_url;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public String getDecrypt_Sd_url() {
        if (TextUtils.isEmpty(sd_url)) {
            return "";
        }

        // An empty address returns empty without calling EncryptHelper; otherwise the result
        // depends on the logged-in account's uid2 at call time.
        return EncryptHelper.encryptData(sd_url, AccountManager.getInstance().getUid2());
    }

    public String getDecrypt_Hd_url() {
        if (TextUtils.isEmpty(hd_url)) {
            return "";
        }

        return EncryptHelper.encryptData(hd_url, AccountManager.getInstance().getUid2());
    }

    public String getDecrypt_Ud_url() {
        if (TextUtils.isEmpty(ud_url)) {
            return "";
        }

        return EncryptHelper.encryptData(ud_url, AccountManager.getInstance().getUid2());
    }

    public String getDecrypt_Od_url() {
        if (TextUtils.isEmpty(od_url)) {
            return "";
        }

        return EncryptHelper.encryptData(od_url, AccountManager.getInstance().getUid2());
    }

    public String getDecrypt_Ad_url() {
        if (TextUtils.isEmpty(getAd_url())) {
            return "";
        }

        return EncryptHelper.encryptData(getAd_url(), AccountManager.getInstance().getUid2());
    }

    /**
     * True when neither hd_url nor sd_url is set; ud_url and od_url are not considered.
     */
    public boolean isNohadVideo() {
        if (TextUtils.isEmpty(getHd_url()) && TextUtils.isEmpty(getSd_url())) {
            return true;
        }

        return false;
    }

    /**
     * Needs both hd_url and sd_url; a video with only ud_url and od_url reports no choice.
     */
    public boolean hasMoreClarity() {
        return !TextUtils.isEmpty(getHd_url()) && !TextUtils.isEmpty(getSd_url());
    }

    public static ClarityItem createClarityItem(HDCompanyCourseVideo courseVideo, int clarityType) {
        return new ClarityItem(clarityType, courseVideo.getVideoMBSize(clarityType));
    }

    /**
     * 获取各清晰度的大小
     */
    public static List<ClarityItem> createClarityItems(HDCompanyCourseVideo courseVideo) {
        // Null means the video or its URL object is missing, while an empty list means the object
        // exists but no clarity has an address.
        if (courseVideo == null || courseVideo.getVideoUrl() == null) {
            return null;
        }

        List<ClarityItem> clarityItems = new ArrayList<>();
        HDCompanyVideoUrl videoUrl = courseVideo.getVideoUrl();
        // Items are added in the fixed order 4, 3, 0, 1 (od, ud, hd, sd), so the returned list
        // keeps that order; each item carries its size from getVideoMBSize.
        if (videoUrl.hasClarityVideo(4)) {
            clarityItems.add(HDCompanyVideoUrl.createClarityItem(courseVideo, 4));
        }

        if (videoUrl.hasClarityVideo(3)) {
            clarityItems.add(HDCompanyVideoUrl.createClarityItem(courseVideo, 3));
        }

        if (videoUrl.hasClarityVideo(0)) {
            clarityItems.add(HDCompanyVideoUrl.createClarityItem(courseVideo, 0));
        }

        if (videoUrl.hasClarityVideo(1)) {
            clarityItems.add(HDCompanyVideoUrl.createClarityItem(courseVideo, 1));
        }

        return clarityItems;
    }

    /**
     * Falls back from the requested clarity to 0 (hd_url) and then to 1 (sd_url). The last step
     * returns 1 even when sd_url is empty. E.g. requesting 3 with only hd_url and sd_url set
     * returns 0.
     */
    public int getPriorityPlayClarityType(int clarityTypeLocal) {
        if (hasClarityVideo(clarityTypeLocal)) {
            return clarityTypeLocal;
        }

        if (hasClarityVideo(0)) {
            return 0;
        }

        return 1;
    }

    /**
     * Any code other than 0, 1, 3 or 4 gives false here, while the address and size lookups in
     * HDCompanyCourseVideo send such codes to sd.
     */
    public boolean hasClarityVideo(int clarityType) {
        if (clarityType == 1) {
            return !TextUtils.isEmpty(getSd_url());
        }

        if (clarityType == 0) {
            return !TextUtils.isEmpty(getHd_url());
        }

        if (clarityType == 3) {
            return !TextUtils.isEmpty(getUd_url());
        }

        if (clarityType == 4) {
            return !TextUtils.isEmpty(getOd_url());
        }

        return false;
    }

    public boolean hasAudio() {
        return !TextUtils.isEmpty(getAd_url());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match this write order field for field; a
        // new field needs the same position in both.
        dest.writeString(this.video_id);
        dest.writeString(this.hd_url);
        dest.writeString(this.sd_url);
        dest.writeString(this.ad_url);
        dest.writeString(this.ud_url);
        dest.writeString(this.od_url);
    }

    protected HDCompanyVideoUrl(Parcel in) {
        this.video_id = in.readString();
        this.hd_url = in.readString();
        this.sd_url = in.readString();
        this.ad_url = in.readString();
        this.ud_url = in.readString();
        this.od_url = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR, which rebuilds instances through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<HDCompanyVideoUrl> CREATOR = new Parcelable.Creator<HDCompanyVideoUrl>() {
        @Override
        public HDCompanyVideoUrl createFromParcel(Parcel source) {
            return new HDCompanyVideoUrl(source);
        }

        @Override
        public HDCompanyVideoUrl[] newArray(int size) {
            return new HDCompanyVideoUrl[size];
        }
    };
}
