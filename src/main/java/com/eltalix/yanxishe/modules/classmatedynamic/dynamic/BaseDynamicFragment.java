/*
 * Base for feed list fragments built on the multi-list template. It converts each DynamicList
 * response into DynamicModel rows, in the same way for refresh and for load-more. It also supplies
 * a divider and lazily creates one MyAttentionAynamicAdapter. The adapter's item callback reports
 * page properties for analytics, taking the page id and tab name from the fragment's getRouterPath
 * and getTitle. Subclasses supply whatever abstract members of the template remain.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic;

import app.view.RecyclerStateUtils;

import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ResourceUtils;
import app.common.ScreenUtils;

import analytics.TrackPropertyHelper;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.multilist.AbsBaseMultiFragment;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.analytics.track.ITrackPageProperties;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.adapter.MyAttentionAynamicAdapter;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.DynamicList;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.model.DynamicModel;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDynamicFragment extends AbsBaseMultiFragment<DynamicModel, DynamicList, MyAttentionAynamicAdapter> {

    protected MyAttentionAynamicAdapter mMyAttentionAynamicAdapter;

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Grey dividers 1 dp thick, inset by 16 dp.
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .color(ResourceUtils.getColor(R.color.grey05))
                .margin(ScreenUtils.getInstance().dp2px(16.0F))
                .size(ScreenUtils.getInstance().dp2px(1.0F))
                .build();
    }

    /**
     * Subclasses may override this to give another callback; it is reached only while the adapter
     * is first being created.
     */
    protected IBaseMultiCallBack createItemCallBack() {
        return new DynamicItemCallBack();
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        mRecyclerView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change such as rotation can disturb the list layout, so its saved layout
        // state is restored afterwards.
        RecyclerStateUtils.restoreLayoutState(mRecyclerView);
    }

    @Override
    protected List<DynamicModel> buildLoadItemData(final DynamicList result) {
        List<DynamicModel> loadedData = new ArrayList<>();
        for (DynamicList.DynamicItem data : result.getDynamicList()) {
            DynamicModel item = new DynamicModel();
            item.setDynamicItem(data.getdynamicItem());
            loadedData.add(item);
        }

        return loadedData;
    }

    @Override
    protected List<DynamicModel> buildRefreshItemData(final DynamicList result) {
        List<DynamicModel> loadedData = new ArrayList<>();
        for (DynamicList.DynamicItem data : result.getDynamicList()) {
            DynamicModel item = new DynamicModel();
            item.setDynamicItem(data.getdynamicItem());
            loadedData.add(item);
        }

        return loadedData;
    }

    @Override
    protected MyAttentionAynamicAdapter getAdapter() {
        // The adapter is created once and the same instance is returned on later calls, so its
        // callback is fixed at first use.
        if (mMyAttentionAynamicAdapter == null) {
            mMyAttentionAynamicAdapter = new MyAttentionAynamicAdapter(createItemCallBack());
        }
        return mMyAttentionAynamicAdapter;
    }

    @Override
    protected int setRefreshAndLoadType() {
        return 4;
    }

    /**
     * An inner class, so it reads the fragment's current route and title each time analytics asks,
     * not a copy taken at construction.
     */
    public class DynamicItemCallBack implements IBaseMultiCallBack, ITrackPageProperties {

        @Override
        public String getPageId() {
            return BaseDynamicFragment.this.getRouterPath();
        }

        @Override
        public String getViewTabName() {
            // getTitle must be non-null here, since its toString is called directly.
            return BaseDynamicFragment.this.getTitle().toString();
        }

        @Override
        public EventProperties getEventProperties(EventProperties exist) {
            // Adds this page's id, tab name and search key to the given properties through the
            // helper.
            return TrackPropertyHelper.withPageProperties(this, exist);
        }

        @Override
        public String getSearchKey() {
            return TrackPropertyHelper.getPageName(this);
        }

    }

}
