package com.eltalix.yanxishe.widget;

/**
 * A holder of list views that switches them to their small form on a large screen.
 */
public interface ListDataHolder {

    void refreshSmallMode();
}
