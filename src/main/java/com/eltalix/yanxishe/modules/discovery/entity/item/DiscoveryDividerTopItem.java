/*
 * Discovery-feed item for a divider, carrying top, bottom and left-right margins that are fixed at
 * construction because the class has no setters.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

public class DiscoveryDividerTopItem extends BaseDiscoveryItemEntity {

    public static final int LEFT_RIGHT_12 = 12;

    private int marginTop;
    private int marginBottom;
    private int marginLeftRight;

    public DiscoveryDividerTopItem(int marginTop, int marginBottom, int marginLeftRight) {
        this.marginLeftRight = marginLeftRight;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
    }

    /**
     * Factory equal to the constructor; arguments go in the same top, bottom, left-right order.
     */
    public static DiscoveryDividerTopItem createDivider(int marginTop, int marginBottom, int marginLeftRight) {
        return new DiscoveryDividerTopItem(marginTop, marginBottom, marginLeftRight);
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginLeftRight() {
        return marginLeftRight;
    }
}
