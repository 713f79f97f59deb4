package com.eltalix.connect.loading;

/**
 * A view an older screen shows while its request runs (a progress bar, a pull-to-refresh layout).
 */
public interface ILoadingView {

    void show(boolean hasCover);

    void hide();

    boolean isShowing();
}
