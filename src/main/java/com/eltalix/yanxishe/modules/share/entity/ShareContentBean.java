/*
 * A Gson-mapped share payload from the network. It holds the share title, id, type, web share
 * info, per-channel share list, mini-program data, audio info, and a reward explanation with a
 * list of task steps. The is*Share methods compare shareType with the public static type
 * constants. getShareId falls back to the nested share info when no top-level id came back.
 * Several getters replace null with "" or an empty list, so callers need no null checks for those
 * fields.
 */
package com.eltalix.yanxishe.modules.share.entity;

import com.google.gson.annotations.SerializedName;
import com.eltalix.connect.bean.BaseNetData;

import util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享内容
 */
public class ShareContentBean extends BaseNetData {

    /**
     * These type constants are public, static and not final, so any code can reassign them and
     * change what the is*Share checks match.
     */
    public static int SHARE_TYPE_MIN_APP = 1;

    /**
     * With no initializer, this holds Java's default of 0. So isURLShare is true when shareType is
     * 0, which is also the value when the JSON has no share_type.
     */
    public static int SHARE_TYPE_URL_TYPE;

    public static int SHARE_TYPE_UGC_IMGE = 3;

    public static int SHARE_TYPE_AUDIO = 4;

    @SerializedName("share_title")
    private String shareTitle;              // 分享主题
    @SerializedName("share_id")
    private String shareId;                 // 分享id
    @SerializedName("share_type")
    private int shareType;                  // 分享类型
    @SerializedName("share_info")
    private BaseShare shareInfo;
    @SerializedName("share_info_list")
    private List<ShareWayInfo> shareWayInfos;
    @SerializedName("wxapp_share_info")
    private MinAppInfo wxShareInfo;
    @SerializedName("wxapp_share_card_info")
    private MinAppCardBean wxShareCard;
    @SerializedName("share_fm_info")
    private ShareAudioInfo shareAudioInfo;


    @SerializedName("share_explain")
    private String shareExplain;            //分享奖励说明

    @SerializedName("step_list")
    private List<StatusInfo> statusList;    //分享任务完成、未完成

    @SerializedName("success_toast")
    private String successToast;            //分享成功toast

    @SerializedName("share_desc")
    private String shareDesc;               //分享描述

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareExplain() {
        return shareExplain;
    }

    /**
     * Fills shareId from shareInfo on first use and keeps it. Example: shareId is null and
     * shareInfo has id "42", so the field becomes "42" and "42" is returned. With no shareInfo, ""
     * is returned.
     */
    public String getShareId() {
        if (StringUtils.isEmpty(shareId) && shareInfo != null) {
            shareId = shareInfo.getShare_id();
        }
        return shareId == null ? "" : shareId;
    }

    public BaseShare getShareInfo() {
        return shareInfo;
    }

    public String getShareTitle() {
        return shareTitle == null ? "" : shareTitle;
    }

    public int getShareType() {
        return shareType;
    }

    /**
     * When the list is absent, a new empty list is made on every call, so items added to it are
     * not kept in the bean.
     */
    public List<StatusInfo> getStatusList() {
        return statusList == null ? new ArrayList<StatusInfo>() : statusList;
    }

    public String getSuccessToast() {
        return successToast == null ? "" : successToast;
    }

    public MinAppCardBean getWxShareCard() {
        return wxShareCard;
    }

    public MinAppInfo getWxShareInfo() {
        return wxShareInfo;
    }

    public boolean isAudioShare() {
        return getShareType() == SHARE_TYPE_AUDIO;
    }

    /**
     * 是否是小程序分享
     */
    public boolean isMinAppShare() {
        return getShareType() == SHARE_TYPE_MIN_APP;
    }

    /**
     * 是否是url类型的分享
     */
    public boolean isURLShare() {
        return getShareType() == SHARE_TYPE_URL_TYPE;
    }

    /**
     * 是否是UGC图片类型的分享
     */
    public boolean isUgcUrlShare() {
        return getShareType() == SHARE_TYPE_UGC_IMGE;
    }

    /**
     * A share payload is a single object, so there is never another page to load.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareExplain(String shareExplain) {
        this.shareExplain = shareExplain;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareInfo(BaseShare shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setStatusList(List<StatusInfo> statusList) {
        this.statusList = statusList;
    }

    public void setSuccessToast(String successToast) {
        this.successToast = successToast;
    }

    public void setWxShareCard(MinAppCardBean wxShareCard) {
        this.wxShareCard = wxShareCard;
    }

    public void setWxShareInfo(MinAppInfo wxShareInfo) {
        this.wxShareInfo = wxShareInfo;
    }

    public List<ShareWayInfo> getShareWayInfos() {
        return shareWayInfos;
    }

    public void setShareWayInfos(List<ShareWayInfo> shareWayInfos) {
        this.shareWayInfos = shareWayInfos;
    }

    public ShareAudioInfo getShareAudioInfo() {
        return shareAudioInfo;
    }

    public void setShareAudioInfo(ShareAudioInfo shareAudioInfo) {
        this.shareAudioInfo = shareAudioInfo;
    }

    @Override
    public String toString() {
        // The string leaves out shareWayInfos, shareAudioInfo, shareExplain and shareDesc.
        return "ShareContentBean{" +
                "shareTitle='" + shareTitle + '\'' +
                ", shareType=" + shareType +
                ", shareId='" + shareId + '\'' +
                ", shareInfo=" + shareInfo +
                ", wxShareInfo=" + wxShareInfo +
                ", wxShareCard=" + wxShareCard +
                ", statusList=" + statusList +
                ", successToast='" + successToast + '\'' +
                '}';
    }

    /**
     * One step of the share task. Null text fields come back as "", and state is 0 when the JSON
     * has no value for it.
     */
    public static class StatusInfo implements Serializable {
        private String step_words;    //步骤描述
        private int state;            //状态
        private String reward_words;  //奖励描述

        public String getReward_words() {
            return reward_words == null ? "" : reward_words;
        }

        public int getState() {
            return state;
        }

        public String getStep_words() {
            return step_words == null ? "" : step_words;
        }

        public void setReward_words(String reward_words) {
            this.reward_words = reward_words;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStep_words(String step_words) {
            this.step_words = step_words;
        }

        @Override
        public String toString() {
            return "StatusInfo{" +
                    "step_words='" + step_words + '\'' +
                    ", state=" + state +
                    ", reward_words='" + reward_words + '\'' +
                    '}';
        }
    }
}
