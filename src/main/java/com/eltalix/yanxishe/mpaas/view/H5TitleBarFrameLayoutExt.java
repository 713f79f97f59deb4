/*
 * Extends the container's title bar layout with one listener slot through which a menu title, URL
 * and scheme can be pushed to whoever registered, here EltalixH5TitleBar from its constructor.
 * setMenuTitle does nothing until a listener is set. A later setMenuTitleListener replaces the
 * earlier one.
 */
package com.eltalix.yanxishe.mpaas.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.mobile.nebula.view.H5TitleBarFrameLayout;

public class H5TitleBarFrameLayoutExt extends H5TitleBarFrameLayout {

    private MenuTitleListener menuTitleListener;

    public interface MenuTitleListener {

        /**
         * EltalixH5TitleBar shows its first right button only for a non-empty menuTitle.
         */
        void onMenuTitleChanged(String menuTitle, String url, String schemeUri);
    }

    public H5TitleBarFrameLayoutExt(@NonNull Context context) {
        super(context);
    }

    public H5TitleBarFrameLayoutExt(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public H5TitleBarFrameLayoutExt(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMenuTitle(String menuTitle, String url, String schemeUri) {
        if (menuTitleListener != null) {
            menuTitleListener.onMenuTitleChanged(menuTitle, url, schemeUri);
        }
    }

    public void setMenuTitleListener(MenuTitleListener menuTitleListener) {
        this.menuTitleListener = menuTitleListener;
    }
}
