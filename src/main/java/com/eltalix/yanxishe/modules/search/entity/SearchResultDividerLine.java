/*
 * Holds a divider row for search results as a line height and a color int, both fixed at
 * construction because the class has no setters.
 */
package com.eltalix.yanxishe.modules.search.entity;

import java.io.Serializable;

public class SearchResultDividerLine implements Serializable {

    private float lineHeight;

    private int lineColor;

    public SearchResultDividerLine(float lineHeight, int lineColor) {
        this.lineHeight = lineHeight;
        this.lineColor = lineColor;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public int getLineColor() {
        return lineColor;
    }
}
