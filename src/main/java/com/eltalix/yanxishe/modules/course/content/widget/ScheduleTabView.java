/*
 * Shows a row of category tabs linked to a ViewPager, plus an optional pair of time and popularity
 * sort labels, and reports page and sort changes to a ScheduleTabListener. The constructors
 * inflate the layout. Then bindTabs sets the starting sort order and whether the sort labels show,
 * and bindViewPager hooks the tab strip to the pager and styles the current tab. One inner
 * listener receives both page changes from the tab strip and clicks on the two sort labels, and it
 * keeps currOrder, the tab styling and the analytics events in step. The icon and the label beside
 * it are shown or hidden both by the sort order and by setTime.
 */
package com.eltalix.yanxishe.modules.course.content.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import analytics.ElementTrack;
import app.common.ResourceUtils;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.entity.net.ScheduleTabs;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Description:排课课程的tab View，包含分类tab与时间/热度排序
 */
public class ScheduleTabView extends LinearLayout {
    private ImageView icon;
    private TextView tab;
    private TextView time;
    private TextView hot;
    private SmartTabLayout tabLayout;
    private CallBackListener callBackListener;
    /**
     * Set by bindViewPager from its size argument; setTabState walks tabs 0 to tabCount-1, so any
     * tab beyond this count keeps its old style.
     */
    private int tabCount;//tab的个数
    private String skuMode;
    private ScheduleTabListener tabListener;
    private Context context;
    /**
     * When false, the tab strip is hidden and page changes skip the restyling in setTabState, but
     * they still reach the listener.
     */
    private boolean pagerAttached = false;
    private String pageId;


    /**
     * Only 0 counts as time order; bindTabs sends any other parsed value down the popularity
     * branch.
     */
    private int currOrder = 0;//0:时间，1：热度

    public int getCurrOrder() {
        return currOrder;
    }

    public void bindTabs(ScheduleTabs scheduleTabs, String skuMode, String pageId, String s_order) {
        // An empty or null s_order means time order. Otherwise the string must parse as an
        // integer, or parseInt throws NumberFormatException. For example "1" gives popularity
        // order, and "2" also lands in the popularity branch because only 0 is tested.
        if (TextUtils.isEmpty(s_order)) {
            currOrder = 0;
        } else {
            currOrder = Integer.parseInt(s_order);
        }

        this.skuMode = skuMode;
        this.pageId = pageId;

        // The sort labels show only when display_sort is 1. In the other branch the icon and the
        // label beside it keep whatever visibility they already had, because that branch leaves
        // them alone.
        if (scheduleTabs.getDisplay_sort() == 1) {
            time.setVisibility(VISIBLE);
            hot.setVisibility(VISIBLE);
            // Time order reveals the icon and its label and makes the time sort label bold in the
            // darker grey. Popularity order hides the icon and label and swaps the styling of the
            // two sort labels.
            if (currOrder == 0) {
                icon.setVisibility(VISIBLE);
                tab.setVisibility(VISIBLE);
                time.setTextColor(ResourceUtils.getColor(R.color.grey01));
                time.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                hot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                hot.setTextColor(ResourceUtils.getColor(R.color.grey03));
            } else {//hot
                icon.setVisibility(GONE);
                tab.setVisibility(GONE);
                time.setTextColor(ResourceUtils.getColor(R.color.grey03));
                hot.setTextColor(ResourceUtils.getColor(R.color.grey01));
                time.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                hot.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            }
        } else {
            time.setVisibility(GONE);
            hot.setVisibility(GONE);
        }

    }

    public void bindViewPager(ViewPagerFixed viewPager, boolean pagerAttached, int size, int position) {
        this.tabCount = size;
        this.pagerAttached = pagerAttached;
        if (tabLayout != null) {
            if (pagerAttached) {
                tabLayout.setVisibility(VISIBLE);
                // The pager is attached before setTabState, because setTabState looks up tab views
                // that the strip builds from the pager. Styling the starting position also sends a
                // tab click event for that tab.
                tabLayout.setViewPager(viewPager);
                setTabState(position);
            } else {
                tabLayout.setVisibility(GONE);
            }
        }
    }

    public void setScheduleTabListener(ScheduleTabListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * An empty or null time hides both the icon and the label. A later click that switches to time
     * order shows them again either way.
     */
    public void setTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            tab.setText(time);
            icon.setVisibility(VISIBLE);
            tab.setVisibility(VISIBLE);
        } else {
            icon.setVisibility(GONE);
            tab.setVisibility(GONE);
        }
    }

    private void initViews() {
        callBackListener = new CallBackListener();
        // Inflating with no parent drops the root's layout_ attributes from the XML, so addView
        // below gives the inflated root this LinearLayout's default layout params.
        View entryView = LayoutInflater.from(context).inflate(R.layout.widget_schedule_tab_view, null, false);
        tabLayout = entryView.findViewById(R.id.stl_schedule);
        icon = entryView.findViewById(R.id.iv_schedule_tab_icon);
        tab = entryView.findViewById(R.id.tv_schedule_tab);
        time = entryView.findViewById(R.id.tv_schedule_tab_time);
        hot = entryView.findViewById(R.id.tv_schedule_tab_hot);
        // The same listener object handles page changes and both sort clicks, so it can update
        // currOrder and the tab styling from either source.
        tabLayout.setOnPageChangeListener(callBackListener);
        time.setOnClickListener(callBackListener);
        hot.setOnClickListener(callBackListener);
        addView(entryView);
    }

    private void setTabState(int position) {
        if (tabLayout != null) {
            // Each pass styles one tab: the tab at position becomes selected, 16sp and bold, and
            // the others become unselected, 14sp and normal. Tabs without a tv_tab_schedule view
            // are skipped.
            for (int i = 0; i < tabCount; i++) {
                View tabView = tabLayout.getTabAt(i);
                TextView tabStripView = null;
                if (tabView != null) {
                    tabStripView = tabView.findViewById(R.id.tv_tab_schedule);
                }
                if (tabStripView != null) {
                    if (i == position) {//选中
                        tabStripView.setSelected(true);
                        tabStripView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tabStripView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                        // An analytics click event fires for the selected tab each time this runs,
                        // both on first binding and on each page selection, with the tab's visible
                        // text as element_name.
                        EventProperties properties = new EventProperties();
                        properties.put("page_id", pageId);
                        properties.put("element_name", tabStripView.getText().toString());
                        properties.put("content_type", "课程分类标签");
                        properties.put("sku_mode", skuMode);
                        ElementTrack.trackElementClick(properties);

                    } else {
                        tabStripView.setSelected(false);
                        tabStripView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tabStripView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }
        }
    }

    private class CallBackListener implements OnClickListener, ViewPager.OnPageChangeListener {

        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.tv_schedule_tab_time) {
                // Clicking the label whose order is already in force does nothing, so no duplicate
                // listener call or event goes out.
                if (currOrder != 0) {
                    //切换时间排序
                    currOrder = 0;
                    icon.setVisibility(VISIBLE);
                    tab.setVisibility(VISIBLE);
                    // The listener hears of the change before the labels are restyled, and it
                    // reads currOrder already set to 0.
                    if (tabListener != null)
                        tabListener.onOrderChanged(currOrder);
                    time.setTextColor(ResourceUtils.getColor(R.color.grey01));
                    hot.setTextColor(ResourceUtils.getColor(R.color.grey03));
                    time.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    hot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    EventProperties properties = new EventProperties();
                    properties.put("page_id", pageId);
                    properties.put("element_name", "时间");
                    properties.put("content_type", "排序");
                    properties.put("sku_mode", skuMode);
                    ElementTrack.trackElementClick(properties);

                }

            } else if (vId == R.id.tv_schedule_tab_hot) {
                if (currOrder != 1) {
                    //切换热度排序
                    currOrder = 1;
                    icon.setVisibility(GONE);
                    tab.setVisibility(GONE);
                    if (tabListener != null)
                        tabListener.onOrderChanged(currOrder);
                    time.setTextColor(ResourceUtils.getColor(R.color.grey03));
                    hot.setTextColor(ResourceUtils.getColor(R.color.grey01));
                    time.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    hot.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    EventProperties properties = new EventProperties();
                    properties.put("page_id", pageId);
                    properties.put("element_name", "热度");
                    properties.put("content_type", "排序");
                    properties.put("sku_mode", skuMode);
                    ElementTrack.trackElementClick(properties);

                }
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Restyling needs a bound tab strip, but the listener hears every selected position
            // either way.
            if (pagerAttached) {
                setTabState(i);
            }
            if (tabListener != null)
                tabListener.onPageSelected3(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    public interface ScheduleTabListener {
        void onPageSelected3(int position);

        void onOrderChanged(int order);
    }


    public ScheduleTabView(Context context) {
        super(context);
        // context is stored before initViews runs, because initViews inflates the layout with it.
        this.context = context;
        initViews();
    }

    public ScheduleTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ScheduleTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
}
