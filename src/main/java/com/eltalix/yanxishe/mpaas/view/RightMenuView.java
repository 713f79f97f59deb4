package com.eltalix.yanxishe.mpaas.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.view.H5TitleView;

/**
 * The right option-menu button of the app's H5 title bar (EltalixH5TitleBar): a text button showing the
 * title it is given, or the title of the option-menu entry a page sets. Its click is the title bar's.
 */
public class RightMenuView extends AppCompatTextView {

    public RightMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuTitle(String title) {
        setText(title);
    }

    public void setMenuData(H5Page page, H5TitleView.MenuData menuData) {
        setText(menuData == null ? null : menuData.title);
    }
}
