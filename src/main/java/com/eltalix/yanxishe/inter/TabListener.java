/*
 * No-argument callback invoked as onTabSelected.
 */
package com.eltalix.yanxishe.inter;

/**
 * @desc 点击tab
 */
public interface TabListener {

    void onTabSelected();
}
