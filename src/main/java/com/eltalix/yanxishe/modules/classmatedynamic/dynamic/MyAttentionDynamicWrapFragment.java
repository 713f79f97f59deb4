/*
 * Wraps MyAttentionDynamicFragment under a collapsing header and gives pull-to-refresh to its own
 * XSwipeRefreshLayout. initView embeds the inner fragment with its refresh mode off and registers
 * itself as that fragment's RefreshListener. A pull calls the inner refresh, and the listener
 * callbacks hide the spinner, pass the jump URL to the header, and let the toolbar collapse only
 * while the list has items. Swipe refresh is enabled only while the app bar is fully expanded.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.ClassmateCircleFragment;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.DynamicList;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.widget.MyAttentionDynamicHeader;

/**
 *  @description 我的关注
 */
public class MyAttentionDynamicWrapFragment extends AbsBaseFragment implements MyAttentionDynamicFragment.RefreshListener {

    private CollapsingToolbarLayout collapsingToolbar;
    private MyAttentionDynamicHeader header;
    private XSwipeRefreshLayout swipeRefreshLayout;
    private MyAttentionDynamicFragment dynamicFragment;
    private AppBarLayout appBarLayout;
    
    @Override
    protected void initData() {

    }

    @Override
    public String getRouterPath() {
        return ClassmateCircleFragment.routePath;
    }

    @Override
    protected void initView(View rootView) {
        header = rootView.findViewById(R.id.myAttentionDynamicHeader);
        header.setPageInfo(getRouterPath(), getTitle().toString());
        swipeRefreshLayout = rootView.findViewById(R.id.sw_refresh);
        collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar);
        // A new inner fragment is made on each initView, and replace swaps out whatever
        // fragment_layout held before.
        dynamicFragment = new MyAttentionDynamicFragment();
        dynamicFragment.setTitle("我的关注");
        dynamicFragment.setRefreshListener(this);
        // False selects base mode 3, so refreshing is driven from this wrapper's swipe layout.
        dynamicFragment.setCanRefresh(false);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
         transaction.replace(R.id.fragment_layout, dynamicFragment);
        transaction.commit();
        // Starts with NO_SCROLL so the header cannot collapse before any data arrives.
        setToolbarScrollable(true);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when fully expanded and negative while collapsing; at -40, for
                // example, swipe refresh is off, so pulling down only scrolls the header.
                if(verticalOffset>=0){
                    //展开状态
                    swipeRefreshLayout.setEnabled(true);
                }else{
                    //收起状态
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void bindData() {

    }

    /**
     * The flag is inverted against the flags it sets: true gives NO_SCROLL (header stays fixed),
     * and false gives SCROLL plus EXIT_UNTIL_COLLAPSED. It does nothing until collapsingToolbar is
     * found.
     */
    private void setToolbarScrollable(boolean Scrollable){
        if(null == collapsingToolbar){
            return;
        }
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams)collapsingToolbar.getLayoutParams();
        if(!Scrollable) {
            if(layoutParams!=null)
                layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            if(layoutParams!=null)
                layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
        }
        // The params are set again so the changed scroll flags take effect.
        if(layoutParams!=null)
            collapsingToolbar.setLayoutParams(layoutParams);
    }

    @Override
    public void onJumpUrl(String url) {
        if (header !=null){
            header.initClassmateJumpUrl(url);
        }
    }

    @Override
    public void onListLoaded(DynamicList dynamicList) {
        swipeRefreshLayout.hideRefreshView();
        // A non-empty list lets the header collapse; a null or empty list keeps it fixed.
        if(dynamicList!=null && !ArrayUtils.isEmpty(dynamicList.getDynamicList())){
            setToolbarScrollable(false);
        }else{
            setToolbarScrollable(true);
        }
    }

    @Override
    public void onRefreshFailed() {
        // On failure the header is held fixed, the same as for an empty list.
        setToolbarScrollable(true);
        swipeRefreshLayout.hideRefreshView();
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myattention_dynaminc_wrap, null, false);
    }

    @Override
    protected void bindListener() {
        swipeRefreshLayout.setOnRefreshListener(new XSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(dynamicFragment!=null)
                {
                    dynamicFragment.refresh();
                }
            }
        });
    }

    @Override
    public boolean showRefreshView() {
        // Returning true tells the inner fragment this spinner is showing, so it skips its own.
        swipeRefreshLayout.showRefreshView();
        return true;
    }
}
