// Stands in for MagicIndicator (net.lucode.hackware.magicindicator): PositionData, where one tab title lies.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
