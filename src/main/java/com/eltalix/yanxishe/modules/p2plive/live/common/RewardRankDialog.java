/*
 * Bottom sheet showing the reward rankings of one live session, with one tab and page per ranking
 * type. onViewCreated reads the session id from the arguments and requests the tab list. showTabs
 * turns a non-empty response into one RewardRankFragment per tab, shown through a ViewPager and a
 * SmartTabLayout whose tab views come from RankTabProvider. onStart waits for layout, sizes the
 * sheet to two thirds of the screen height and uses that as the peek height. It also listens for
 * the sheet being hidden so it can dismiss the dialog, and every page change posts a peek reset to
 * the sheet behaviour.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentViewPagerAdapter;
import com.eltalix.yanxishe.modules.p2plive.live.common.base.AbsViewPagerBttomSheetDialogFragment;
import com.eltalix.yanxishe.modules.p2plive.live.common.widget.RewardRankTabView;
import com.eltalix.yanxishe.modules.p2plive.live.entity.RankTabList;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.ugclive.R;
import com.eltalix.yanxishe.widget.pagerbottomsheet.ViewPagerBottomSheetBehavior;
import com.eltalix.yanxishe.widget.pagerbottomsheet.ViewPagerBottomSheetDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import java.util.ArrayList;
import java.util.List;

import app.apply.api.LiveStreamApi;

import callback.HttpCallback;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

public class RewardRankDialog extends AbsViewPagerBttomSheetDialogFragment {

    private SmartTabLayout tabLayout;
    private ViewPager viewPager;
    private BaseFragmentViewPagerAdapter pagerAdapter;
    private ArrayList<AbsBaseFragment> fragments;

    /**
     * Read from the arguments in onViewCreated and passed to both the tab request and every page
     * fragment.
     */
    private long sslLiveId;

    private ViewPagerBottomSheetBehavior<View> bottomSheetBehavior;
    private ViewGroup rootView;

    private LiveStreamApi rankService;

    private RankTabProvider tabProvider;

    private RankTabList rankTabList;

    /**
     * newInstance writes this key and onViewCreated reads it.
     */
    public static String ARG_SSLIVE_ID = "arg_sslive_id";

    /**
     * Set in onAttach, which runs before onCreateView, so initView can hand it to the tab
     * provider.
     */
    private Context context;

    /**
     * Rebuilds every page: the fragment list is reused but cleared, and a new adapter replaces the
     * old one. The provider gets the tab list before setViewPager builds the tab views, because
     * createTabView reads the icons by position.
     */
    private void showTabs(RankTabList tabs){

        rankTabList = tabs;

        if(fragments == null){
            fragments = new ArrayList<>();
        }else{
            fragments.clear();
        }

        tabProvider.setTabList(rankTabList);

        List<RankTabList.TabBean> tabList = tabs.getTab_list();

        for(int i = 0; i<tabList.size(); i++){
            RankTabList.TabBean tabItem = tabList.get(i);

            // The tab's value picks the ranking type for its page, and the tab's name becomes the
            // page title that the tab view shows.
            AbsBaseFragment fragment = RewardRankFragment.newInstance(sslLiveId,tabItem.getValue());

            fragment.setTitle(tabItem.getName());
            fragments.add(fragment);

        }

        pagerAdapter = new BaseFragmentViewPagerAdapter(getChildFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive, so each page loads its ranking once. Example: with three tabs
        // the limit is 3.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }


    private class RankListCallback extends HttpCallback<RankTabList> {

        @Override
        public void onSuccess(int type, RankTabList data) {

            // A null or empty tab list leaves the pager unset; onFail likewise changes nothing.
            if(data == null || CollectionUtils.isEmpty(data.getTab_list())){
                return;
            }

            showTabs(data);
        }

        @Override
        public void onFail(int type, Throwable error) {
        }
    }


    private void loadRankList(){

        if(rankService == null){
            rankService = HttpRestManager.getInstance().createService(LiveStreamApi.class);
        }

        HttpResultMerger.subscribeWithFlagAndCallback(rankService.getRewardRankTab(EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE,sslLiveId),new RankListCallback().bindLifeCycle(this),true);
    }


    public static RewardRankDialog newInstance(long sslLiveId){
        RewardRankDialog dialog = new RewardRankDialog();

        Bundle args = new Bundle();
        args.putLong(ARG_SSLIVE_ID,sslLiveId);
        dialog.setArguments(args);

        return  dialog;
    }


    private ViewPagerBottomSheetBehavior.BottomSheetCallback sheetCallback = new ViewPagerBottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

            // 5: sheet hidden
            if (newState == 5) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }

    };


    /**
     * Posted so the reset runs after the current page-change handling has finished.
     */
    private void postSheetUpdate(){

        viewPager.post(new Runnable() {
            @Override
            public void run() {
                resetSheetPeek();

            }
        });
    }

    /**
     * bottomSheetBehavior stays null until onStart's posted runnable has run, so page changes
     * before that skip the reset.
     */
    private void resetSheetPeek(){

        if(bottomSheetBehavior!= null){
            bottomSheetBehavior.resetPeekHeight();
        }

    }


    private void initData(){

        loadRankList();

    }


    private void initView(View rootView){

        tabLayout = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.viewpager);


        tabProvider = new RankTabProvider(context);
        tabLayout.setCustomTabView(tabProvider);

        tabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                postSheetUpdate();
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
    }

    /**
     * Uses the ViewPager-aware sheet dialog when a context exists and falls back to the default
     * dialog otherwise.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return new ViewPagerBottomSheetDialog(getContext(), R.style.ShareBottomSheetStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.p2plive_dialog_reward_rank, container, false);
        initView(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Without arguments no id is read and no request is made, so the sheet stays empty.
        if(getArguments() == null){
            return;
        }

        sslLiveId = getArguments().getLong(ARG_SSLIVE_ID);

        initData();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Posted because the sheet parent and layout params are read only after the view is laid
        // out. Example: on a 1920 px tall screen, both the sheet height and the peek height become
        // 1920*2/3 = 1280 px.
        rootView.post(new Runnable() {
            @Override
            public void run() {

                bottomSheetBehavior = ViewPagerBottomSheetBehavior.from((View) rootView.getParent());
                ViewGroup.LayoutParams params = rootView.getLayoutParams();
                int peekHeight = ScreenUtils.getInstance().getScreenHeight(getContext())*2/3;
                params.height =  peekHeight;
                rootView.setLayoutParams(params);
                bottomSheetBehavior.setPeekHeight(peekHeight);


                bottomSheetBehavior.addBottomSheetCallback(sheetCallback);

                resetSheetPeek();
            }
        });
    }

    /**
     * Skips showing when there is no manager or the activity is finishing or destroyed. If the
     * fragment is already added, it is only made visible again instead of being added a second
     * time. Any exception is logged under the tag and not rethrown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {

        if(manager == null){
            return;
        }

        try {

            Activity activity = (AbsBaseActivity) getActivity();
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return;
            }

            if (isAdded()) {
                manager.beginTransaction().show(this).commit();
            }else{
                super.show(manager, tag);
            }


        } catch (Exception e) {
            EltaLixLog.logErrorFormat(tag,e.toString());
        }
    }

    /**
     * Builds one tab view per page: the title comes from the adapter, and the focused and
     * unfocused icon urls come from the tab entry at the same position.
     */
    private static class RankTabProvider implements SmartTabLayout.TabProvider{

        private Context context;
        private RankTabList tabList;

        public void setTabList(RankTabList tabList) {
            this.tabList = tabList;
        }

        private RankTabProvider(Context context){
            this.context = context;
        }


        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {

            RewardRankTabView tabView = new RewardRankTabView(context);
            tabView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));

            tabView.setTabTitle(adapter.getPageTitle(position));

            // A position outside the tab list still gets a titled tab, only without icons.
            if(tabList!=null &&CollectionUtils.isValidIndex(tabList.getTab_list(),position)){
                tabView.setIconUrls(tabList.getTab_list().get(position).getIcon(),tabList.getTab_list().get(position).getIcon_unfocus());
            }

            return tabView;
        }
    }

}
