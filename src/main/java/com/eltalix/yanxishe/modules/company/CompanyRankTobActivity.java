/*
 * Shows study rankings as tabs whose types come from the server instead of the fixed three used by
 * the parent activity. loadData, which the parent calls from initData, requests the rank type list
 * for the routed sku mode, position and plan id, with the page loading view as progress. On
 * success the callback sets the title, builds one HDCompanyRankFragment per non-null rank type and
 * wires them into the inherited pager and tab layout.
 */
package com.eltalix.yanxishe.modules.company;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.template.BaseFragmentStateViewPagerAdapter;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.modules.company.entity.RankItem;
import com.eltalix.yanxishe.modules.company.entity.RankTypesListData;

import app.company.api.CompanyApiService;
import callback.NetCallback;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import io.reactivex.Flowable;
import app.common.CollectionUtils;

import java.util.List;

@Route(path = CompanyRankTobActivity.ROUTER_PATH)
public class CompanyRankTobActivity extends CompanyRankTobCxsxyActivity {

    public static final String ROUTER_PATH = "/business/studyrank";

    /**
     * Separate fields under the same keys as the parent's; this class's injector fills these, and
     * the loading code here reads only these.
     */
    @Autowired(name = CompanyRankTobCxsxyActivity.KEY_SEMESTER_ID)
    int semesterId2;
    @Autowired(name = CompanyRankTobCxsxyActivity.KEY_POSITION)
    String positionName2;
    @Autowired(name = CompanyRankTobCxsxyActivity.KEY_SKU_MODE)
    String skuMode2;
    @Autowired(name = CompanyRankTobCxsxyActivity.KEY_PLAN_ID)
    int planId2;
    @Autowired(name = CompanyRankTobCxsxyActivity.KEY_PLAN_MODE)
    int planMode2;
    @Autowired(name = CompanyRankTobCxsxyActivity.KEY_CLASS_ID)
    int classId2;
    @Autowired(name = CompanyRankTobCxsxyActivity.KEY_INDEX)
    int initialIndex;

    private class RankTypesCallback extends NetCallback<RankTypesListData> {

        @Override
        public void onSuccess(int tag, RankTypesListData data) {
            CompanyRankTobActivity.this.setTitle(data.getPage_title());

            // An empty or null type list adds no fragments, leaving the pager without an adapter.
            if (!CollectionUtils.isEmpty(data.getRank_type_list())) {
                addRankFragments(data.getRank_type_list());
            }
        }

        @Override
        public void onFail(int tag, Throwable t) {
        }
    }

    @Override
    protected void loadData() {
        Flowable rankTypesListDataFlowable = HttpRestManager.getInstance()
                .createService(CompanyApiService.class)
                .getRankTypeList(skuMode2, positionName2, planId2);
        XHDPageLoadingView loadingView = (XHDPageLoadingView) mHDContext.getXProgressBar();

        // The loading view is bound as progress and the callback to this activity's lifecycle.
        HttpResultMerger
                .subscribeWithFlagAndCallback(rankTypesListDataFlowable, new RankTypesCallback().bindProgress(loadingView).bindLifeCycle(this), true);
    }

    private void addRankFragments(List<RankItem> list) {
        for (RankItem rankType : list) {
            if (rankType == null) {
                continue;
            }

            AbsBaseFragment baseFragment = HDCompanyRankFragment.newInstance(semesterId2, skuMode2, planId2, planMode2, classId2, rankType.getRank_type(), positionName2);
            baseFragment.setTitle(rankType.getRank_title());
            fragments.add(baseFragment);
        }

        pagerAdapter = new BaseFragmentStateViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every rank page alive off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);

        // 只有一个tab的时候，不显示
        if (fragments.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(initialIndex);
        }
        else {
            tabLayout.setVisibility(View.GONE);
        }

    }


}
