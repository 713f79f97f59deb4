/*
 * Shows the home screen's bottom tabs as a one-row grid whose column count equals the tab count,
 * with each cell an HDTabItemView. bindDataSource must be called first: it stores the StateHelper
 * that supplies tabs, tags and default Lottie resources, creates the icon service, loads the local
 * tabs and starts a network fetch of icons. The fetch result either updates the existing tabs in
 * place or replaces the list when its size differs, using the ToB list in mode 2 and the final tab
 * list otherwise. Mode changes, clicks, links and bus events end in setTabSelectedByTag or in icon
 * updates on the shared data list.
 */
package com.eltalix.yanxishe.modules.main.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.connect.ApiResponseParser;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.main.bean.HDTab;
import com.eltalix.yanxishe.modules.main.entity.HDTabIconResponse;
import com.eltalix.yanxishe.modules.main.event.OnlineCollegeTabChangeEvent;
import com.eltalix.yanxishe.modules.patch.home.FuckTabsPatchUtils;
import com.eltalix.yanxishe.widget.scrollview.CustomHatGridView;

import app.settings2.AppPrefs;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.config2.ConfigApi;
import app.mode.HDModeSwitchManager;
import app.event.EventReceiver;
import app.event.RxBus;
import app.common.CollectionUtils;
import app.tabs.StateHelper;
import router.Router;
import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 Tabs View
 */
public class HDHomeTabLayout extends CustomHatGridView<HDTab> implements HDModeSwitchManager.ModeChangeListener {

    /** Tab 选中事件监听器 */
    private OnTabSelectedListener tabSelectedListener;
    /**
     * Given the tag of every item that clearTabs drops, before the data list is emptied.
     */
    private OnTabRemovedListener tabRemovedListener;

    /**
     * Supplies tabs, position-to-tag mapping, hidden state and default Lottie resources; null
     * until bindDataSource, and several methods use it without a null check.
     */
    private StateHelper tabDataSource;

    /**
     * Icon sets from the last successful fetch, in the response's order. The tab-change event maps
     * a position in this list to its tab the way the icons were applied.
     */
    private ArrayList<HDTabIconResponse.HDTabIcon> tabIcons;
    /**
     * Created in bindDataSource; while it is null, fetchTabIcons does nothing.
     */
    private ConfigApi iconApi;

    public interface OnTabSelectedListener {
        /**
         * 处理 Tab 选中事件
         * @param selectedTag 选中的 Tab 的 tag
         */
        void onTabSelected(String selectedTag);
    }

    public interface OnTabRemovedListener {
        /**
         * Tab 移除回调
         * @param removedTag 被移除的 Tag
         */
        void onTabRemoved(String removedTag);
    }

    public HDHomeTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public HDHomeTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createItemView(View convertView, ViewGroup parent, HDTab hdTab) {
        // Reuses the recycled cell when it is already an HDTabItemView; the Lottie resource for
        // the tag is what the cell falls back to if its icon fails to load.
        HDTabItemView itemView = convertView instanceof HDTabItemView ? (HDTabItemView) convertView
                : new HDTabItemView(getContext());
        itemView.bindTab(hdTab, tabDataSource.getLottieResource(hdTab.getTag()));
        return itemView;
    }

    /**
     * Order matters: the data source and service must exist before reloadTabs, or the reload
     * cannot read tabs and the icon fetch is skipped. The mode listener added last is removed in
     * onDetachedFromWindow and added again when the view is attached.
     */
    public void bindDataSource(StateHelper tabDataSource) {
        this.tabDataSource = tabDataSource;

        setupBackground();

        iconApi = HttpRestManager.getInstance().createService(ConfigApi.class);

        reloadTabs();

        HDModeSwitchManager.getInstance().addListener(this);
    }

    @Override
    protected void onItemClick(View convertView, HDTab hdTab) {
        if (hdTab == null) {
            return;
        }

        // The activity tab opens its page URL instead of becoming selected; every other tab is
        // selected and reported to the listener.
        if (hdTab.getTag() == "H5_TAG") {
            openTabPage(hdTab);
        } else {
            setTabSelectedByTag(hdTab.getTag());
        }
    }

    /**
     * Each cell's dot is set from the data source's isTabHidden result for its tag; cells that are
     * not HDTabItemView are skipped.
     */
    public void refreshDots() {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemView(i) instanceof HDTabItemView) {
                final String tag = getItem(i).getTag();
                final boolean show = tabDataSource.isTabHidden(getItem(i).getTag());
                Log.d("HDHomeBottomLayout", "refreshDot: tag = " + tag + " show = " + show );
                ((HDTabItemView) getItemView(i)).setDotVisible(show);
            }
        }
    }

    /**
     * Listeners hear about every removed tag before the local tabs are loaded again and the icons
     * are fetched again.
     */
    public void rebuildTabs() {
        clearTabs();

        reloadTabs();
    }

    public void setupBackground() {
        // Setup background
        setBackground(null);
        setBackgroundResource(R.drawable.shape_cr_hd_white);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Re-adds the mode listener that onDetachedFromWindow removed; before bindDataSource the
        // data source is null and onModeChanged could not run, so registration waits for it.
        if (tabDataSource != null) {
            HDModeSwitchManager.getInstance().addListener(this);
        }
        
        // On each event, the first tab with more than one icon variant whose variant type matches
        // gets that icon, and handling stops there. Tabs with a single variant are never changed.
        // Positions in tabIcons are mapped to data list positions the same way the icons were applied.
        RxBus.getInstance().observeEvents(OnlineCollegeTabChangeEvent.class)
                .subscribe(new EventReceiver<OnlineCollegeTabChangeEvent>() {
                    @Override
                    public void onReceive(OnlineCollegeTabChangeEvent event) {
                        if (CollectionUtils.isEmpty(tabIcons)) return;
                        for (int i = 0; i < tabIcons.size(); i++) {
                            if(tabIcons.get(i).getTabs_url() == null) continue;
                            if(tabIcons.get(i).getTabs_url().size() > 1){
                                for (int i1 = 0; i1 < tabIcons.get(i).getTabs_url().size(); i1++) {
                                    if(tabIcons.get(i).getTabs_url().get(i1).getTab_type() == event.getType()){
                                        // A result of -1 means no cell matches, which ends
                                        // handling for this event.
                                        int index = dataIndexForIcon(i);
                                        if (index < 0) return;
                                        getDataList().get(index).setIcon(tabIcons.get(i).getTabs_url().get(i1).getUrl());
                                        notifyItemChanged(index);
                                        return;
                                    }
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Maps a position in tabIcons to a data list position. In mode 2, when there are more icon
     * sets than tabs, the list is read as shifted by one: with 5 sets and 4 tabs, set 3 maps to
     * tab 2 and set 0 to -1. In other modes the data source's tag for that position is searched
     * for in the data list, giving -1 if absent. Any result at or past the data count becomes -1.
     */
    private int dataIndexForIcon(int iconIndex) {
        int index = iconIndex;
        if (HDModeSwitchManager.getInstance().getMode() == 2) {
            if (tabIcons.size() > getDataCount()) index = iconIndex - 1;
        } else {
            index = -1;
            String tag = tabDataSource.getTagForPosition(iconIndex);
            for (int j = 0; j < getDataCount(); j++) {
                if (TextUtils.equals(tag, getDataList().get(j).getTag())) {
                    index = j;
                    break;
                }
            }
        }
        return index < getDataCount() ? index : -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Pairs with the addListener calls in bindDataSource and onAttachedToWindow, so a detached
        // view receives no mode changes.
        HDModeSwitchManager.getInstance().removeListener(this);
    }

    @Override
    public void onModeChanged(int modeType) {
        // 切换模式前，先清空以前 tabs
        clearTabs();

        // 切换模式
        tabDataSource.setProviderType(modeType);

        // 重建 Tabs
        reloadTabs();

        // Selects the new mode's default tag, which also notifies the selection listener; an empty
        // default tag selects nothing.
        setTabSelectedByTag(tabDataSource.getDefaultTag());

        // ToB 模式下处理小红点
        if (modeType == 2) {

            refreshDots();

        }
    }

    @Override
    public synchronized void setDataList(List<HDTab> hdTabs) {
        // A null or empty list is ignored, so the grid keeps whatever data list it has, which
        // after clearTabs is empty.
        if (CollectionUtils.isEmpty(hdTabs)) return;

        // 重新设置列数，适配数据源
        super.setNumColumns(hdTabs.size());

        super.setDataList(hdTabs);
    }

    public void setTabRemovedListener(OnTabRemovedListener tabRemovedListener) {
        this.tabRemovedListener = tabRemovedListener;
    }
    
    /**
     * Resolves the tag through the data source, then selects it exactly as a tag selection would.
     */
    public void setTabSelectedByLinkUri(Uri linkUri) {
        DebugLog.recordSimple("HDHomeBottomLayout", "setTabSelectedByLinkUri() called with: linkUri = [" + linkUri + "]");

        setTabSelectedByTag(tabDataSource.getTagForUri(linkUri));
    }

    public void setTabSelectedByTag(String selectedTag) {
        DebugLog.recordSimple("HDHomeBottomLayout", "setTabSelectedByTag() called with: selectedTag = [" + selectedTag + "]");
        if (TextUtils.isEmpty(selectedTag)) {
            return;
        }

        // Cells are updated before the listener is called.
        applySelectedTag(selectedTag);

        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(selectedTag);
        }
    }

    public void setTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.tabSelectedListener = onTabSelectedListener;
    }

    /**
     * Builds one tab per icon set that has at least one URL, tagged by the data source for its
     * position in the final list and using the first URL as icon. Sets with no URLs are skipped,
     * yet later sets keep the tag of their own position. Returns null for a null response or an
     * empty final list.
     */
    private List<HDTab> buildTabs(HDTabIconResponse hdTab) {
        if (hdTab == null) {
            return null;
        }
        List<HDTabIconResponse.HDTabIcon> tabList = hdTab.getFinalTabList();
        if (CollectionUtils.isEmpty(tabList)) {
            return null;
        }

        List<HDTab> hdTabs = new ArrayList<>();

        // 其他 Tabs
        for (int i = 0; i < tabList.size(); i++) {
            if(!CollectionUtils.isEmpty(tabList.get(i).getTabs_url()))
                hdTabs.add(new HDTab(tabDataSource.getTagForPosition(i), tabList.get(i).getTabs_url().get(0).getUrl()));
        }

        // 活动 Tab
        if (hdTab.getActivity_tab() == null || hdTab.getActivity_tab().getIs_show_activity_tab() != 1
            || TextUtils.isEmpty(hdTab.getActivity_tab().getIcon_url())) {
            // 清空缓存的活动 Tab
            AppPrefs.getInstance().setHomeMainActivityTabKey2("");
        } else {
            // 插入活动 Tab，并缓存数据
            HDTab activityTab = new HDTab("H5_TAG", hdTab.getActivity_tab().getIcon_url());
            // The page URL is what openTabPage routes to on click; the Lottie flag is inverted
            // into the not-Lottie flag that HDTabItemView.bindTab reads.
            activityTab.setPage_url(hdTab.getActivity_tab().getPage_url());
            activityTab.setNotLottieFile(!hdTab.getActivity_tab().isLottie());

            // The activity tab goes in at index 2, so A, B, C, D becomes A, B, H5, C, D. With
            // fewer than two tabs built, it goes at the end.
            hdTabs.add(Math.min(2, hdTabs.size()), activityTab);
            // 缓存数据
            AppPrefs.getInstance().setHomeMainActivityTabKey2(ApiResponseParser.getInstance().toJsonIfNotNull(activityTab));
        }

        return hdTabs;
    }

    /**
     * Each current tag is reported first, since the items can no longer be read once the data list
     * is cleared.
     */
    private void clearTabs() {
        for (int i = 0; i < getItemCount(); i++) {
            if (tabRemovedListener != null) {
                tabRemovedListener.onTabRemoved(getItem(i).getTag());
            }
        }

        getDataList().clear();
    }

    private void reloadTabs() {
        // setDataList ignores an empty list, but the icon fetch runs either way.
        setDataList(tabDataSource.getTabs());

        fetchTabIcons();
    }

    private void applySelectedTag(String selectedTag) {
        if (TextUtils.isEmpty(selectedTag)) {
            return;
        }

        for (int i = 0; i < getItemCount(); i++) {
            if (getItemView(i) instanceof HDTabItemView) {
                ((HDTabItemView) getItemView(i)).setTabSelectedByTag(selectedTag);
            }
        }
    }

    private void openTabPage(HDTab hdTab) {
        // A tab without a page URL does nothing when clicked.
        if (!TextUtils.isEmpty(hdTab.getPage_url())) {
            Router.getInstance()
                    .build(Uri.parse(hdTab.getPage_url()))
                    .navigation(getContext());
        }
    }

    /**
     * Copies tag, icon, page URL and Lottie flag into the existing HDTab objects, so the grid
     * keeps its columns and cells; a null, empty or differently sized list changes nothing.
     */
    private void updateTabs(List<HDTab> tabs) {
        if (CollectionUtils.isEmpty(tabs)) return;
        if (tabs.size() != getDataCount()) return;

        // 直接更新现有 Tabs，不进行重设
        for (int i = 0; i < getDataCount(); i++) {
            getDataList().get(i).setTag(tabs.get(i).getTag());
            getDataList().get(i).setIcon(tabs.get(i).getIcon());
            getDataList().get(i).setPage_url(tabs.get(i).getPage_url());
            getDataList().get(i).setNotLottieFile(tabs.get(i).isNotLottieFile());
        }

        // 刷新 UI
        notifyDataChanged();
    }

    /**
     * Changes only icons, each from the first URL of a set. With equal counts tab i takes set i;
     * with more sets than tabs tab i takes set i+1, so 5 sets and 4 tabs leave set 0 unused; with
     * fewer sets no icon changes. A tab changes only if the set at its own position and the set it
     * reads both have URLs.
     */
    private void applyTobIcons(ArrayList<HDTabIconResponse.HDTabIcon> tobTabList) {
        if (CollectionUtils.isEmpty(tobTabList)) return;

        for (int i = 0; i < getDataCount(); i++) {

            if (tobTabList.size() > i && !CollectionUtils.isEmpty(tobTabList.get(i).getTabs_url())) {
                if(tobTabList.size() != getDataCount()){
                    if(tobTabList.size() > getDataCount() && !CollectionUtils.isEmpty(tobTabList.get(i + 1).getTabs_url())){
                        getDataList().get(i).setIcon(tobTabList.get(i + 1).getTabs_url().get(0).getUrl());

                    }
                }else{
                    getDataList().get(i).setIcon(tobTabList.get(i).getTabs_url().get(0).getUrl());

                }

            }

        }

        // 刷新 UI
        notifyDataChanged();
    }

    private void fetchTabIcons() {
        if (iconApi == null) {
            return;
        }

        // Failures are only logged, so the locally loaded tabs and icons stay as they are.
        HttpResultMerger.subscribeWithCallback(iconApi.fetchTabIcons(), new HttpCallback<HDTabIconResponse>() {

            @Override
            public void onSuccess(int i, HDTabIconResponse hdTab) {
                // 保存 temp_tab
                FuckTabsPatchUtils.saveTempTabInfo(hdTab == null ? null : hdTab.getTemp_tab());

                DebugLog.recordSimple("HDHomeBottomLayout", "onSuccess() called with: i = [" + i + "], hdTab = [" + hdTab + "]");
                // The temp tab was saved before this check, so a response with an empty tab list
                // still updates it.
                if (hdTab == null || hdTab.getTab_list() == null || hdTab.getTab_list().size() == 0) {
                    DebugLog.recordSimple("HDHomeBottomLayout", "onSuccess: HDTab or tabList == null");
                    return;
                }

                setFetchIcons(hdTab);

            }

            @Override
            public void onFail(int i, Throwable throwable) {
                DebugLog.recordSimple("HDHomeBottomLayout", "onFail() called with: i = [" + i + "], throwable = [" + throwable + "]");
            }
        }.bindLifeCycle(this));
    }

    /**
     * The mode read here decides which list is kept in tabIcons and how it is applied;
     * dataIndexForIcon reads the mode again when events arrive and maps positions the same way.
     */
    private void setFetchIcons(HDTabIconResponse hdTab) {
        if (hdTab == null) {
            return;
        }

        if (HDModeSwitchManager.getInstance().getMode() == 2) {
            tabIcons = hdTab.getTob_tab_list();
            applyTobIcons(tabIcons);
        } else {
            // 设置 ToC 模式所需的 Tabs
            // 记录新动图信息
            tabIcons = hdTab.getFinalTabList();
            // 更新文案 & 图标 & 链接
            applyBuiltTabs(hdTab);
        }

    }

    /**
     * Existing tabs are updated in place when the counts match; otherwise the list is replaced,
     * which also resets the column count.
     */
    private void applyBuiltTabs(HDTabIconResponse hdTab) {
        if (hdTab == null) {
            return;
        }

        List<HDTab> hdTabs = buildTabs(hdTab);

        if (CollectionUtils.isEmpty(hdTabs)) {
            return;
        }

        if (getDataCount() == hdTabs.size()) {
            updateTabs(hdTabs);
        } else {
            setDataList(hdTabs);
        }
    }
}
