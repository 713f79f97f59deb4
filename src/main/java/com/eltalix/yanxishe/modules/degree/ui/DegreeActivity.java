/*
 * Degree screen: a horizontal, page-snapping strip of degree cards above a CreditNoteFragment list
 * of credited courses, plus a link to the paper list. The cards are driven by the fragment, which
 * passes every credit response to setDegreeList. sku_mode, taken from the "sku_mode" extra and
 * defaulting to "yxs", sets the paper label, is read by the fragment for its requests and is
 * forwarded to PaperListActivity. Two dot markers live in stored preferences: the credit-rules tip
 * on the toolbar action and the new-paper dot, each cleared once the user opens what it points to.
 */
package com.eltalix.yanxishe.modules.degree.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.UrlConfig;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.database.model.PointData;
import com.eltalix.yanxishe.modules.degree.adapter.DegreeSnapAdapter;
import com.eltalix.yanxishe.modules.degree.entity.local.DegreeCardBean;
import com.eltalix.yanxishe.modules.degree.entity.net.CreditBean;
import com.eltalix.yanxishe.modules.paper.ui.PaperListActivity;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.person.databinding.PersonActivityDegreeBinding;
import com.eltalix.yanxishe.tools.system.setting.AppSystemSettingKt;
import com.eltalix.yanxishe.tools.system.setting.SystemBarsStatus;
import com.eltalix.yanxishe.widget.DegreeActionProvider;


import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.pay2.PointDataManager;

import app.settings2.AppPrefs;

@Route(path = DegreeActivity.ROUTER_PATH)
public class DegreeActivity extends AbsBaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * ARouter path this activity is registered under.
     */
    public static final String ROUTER_PATH = "/person/mine/degree";

    public static final String SKU_MODE = "sku_mode";

    /**
     * Must stay non-private: the injector class assigns it directly and CreditNoteFragment reads
     * it.
     */
    @Autowired(name = SKU_MODE)
    public String sku_mode = "yxs";

    private DegreeSnapAdapter snapAdapter;

    private DegreeActionProvider actionProvider;

    private PersonActivityDegreeBinding binding;

    @Override
    protected int getSceneTag() {
        return 185748;
    }

    @Override
    protected void setContentView() {
        binding = PersonActivityDegreeBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        Toolbar toolBar = getActionBarToolbar();
        setSupportActionBar(toolBar);
        toolBar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationIcon(R.mipmap.person_icon_back_white);
        toolBar.setTitle("");
        TextView tvToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvToolbarTitle.setText(R.string.degree_title);
        toolBar.setNavigationOnClickListener(this::onNavigationBack);
    }

    @Override
    protected void initView() {

        // The callback resizes statusLayout to the reported status bar height so the content
        // starts below it; a null status leaves the layout unchanged.
        AppSystemSettingKt.configureSystemBars(this, true, true, true, 0, -2, new Function1<SystemBarsStatus, Unit>() {
            @Override
            public Unit invoke(SystemBarsStatus systemBarsStatus) {
                if (systemBarsStatus != null) {
                    ViewGroup.LayoutParams layoutParams = binding.statusLayout.getLayoutParams();
                    layoutParams.height = systemBarsStatus.getStatusBarsHeight();
                    binding.statusLayout.setLayoutParams(layoutParams);
                    binding.statusLayout.invalidate();
                }
                return null;
            }
        });

        // The fragment's onAttach requires this activity as its host.
        CreditNoteFragment fragmentPaper = new CreditNoteFragment();
        FragmentTransaction paperTransaction = mFragmentManager.beginTransaction();
        paperTransaction.add(R.id.fl_list_count, fragmentPaper);
        paperTransaction.commit();

        binding.degreeCardList.setLayoutManager(new LinearLayoutManager(this, 
                LinearLayoutManager.HORIZONTAL, false));
        binding.degreeCardList.setHasFixedSize(true);
        // attachToRecyclerView throws if a fling listener is already set, so any existing one is
        // cleared first.
        binding.degreeCardList.setOnFlingListener(null);
        // Each fling settles with a card aligned to the start edge.
        GravityPagerSnapHelper snapHelper = new GravityPagerSnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(binding.degreeCardList);

        // Stays empty until the fragment's first successful response calls setDegreeList.
        snapAdapter = new DegreeSnapAdapter(new ArrayList<>());
        binding.degreeCardList.setAdapter(snapAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.person_toolbar_menu_degree, menu);
        MenuItem item = menu.findItem(R.id.action_degree_provider);
        // Remains null until the menu is created, which is why both dot helpers check it for null.
        actionProvider = (DegreeActionProvider) MenuItemCompat.getActionProvider(item);

        // Tapping the toolbar action opens the credit rules page.
        actionProvider.setOnDegreeClick(0, this::openCreditRules);
        return true;
    }

    /**
     * Opens the credit rules web page under the tools H5 host with a localized title, then clears
     * the tip dot.
     */
    private void openCreditRules(int value) {
        Bundle bundleMap = new Bundle();
        String url = UrlConfig.toolsH5Host() + "/credit_rule.html";
        bundleMap.putString("url", url);
        bundleMap.putString("title", getResources().getString(R.string.degree_credits_rules));
        ARouter.getInstance().build("/web/default").with(bundleMap).navigation(mContext);
        hideActionProvider();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updateActionProviderVisibility();
    }

    private void updateActionProviderVisibility() {
        if (actionProvider != null) {
            boolean show = AppPrefs.getInstance().isDegreeExplainTip();
            actionProvider.setDotVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void hideActionProvider() {
        // Acts only while the dot shows; storing false keeps the tip hidden on later visits.
        if (actionProvider != null && actionProvider.isDotVisible()) {
            actionProvider.setDotVisibility(View.GONE);
            AppPrefs.getInstance().setDegreeExplainTip(false);
        }
    }

    private void onNavigationBack(View view) {
        finish();
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void initData() {
        // Only "yxs" and "cxy" change the label; any other mode keeps the layout's text.
        if ("yxs".equals(sku_mode)) {
            binding.paperInfoText.setText("我的学位论文");
        }
        if ("cxy".equals(sku_mode)) {
            binding.paperInfoText.setText("我的创新院论文");
        }
        updateNewPaperDot();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void updateNewPaperDot() {
        // The new-paper dot shows only when the stored new_paper flag reads as yes to
        // StringUtils.isYes.
        PointData pointData = PointDataManager.loadPointData();
        String newPaper = pointData.getNew_paper();
        boolean dotVisible = StringUtils.isYes(newPaper);
        binding.degreeDot.setVisibility(dotVisible ? View.VISIBLE : View.GONE);
    }

    private void clearNewPaperDot() {
        // Writes "no" only when the dot was showing, so repeated taps do not rewrite the stored
        // data.
        if (binding.degreeDot.getVisibility() == View.VISIBLE) {
            binding.degreeDot.setVisibility(View.GONE);
            PointData pointData = PointDataManager.loadPointData();
            pointData.setNew_paper("no");
            PointDataManager.savePointData(pointData);
        }
    }

    @Override
    protected void bindListener() {
        // Passes the card's fields to DegreeCardActivity; degree_status carries the card's item
        // type, which selects the certificate image there.
        snapAdapter.setOnItemClickListener((adapter, view, position) -> {
            DegreeCardBean.CardBean cardBean = (DegreeCardBean.CardBean) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("degree_type", cardBean.getDegreeType());
            bundle.putString("degree_name", cardBean.getDegreeName());
            bundle.putString("gain_time", cardBean.getGainTime());
            bundle.putString("qr_code", cardBean.getQrCode());
            bundle.putInt("degree_status", cardBean.getItemType());
            startNewActivity(DegreeCardActivity.class, false, bundle);
        });
        binding.paperGoLayout.setOnClickListener(this::onViewClicked);
    }

    /**
     * Called for every successful page, load-more pages included, so the strip is rebuilt from the
     * latest response each time.
     */
    public void setDegreeList(CreditBean bean) {
        DegreeCardBean cardBean = new DegreeCardBean(bean);
        snapAdapter.setNewData(cardBean.getList());
    }

    /**
     * Opens the paper list with the same sku_mode, then clears the new-paper dot.
     */
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("sku_mode", sku_mode);
        startNewActivity(PaperListActivity.class, bundle);
        clearNewPaperDot();
    }
}
