/*
 * Builds a custom title bar for the container's H5 pages. It inflates a layout against the
 * activity's content view and wires the title, back, close and two right menu buttons to the
 * container's page events. setBackgroundColor picks white or black icons and text using
 * isDarkColor, then calls openTranslucentStatusBarSupport, which sizes a spacer to the status bar
 * height and makes the status bar transparent. Right menus come either from setOptionMenu, which
 * records how many are shown so that showOptionMenu can restore them, or from the layout's menu
 * title listener. A URL or scheme from that listener takes priority on click.
 */
package com.eltalix.yanxishe.mpaas.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5StatusBarUtils;
import com.alipay.mobile.nebula.view.AbsTitleView;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.weblib.R;

import java.util.List;

public class EltalixH5TitleBar extends AbsTitleView {

    /**
     * openTranslucentStatusBarSupport casts this to Activity inside its try block, so a
     * non-activity context is logged there instead of thrown.
     */
    private final Context context;

    private final H5TitleBarFrameLayoutExt rootLayout;

    private final View statusBarAdjustView;

    private final BackButton backButton;

    private final TextView closeView;

    private final TextView titleView;

    private final View hDividerView;

    /**
     * Holds 0, 1 or 2. setOptionMenu sets it and showOptionMenu reads it; updateMenu leaves it
     * untouched.
     */
    private int optionMenuShownCount;

    /**
     * Set by updateMenu and null until the layout's listener fires; a non-empty value overrides
     * the option click event for both buttons.
     */
    private String menuUrl;

    private String menuSchemeUri;

    private final RightMenuView rightMenuFirst;

    private final RightMenuView rightMenuSecond;

    public EltalixH5TitleBar(Context context) {
        this.context = context;
        // Stays null for a non-activity context; it only supplies layout params, because inflate
        // is not told to attach.
        ViewGroup contentView = null;
        if (context instanceof Activity) {
            contentView = ((Activity) context).findViewById(android.R.id.content);
        }

        // The cast requires the layout's root element to be H5TitleBarFrameLayoutExt.
        rootLayout = (H5TitleBarFrameLayoutExt) LayoutInflater.from(context).inflate(R.layout.eltalix_h5_navigation_bar, contentView, false);

        statusBarAdjustView = rootLayout.findViewById(R.id.h5_status_bar_adjust_view);
        titleView = rootLayout.findViewById(R.id.toolbar_title);
        backButton = rootLayout.findViewById(R.id.back_web);
        hDividerView = rootLayout.findViewById(R.id.h5_h_divider_intitle);
        // The default style matches the light-background branch of setBackgroundColor.
        backButton.build();

        closeView = rootLayout.findViewById(R.id.text_web_close);
        rightMenuFirst = rootLayout.findViewById(R.id.right_menu_0);
        rightMenuSecond = rootLayout.findViewById(R.id.right_menu_1);

        titleView.setOnClickListener(this::onTitleClicked);
        backButton.setOnClickListener(this::onBackClicked);
        closeView.setOnClickListener(this::onCloseClicked);
        rightMenuFirst.setOnClickListener(this::onOptionMenuClicked);
        rightMenuSecond.setOnClickListener(this::onOptionMenuClicked);
        rootLayout.setMenuTitleListener(this::updateMenu);
    }

    private boolean isNotHttpUrl(String url) {
        return !url.startsWith("http://") && !url.startsWith("https://");
    }

    /**
     * Both targets are overwritten even when null, which clears earlier ones. Only the first
     * button can be shown here, and only for a non-empty title.
     */
    private void updateMenu(String title, String url, String schemeUri) {
        menuUrl = url;
        menuSchemeUri = schemeUri;
        rightMenuFirst.setVisibility(View.GONE);
        rightMenuSecond.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(title)) {
            rightMenuFirst.setVisibility(View.VISIBLE);
            rightMenuFirst.setMenuTitle(title);
        }
    }

    private void onBackClicked(View view) {
        invokePageBackEvent();
    }

    private void onCloseClicked(View view) {
        invokePageCloseEvent();
    }

    /**
     * Priority is stored URL, then scheme URI, then the container's option event indexed by which
     * button was clicked.
     */
    private void onOptionMenuClicked(View view) {
        if (!TextUtils.isEmpty(menuUrl)) {
            h5Page.loadUrl(menuUrl);
            return;
        }

        if (!TextUtils.isEmpty(menuSchemeUri)) {
            ARouter.getInstance().build(Uri.parse(menuSchemeUri)).navigation(context);
            return;
        }

        if (view.getId() == R.id.right_menu_0) {
            invokeOptionClickEvent(0, false);
        } else if (view.getId() == R.id.right_menu_1) {
            invokeOptionClickEvent(1, false);
        }
    }

    private void onTitleClicked(View view) {
        invokeTitleClickEvent();
    }

    /**
     * Weighted luminance truncated to int, with alpha ignored. Pure green gives 255*0.587 = 149,
     * which is dark; yellow gives 76 + 149 = 225, which is light.
     */
    public boolean isDarkColor(int color) {
        return ((int) ((Color.red(color) * 0.299)
            + (Color.green(color) * 0.587)
            + (Color.blue(color) * 0.114))) < 192;
    }

    @Override
    public int getBackgroundColor() {
        return rootLayout.getContentBgView().getColor();
    }

    @Override
    public View getContentView() {
        return rootLayout;
    }

    @Override
    public View getHdividerInTitle() {
        return hDividerView;
    }

    @Override
    public TextView getMainTitleView() {
        return titleView;
    }

    @Override
    public View getOptionMenuContainer(int i) {
        return rightMenuFirst;
    }

    @Override
    public View getPopAnchor() {
        return null;
    }

    @Override
    public TextView getSubTitleView() {
        return null;
    }

    @Override
    public String getTitle() {
        return titleView != null ? titleView.getText().toString() : null;
    }

    @Override
    public void openTranslucentStatusBarSupport(final int color) {
        if (H5StatusBarUtils.isSupport()) {
            int statusBarHeight = H5StatusBarUtils.getStatusBarHeight(context);
            // With a zero height no spacer is shown and no status bar flags are applied.
            if (statusBarHeight == 0) return;
            // The cast requires the spacer's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarAdjustView.getLayoutParams();
            params.height = statusBarHeight;
            statusBarAdjustView.setLayoutParams(params);
            statusBarAdjustView.setVisibility(View.VISIBLE);

            // 设置沉浸
            try {
                // Lays the content out behind the status bar, which the spacer then covers.
                int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                // 若背景浅色,文字图标则为深色
                if (!isDarkColor(color)) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                // 透明
                int color1 = color;
                // Clearing the alpha byte keeps the hue but makes the bar fully transparent, so
                // 0xFFFFFFFF becomes 0x00FFFFFF.
                color1 &= 0x00FFFFFF;
                color1 |= 0x00000000;
                StatusBarHelper.setStatusBarColor((Activity) context, color1, 0);

                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so below M no flags are
                // applied at all.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(flags);
                }
            } catch (Exception e) {
                // Also catches the ClassCastException from a non-activity context.
                H5Log.e("H5TitleBar", e);
            }
        }
    }

    @Override
    public void resetTitle() {

    }

    @Override
    public void resetTitleColor(int color) {
        // After the base class handles the color, the background is forced to white, which also
        // resets icons to dark and reruns the status bar setup.
        super.resetTitleColor(color);
        setBackgroundColor(Color.WHITE);

    }

    @Override
    public void setBackgroundAlphaValue(int alpha) {
        rootLayout.getContentBgView().setAlpha(alpha);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Stored in the background view, which is where getBackgroundColor reads it back.
        rootLayout.getContentBgView().setColor(color);

        if (isDarkColor(color)) {
            backButton.buildWhite();
            setTitleTxtColor(Color.WHITE);
            closeView.setTextColor(Color.WHITE);
        } else {
            backButton.build();
            closeView.setTextColor(Color.BLACK);
            setTitleTxtColor(Color.BLACK);
        }
        // Runs on every background change, so the status bar icons follow the bar's color.
        openTranslucentStatusBarSupport(color);
    }

    @Override
    public void setOptionMenu(boolean showMore, boolean showTitleBar, boolean showTitleBarBar, List<MenuData> list) {
        // With showMore the count stays 0, so a later showOptionMenu(true) shows nothing. One item
        // gives 1; two or more give 2, and items past the second are ignored.
        optionMenuShownCount = 0;
        if (showMore) {
            rightMenuFirst.setVisibility(View.GONE);
            rightMenuSecond.setVisibility(View.GONE);
            return;
        }

        rightMenuFirst.setVisibility(View.GONE);
        rightMenuSecond.setVisibility(View.GONE);

        if (ArrayUtils.hasIndex(list, 0)) {
            MenuData menuData = list.get(0);

            rightMenuFirst.setMenuData(h5Page, menuData);
            rightMenuFirst.setVisibility(View.VISIBLE);
            optionMenuShownCount = 1;
        }
        if (ArrayUtils.hasIndex(list, 1)) {
            MenuData menuData = list.get(1);

            rightMenuSecond.setMenuData(h5Page, menuData);
            rightMenuSecond.setVisibility(View.VISIBLE);
            optionMenuShownCount = 2;
        }
    }

    @Override
    public void setSubTitle(String s) {

    }

    @Override
    public void setTitle(String title) {
        if (title != null) {
            if (isNotHttpUrl(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showBackButton(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBackHome(boolean b) {
    }

    @Override
    public void showCloseButton(boolean b) {
    }

    /**
     * Restores as many buttons as the last setOptionMenu filled; with a count of 0, true changes
     * nothing.
     */
    @Override
    public void showOptionMenu(boolean b) {
        if (b) {
            if (optionMenuShownCount == 1) {
                rightMenuFirst.setVisibility(View.VISIBLE);
            } else if (optionMenuShownCount == 2) {
                rightMenuFirst.setVisibility(View.VISIBLE);
                rightMenuSecond.setVisibility(View.VISIBLE);
            }
        } else {
            rightMenuFirst.setVisibility(View.GONE);
            rightMenuSecond.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTitleLoading(boolean b) {

    }
}
