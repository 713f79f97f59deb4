/*
 * Creates CommonTabView tabs for a SmartTabLayout and drives their size, color and bold state from
 * the ViewPager it registers on. createTabView copies the current styling into each new view, so
 * setTextSizes and setColors only affect tabs created afterwards. Scroll callbacks pass a 0–1
 * fraction to the tab views through AlphaChangeListener. The last recorded scroll state decides
 * whether onPageScrolled and onPageSelected update the tabs.
 */
package com.eltalix.yanxishe.modules.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltalix.yanxishe.common.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.color.AlphaChangeListener;

import app.common.ScreenUtils;
import app.common.ResourceUtils;

public class CommonTabProvider implements SmartTabLayout.TabProvider, ViewPager.OnPageChangeListener {

    private Context context;
    /**
     * Holds only the most recently created tab. onPageSelected hides the dot on this view.
     */
    private CommonTabView tabView;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;

    /**
     * Starts at 0, which equals SCROLL_STATE_IDLE, until the pager reports a scroll state.
     */
    private int pageScrollState;
    private float selectedTextSize = 19;
    private float unselectedTextSize = 15;
    private int selectedColor = ResourceUtils.getColor(R.color.grey01);
    private int unselectedColor = ResourceUtils.getColor(R.color.grey02);


    public CommonTabProvider(Context context, ViewPager viewPager, SmartTabLayout stl) {
        this.context = context;
        this.viewPager = viewPager;
        this.tabLayout = stl;
        viewPager.addOnPageChangeListener(this);
    }

    private void updateTabState(boolean origin, int position, float offset) {

        // The null check covers positions with no tab, such as position + 1 while on the final
        // page. The cast requires every tab view to implement AlphaChangeListener, which
        // CommonTabView does.
        if (tabLayout.getTabAt(position) != null) {
            ((AlphaChangeListener) tabLayout.getTabAt(position)).onAlphaChanged(origin, offset);
        }
    }

    /**
     * This padding is added to the measured bold title width in CommonTabView.setTitle.
     */
    protected int getTabPadding() {
        return ScreenUtils.getInstance().dpToPx(20f);
    }

    public void setColors(int selectedColor, int unSelectColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unSelectColor;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        tabView = new CommonTabView(context);
        tabView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabView.setTextSizes(selectedTextSize, unselectedTextSize);
        tabView.setColors(selectedColor, unselectedColor);
        //只需要设置字体缩放到最大时的tab宽度
        boolean selected = viewPager != null && position == viewPager.getCurrentItem();
        // The tab for the pager's current item starts in the fully selected style and the others
        // in the unselected style.
        tabView.setTitle(adapter.getPageTitle(position), selected, getTabPadding());
        return tabView;
    }

    public void setTextSizes(float selectedTextSize, float unselectedTextSize) {
        this.selectedTextSize = selectedTextSize;
        this.unselectedTextSize = unselectedTextSize;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        pageScrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only during a drag or settle: at position 1, offset 0.3, tab 1 shows 70% selected and
        // tab 2 shows 30% selected.
        if (pageScrollState != ViewPager.SCROLL_STATE_IDLE) {
            updateTabState(true, position, positionOffset);
            updateTabState(false, position + 1, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While dragging, onPageScrolled already sets the tab states. Otherwise, for example
        // during a settle or a setCurrentItem jump, the new page is forced to offset 0, which
        // onAlphaChanged turns into a fraction of 1 (fully selected).
        if (pageScrollState != ViewPager.SCROLL_STATE_DRAGGING) {
            updateTabState(true, position, 0);
        }
        if (tabView != null) {
            tabView.setViewDotVisible(false);
        }
    }
}
