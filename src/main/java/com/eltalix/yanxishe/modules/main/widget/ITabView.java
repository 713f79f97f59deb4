/*
 * Single-method contract through which a tab view receives a direction flag and a float offset.
 */
package com.eltalix.yanxishe.modules.main.widget;

public interface ITabView {

    void positionOffset(boolean left, float positionOffset);
}
