/*
 * Discovery-feed item describing the gap between areas: a type from the TYPE_DP_* constants, a
 * divider flag that defaults to false, a corner radius type for the white area, and a background
 * resource id. It only stores these values and does not check that type or radiusType holds one of
 * the listed constants.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

/**
 * @Des : 发现页 - 各区域边界, 分割线
 */
public class DiscoveryBoundaryItem extends BaseDiscoveryItemEntity {

    /**
     * Each TYPE_DP_* value equals the number in its name, for example TYPE_DP_12 is 12.
     */
    public static final int TYPE_DP_0 = 0;
    public static final int TYPE_DP_6 = 6;
    public static final int TYPE_DP_7 = 7;
    public static final int TYPE_DP_8 = 8;
    public static final int TYPE_DP_9 = 9;
    public static final int TYPE_DP_10 = 10;
    public static final int TYPE_DP_12 = 12;
    public static final int TYPE_DP_16 = 16;
    public static final int TYPE_DP_20 = 20;
    public static final int TYPE_DP_28 = 28;
    /**
     * 白色背景圆角为 0
     */
    public static final int TYPE_RADIUS_DP_0 = 5;
    /**
     * 白色背景圆角为 8
     */
    public static final int TYPE_RADIUS_DP_8 = 8;

    /**
     * Takes a TYPE_DP_* value; the radius constants belong in radiusType, and TYPE_RADIUS_DP_8
     * shares the value 8 with TYPE_DP_8.
     */
    private int type;
    /**
     * 是否有分割线  默认为无分割线
     */
    private boolean divider;
    /**
     * 白色区域四边是否 有圆角
     *
     * @see #TYPE_RADIUS_DP_0 白色背景圆角为 0
     * @see #TYPE_RADIUS_DP_8 白色背景圆角为 8
     */
    private int radiusType;

    /**
     * 切割区域背景 res
     */
    private int backgroudRes;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRadiusType() {
        return radiusType;
    }

    public void setRadiusType(int radiusType) {
        this.radiusType = radiusType;
    }

    public boolean isDivider() {
        return divider;
    }

    public void setDivider(boolean divider) {
        this.divider = divider;
    }

    public int getBackgroudRes() {
        return backgroudRes;
    }

    /**
     * 切割区域背景 res
     */
    public void setBackgroudRes(int backgroudRes) {
        this.backgroudRes = backgroudRes;
    }
}
