/*
 * Static hooks for the top bar's back, share and more clicks, each taking a TopViewListener; every
 * body is empty, so calls do nothing.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget;

public final class TopViewListenerHelper {

    public static void onTopBackClick(SupBaseControllerTopView.TopViewListener listener) {
    }

    public static void onTopShareClick(SupBaseControllerTopView.TopViewListener listener) {
    }

    public static void onTopMoreClick(SupBaseControllerTopView.TopViewListener listener) {
    }
}
