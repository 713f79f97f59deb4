/*
 * Wraps the reward types of a DisseBean so the share code can pick which spread link and reward
 * name to use. The constructor keeps the list and indexes its non-null entries by type string in a
 * map. The URL getters check the list size, then read the map. With one reward type, that type's
 * link is used directly. With more, the choice falls between the yanzhi and extend types, decided
 * by the server's selected flag or, in the select getters, first by a saved preference.
 */
package com.eltalix.yanxishe.modules.disseminate.entity;

import android.text.TextUtils;

import com.eltalix.astonmartin.ListUtils;
import app.common.PreferenceUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DissShareBean implements Serializable {
    /**
     * Keyed by getType and never null. A later entry with the same type replaces an earlier one,
     * and null entries are left out, so its size can differ from the list's.
     */
    private Map<String, DisseBean.RewardType> mRewardTypeMap = new HashMap<>();
    /**
     * Held as passed and possibly null; the URL getters test the size of this list, not of the
     * map.
     */
    private List<DisseBean.RewardType> reward_types;

    public DissShareBean(DisseBean disseBean) {
        mRewardTypeMap.clear();
        reward_types = disseBean == null ? null : disseBean.getReward_types();
        if (disseBean != null && !ListUtils.isEmpty(disseBean.getReward_types())) {
            for (DisseBean.RewardType rewardType : disseBean.getReward_types()) {
                if (rewardType != null) {
                    mRewardTypeMap.put(rewardType.getType(), rewardType);
                }
            }
        }
    }

    /**
     * Empty for no reward types and the only entry's link for one. Otherwise it is the yanzhi link
     * when that type is flagged selected, else the extend link, which is empty if that type is
     * absent.
     */
    public String getShortUrl() {
        String shortUrl = "";
        if (ListUtils.isEmpty(reward_types)) {
            return shortUrl;
        }
        if (reward_types.size() == 1) {
            shortUrl = DisseBean.getShortUrl(reward_types.get(0));
        } else if (reward_types.size() > 1) {
            DisseBean.RewardType yanzhiRewardType = mRewardTypeMap.get(DisseBean.RewardType.TYPE_SPREAD_URL_YANZHI);
            if (DisseBean.RewardType.isSelected(yanzhiRewardType)) {
                shortUrl = DisseBean.getShortUrl(yanzhiRewardType);
            } else {
                shortUrl = DisseBean.getShortUrl(mRewardTypeMap.get(DisseBean.RewardType.TYPE_SPREAD_URL_EXTEND));
            }
        }
        return shortUrl;
    }

    /**
     * Like getShortUrl, but with several types a stored preference decides first: yanzhi or month
     * pick the yanzhi or extend link outright, and any other stored value falls back to the
     * selected flag.
     */
    public String getSelectShortUrl() {
        String shortUrl = "";
        if (ListUtils.isEmpty(reward_types)) {
            return shortUrl;
        }
        if (reward_types.size() == 1) {
            shortUrl = DisseBean.getShortUrl(reward_types.get(0));
        } else if (reward_types.size() > 1) {
            String rewardType = PreferenceUtils.getString3(PreferenceUtils.KEY_REWARD_TYPE);
            if (TextUtils.equals(rewardType, "yanzhi")) {
                shortUrl = DisseBean.getShortUrl(mRewardTypeMap.get(DisseBean.RewardType.TYPE_SPREAD_URL_YANZHI));
            } else if (TextUtils.equals(rewardType, "month")) {
                shortUrl = DisseBean.getShortUrl(mRewardTypeMap.get(DisseBean.RewardType.TYPE_SPREAD_URL_EXTEND));
            } else {
                DisseBean.RewardType rewardTypeBean = mRewardTypeMap.get(DisseBean.RewardType.TYPE_SPREAD_URL_YANZHI);
                if (rewardTypeBean != null && rewardTypeBean.isSelected()) {
                    shortUrl = DisseBean.getShortUrl(rewardTypeBean);
                } else {
                    shortUrl = DisseBean.getShortUrl(mRewardTypeMap.get(DisseBean.RewardType.TYPE_SPREAD_URL_EXTEND));
                }
            }
        }
        return shortUrl;
    }

    /**
     * Long-link counterpart of getSelectShortUrl, with the same decision order but reading
     * spread_url_long.
     */
    public String getSelectLongUrl() {
        String shortUrl = "";
        if (ListUtils.isEmpty(reward_types)) {
            return shortUrl;
        }
        if (reward_types.size() == 1) {
            shortUrl = DisseBean.getLongUrl(reward_types.get(0));
        } else if (reward_types.size() > 1) {
            String rewardType = PreferenceUtils.getString3(PreferenceUtils.KEY_REWARD_TYPE);
            if (TextUtils.equals(rewardType, "yanzhi")) {
                shortUrl = DisseBean.getLongUrl(mRewardTypeMap.get(DisseBean.RewardType.TYPE_SPREAD_URL_YANZHI));
            } else if (TextUtils.equals(rewardType, "month")) {
                shortUrl = DisseBean.getLongUrl(mRewardTypeMap.get(DisseBean.RewardType.TYPE_SPREAD_URL_EXTEND));
            } else {
                DisseBean.RewardType rewardTypeBean = mRewardTypeMap.get(DisseBean.RewardType.TYPE_SPREAD_URL_YANZHI);
                if (rewardTypeBean != null && rewardTypeBean.isSelected()) {
                    shortUrl = DisseBean.getLongUrl(rewardTypeBean);
                } else {
                    shortUrl = DisseBean.getLongUrl(mRewardTypeMap.get(DisseBean.RewardType.TYPE_SPREAD_URL_EXTEND));
                }
            }
        }
        return shortUrl;
    }

    /**
     * Name of the first listed reward type; empty when the list is null or empty.
     */
    public String getSingleRewardName() {
        return ListUtils.isEmpty(reward_types) ? "" : DisseBean.RewardType.getRewardName(reward_types.get(0));
    }

    public String getYanzhiReward() {
        return mRewardTypeMap == null || mRewardTypeMap.size() == 0 ? "" : DisseBean.RewardType.getRewardName(mRewardTypeMap.get(DisseBean.RewardType.TYPE_SPREAD_URL_YANZHI));
    }

    public String getExtendReward() {
        return mRewardTypeMap == null || mRewardTypeMap.size() == 0 ? "" : DisseBean.RewardType.getRewardName(mRewardTypeMap.get(DisseBean.RewardType.TYPE_SPREAD_URL_EXTEND));
    }

    /**
     * Extend is returned when the map is empty, when extend is selected, or when neither is
     * selected; yanzhi is returned only when extend is not selected and yanzhi is.
     */
    public String getSelectRewardType() {
        return mRewardTypeMap == null || mRewardTypeMap.size() == 0 ? DisseBean.RewardType.TYPE_SPREAD_URL_EXTEND : DisseBean.RewardType.isSelected(mRewardTypeMap.get(DisseBean.RewardType.TYPE_SPREAD_URL_EXTEND))
                ? DisseBean.RewardType.TYPE_SPREAD_URL_EXTEND
                : DisseBean.RewardType.isSelected(mRewardTypeMap.get(DisseBean.RewardType.TYPE_SPREAD_URL_YANZHI)) ? DisseBean.RewardType.TYPE_SPREAD_URL_YANZHI : DisseBean.RewardType.TYPE_SPREAD_URL_EXTEND;
    }

    /**
     * False for an empty map or an unknown type; otherwise true only when in_activity is 1.
     */
    public boolean getIsInActivities(String reward_type) {
        return mRewardTypeMap == null || mRewardTypeMap.size() == 0 ? false : DisseBean.RewardType.isInActivities(mRewardTypeMap.get(reward_type));
    }

    /**
     * False for an empty map or an unknown type; otherwise true only when is_lock is 1.
     */
    public boolean getIsLock(String reward_type) {
        return mRewardTypeMap == null || mRewardTypeMap.size() == 0 ? false : DisseBean.RewardType.isLock(mRewardTypeMap.get(reward_type));
    }

    /**
     * Counts distinct non-null types, so two entries that share one type still count as a single
     * reward.
     */
    public boolean isSingleReward() {
        return mRewardTypeMap != null && mRewardTypeMap.size() == 1;
    }
}
