/*
 * Holds one entity per row kind of a multi-type list, and getData hands back the one that matches
 * a view type code. TYPE_TOP and TYPE_BOTTOM both map to the same boundary item, while
 * TYPE_DIVIDER and any unknown code get null. The setters fill the slots before the list asks for
 * data. The discuss item has a setter but no typed getter, so getData(TYPE_DISCUSS_YUN) is the
 * only way to read it back.
 */
package com.eltalix.yanxishe.modules.innovation.alberel.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryBoundaryItem;
import com.eltalix.yanxishe.modules.innovation.alberel.entity.AlberelBannerItem;
import com.eltalix.yanxishe.modules.innovation.alberel.entity.AlberelLiveItem;
import com.eltalix.yanxishe.modules.innovation.alberel.entity.AlberelTitleItem;
import com.eltalix.yanxishe.modules.innovation.alberel.entity.AlberelUserTipItem;
import com.eltalix.yanxishe.square.discussion.entity.SubjectItem;

public class AlberelModel extends AbsBaseMultiItemModel{

    /**
     * These are the view type codes accepted by getData. TYPE_DIVIDER has no entity slot, so
     * asking for it falls to the default branch and returns null.
     */
    public final static int TYPE_TOP = 1;
    public final static int TYPE_BOTTOM = 2;
    public final static int TYPE_DIVIDER = 3;
    public final static int TYPE_BANNER = 4;
    public final static int TYPE_USER_TIP = 5;
    public final static int TYPE_TITLE = 6;
    public final static int TYPE_DISCUSS_YUN = 7;
    public final static int TYPE_LIVE_STYLE = 8;

    /**
     * This one object serves both the top and the bottom boundary rows; only the view type the
     * caller asks for tells them apart.
     */
    private DiscoveryBoundaryItem discoveryBoundaryItem;
    private AlberelBannerItem bannerItem;
    private AlberelUserTipItem userTipItem;
    private AlberelLiveItem liveItem;
    private SubjectItem discussItem;
    private AlberelTitleItem titleItem;

    public AlberelBannerItem getBannerItem() {
        return bannerItem;
    }

    @Override
    public IBaseMultiItemEntity getData(int viewType) {
        // Each code returns its slot as set, which may be null if the setter was never called. For
        // example, getData(2) returns the same boundary item as getData(1), and getData(3) returns
        // null.
        switch (viewType){
            case TYPE_TOP:
            case TYPE_BOTTOM:
                return discoveryBoundaryItem;
            case TYPE_BANNER:
                return bannerItem;
            case TYPE_USER_TIP:
                return userTipItem;
            case TYPE_TITLE:
                return titleItem;
            case TYPE_DISCUSS_YUN:
                return discussItem;
            case TYPE_LIVE_STYLE:
                return liveItem;
            default:
                break;
        }
        return null;
    }

    public DiscoveryBoundaryItem getDiscoveryBoundaryItem() {
        return discoveryBoundaryItem;
    }

    public AlberelLiveItem getLiveItem() {
        return liveItem;
    }

    public AlberelTitleItem getTitleItem() {
        return titleItem;
    }

    public AlberelUserTipItem getUserTipItem() {
        return userTipItem;
    }

    public void setBannerItem(AlberelBannerItem bannerItem) {
        this.bannerItem = bannerItem;
    }

    public void setDiscoveryBoundaryItem(DiscoveryBoundaryItem discoveryBoundaryItem) {
        this.discoveryBoundaryItem = discoveryBoundaryItem;
    }

    public void setDiscussItem(SubjectItem discussItem) {
        this.discussItem = discussItem;
    }

    public void setLiveItem(AlberelLiveItem liveItem) {
        this.liveItem = liveItem;
    }

    public void setTitleItem(AlberelTitleItem titleItem) {
        this.titleItem = titleItem;
    }

    public void setUserTipItem(AlberelUserTipItem userTipItem) {
        this.userTipItem = userTipItem;
    }
}
