// Stand-in of Alipay mPaaS Nebula's H5TitleView (see README): the container's title bar, with the calls
// that the app's title bar (mpaas/view/EltalixH5TitleBar) answers, and MenuData, one option-menu entry
// a page sets (its title).
package com.alipay.mobile.nebula.view;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public interface H5TitleView {

    class MenuData {

        public String title;
    }

    int getBackgroundColor();

    View getContentView();

    View getHdividerInTitle();

    TextView getMainTitleView();

    View getOptionMenuContainer(int index);

    View getPopAnchor();

    TextView getSubTitleView();

    String getTitle();

    void openTranslucentStatusBarSupport(int color);

    void resetTitle();

    void resetTitleColor(int color);

    void setBackgroundAlphaValue(int alpha);

    void setBackgroundColor(int color);

    void setOptionMenu(boolean showMore, boolean showTitleBar, boolean showTitleBarBar, List<MenuData> list);

    void setSubTitle(String subTitle);

    void setTitle(String title);

    void showBackButton(boolean visible);

    void showBackHome(boolean visible);

    void showCloseButton(boolean visible);

    void showOptionMenu(boolean visible);

    void showTitleLoading(boolean visible);
}
