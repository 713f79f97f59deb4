package com.eltalix.yanxishe.discussroom.widget.layout;

/**
 * The portrait seat grid: three columns of three rows a page, the nine seats VisibleRange starts
 * with.
 */
public class PortraitPageLayoutManager extends PageLayoutManager {

    @Override
    protected int getRows() {
        return 3;
    }

    @Override
    protected int getColumns() {
        return 3;
    }
}
