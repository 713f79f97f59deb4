/*
 * Receives the text, icon and action for a page's right-hand menu.
 */
package com.eltalix.yanxishe.web;

public interface RightMenuCallback {
    void showRightMenu(String menuText, String menuIcon, String menuAction);
}
