/*
 * Lets the user pick a first-level industry and, optionally, a sub-industry from two side-by-side
 * lists, then returns both as the activity result. The caller's current choice arrives as intent
 * extras that initData reads into selectedLevel1 and selectedLevel2. Those two fields are the
 * shared state that both adapters' convert methods compare against when drawing checks and
 * colours. bindData starts the network request, and its callback fills industryList and
 * secondLevelList; the adapters wrap these lists directly, so they are changed in place and then
 * notified. Tapping a left row swaps the right column and clears the sub-industry, and
 * onBackPressed packs the two fields into the result.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.me.entity.NewIndustryBean;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import java.util.ArrayList;
import java.util.List;

import callback.HttpCallback;

import com.eltalix.yanxishe.modules.me.api.IndustryApi;

import app.common.ScreenUtils;

@Route(path = IndustryActivity.ROUTER_PATH)
public class IndustryActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/setting/choose/industry/list";
    /**
     * Extra keys shared by the launch bundle, the intent extras read in initData and the result
     * intent built in onBackPressed, so a caller reads the result with the same keys it launched
     * with.
     */
    public static final String KEY_INDUSTRY = "key_industry";
    public static final String KEY_INDUSTRY_LEVEL_2 = "industry_level_2";
    private RecyclerView firstLevelRecycler;
    private RecyclerView secondLevelRecycler;
    private BaseQuickAdapter<NewIndustryBean.NewIndustry,BaseViewHolder> firstLevelAdapter;
    private BaseQuickAdapter<String,BaseViewHolder> secondLevelAdapter;
    private List<NewIndustryBean.NewIndustry> industryList=new ArrayList<>();
    private List<String> secondLevelList=new ArrayList<>();
    private String selectedLevel1="";
    private String selectedLevel2="";
    private TextView selectionTipView;
    /**
     * Starts true, so the first back press with no first-level industry only shows a toast and
     * stays on the screen; the flag is then cleared, so a second back press exits anyway.
     */
    boolean emptyToastShown=true;
    private IndustryApi industryService;

    /**
     * Hides the hint while no first-level industry is chosen; otherwise it shows one of two texts,
     * depending on whether a sub-industry is chosen. Called after every change to either
     * selection.
     */
    private void updateSelectionTip() {
        if (TextUtils.isEmpty(selectedLevel1)) {
            selectionTipView.setVisibility(View.GONE);
            return;
        }

        if (TextUtils.isEmpty(selectedLevel2)) {
            selectionTipView.setVisibility(View.VISIBLE);
            selectionTipView.setText("已选一级行业，继续选择细分行业");
        } else {
            selectionTipView.setVisibility(View.VISIBLE);
            selectionTipView.setText("已选细分行业");
        }
    }

    /**
     * Does nothing for a null activity. The two values go in under the same keys that initData
     * later reads with getStringExtra. Either may be null, and the screen treats null like an
     * empty selection.
     */
    public static void LaunchActivityForResult(AbsBaseActivity activity,int requestCode,String industry,String industryLevel2){
        if (activity==null){
            return;
        }
        Bundle bundle=new Bundle();
        bundle.putSerializable(KEY_INDUSTRY,industry);
        bundle.putSerializable(KEY_INDUSTRY_LEVEL_2,industryLevel2);
        activity.startNewActivityForResult(IndustryActivity.class,requestCode,bundle);
    }

    /**
     * Only a non-null response body reaches onIndustriesLoaded; a failed request leaves both
     * columns as they were.
     */
    private class IndustryListCallback extends HttpCallback<NewIndustryBean> {

        @Override
        public void onSuccess(int code, NewIndustryBean newIndustryBean) {
            if (newIndustryBean!=null){
                List<NewIndustryBean.NewIndustry> list = newIndustryBean.getIndustry_list();
                onIndustriesLoaded(list);
            }
        }

        @Override
        public void onFail(int code, Throwable error) {

        }
    }

    /**
     * Replaces both lists in place, since the adapters hold these same list objects. When the
     * caller passed no first-level industry, the first entry is chosen: a response of [A, B] with
     * no incoming choice selects A and shows A's sub-industries. An incoming choice is kept even
     * if the response lacks it, and then no left row is highlighted.
     */
    private void onIndustriesLoaded(List<NewIndustryBean.NewIndustry> newIndustries) {
        industryList.clear();
        secondLevelList.clear();
        if (newIndustries != null && newIndustries.size() > 0) {
            industryList.addAll(newIndustries);
            if (TextUtils.isEmpty(selectedLevel1)) {
                selectedLevel1 = industryList.get(0).getLevel_1();
            }
        }

        if (!TextUtils.isEmpty(selectedLevel1)) {
            // Passing false keeps the sub-industry the caller passed in, so reopening the screen
            // shows the earlier pair still checked.
            setSecondLevelItems(NewIndustryBean.NewIndustry.findSecondIndustryList(industryList, selectedLevel1), false);
        }
        firstLevelAdapter.notifyDataSetChanged();
        secondLevelAdapter.notifyDataSetChanged();

        // Runs after the default pick above, so the hint reflects it.
        updateSelectionTip();


    }

    /**
     * Level-2 is cleared whenever a reset is asked for, also when the new list is null or empty,
     * so an industry without sub-industries carries no earlier level-2 selection.
     */
    private void setSecondLevelItems(List<String> list, boolean resetSelectionIfNeeded) {
        secondLevelList.clear();
        if (resetSelectionIfNeeded) {
            selectedLevel2 = "";
        }
        if (list != null && list.size() > 0) {
            secondLevelList.addAll(list);
        }
        secondLevelAdapter.notifyDataSetChanged();
    }

    /**
     * Called from bindData. Results arrive asynchronously in IndustryListCallback, which is bound
     * to this activity's lifecycle before subscribing.
     */
    private void requestIndustries() {
        HttpResultMerger.subscribeWithCallback(industryService.getMultiIndustryInfo(), new IndustryListCallback().bindLifeCycle(this));
    }

    @Override
    protected int getSceneTag() {
        return 185788;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_industry);
        // With swipe-back off, the screen is left through the toolbar arrow or the back key. Both
        // end in onBackPressed, the only place that sets the result.
        setSwipeBackEnable(false);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.personal_set_industry_title);
        // The up arrow reuses onBackPressed, so it gets the same empty-selection check and the
        // same result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // These recyclers receive their adapters at the end of initData, so that method needs
        // initView to have run first.
        firstLevelRecycler = findViewById(R.id.rv_firstindustry);
        secondLevelRecycler = findViewById(R.id.rv_secondindustry);
        firstLevelRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        secondLevelRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        selectionTipView = findViewById(R.id.tv_select_tip);
    }

    @Override
    protected void initData() {
        industryService=HttpRestManager.getInstance().createService(IndustryApi.class);
        Intent intent = getIntent();
        // getStringExtra returns null when the caller sent nothing. Every later check uses
        // TextUtils.isEmpty or TextUtils.equals, which both accept null.
        selectedLevel1 = intent.getStringExtra(KEY_INDUSTRY);
        selectedLevel2=intent.getStringExtra(KEY_INDUSTRY_LEVEL_2);
        // Left column: the row whose level-1 name equals selectedLevel1 is checked, with a white
        // background and orange text. All other rows are unchecked, with a transparent background
        // and grey text. A null item renders as a blank unchecked row.
        firstLevelAdapter=new BaseQuickAdapter<NewIndustryBean.NewIndustry, BaseViewHolder>(R.layout.industry_activity_item_first,industryList) {
            @Override
            protected void convert(BaseViewHolder helper, NewIndustryBean.NewIndustry item) {
                CheckBox cb= helper.getView(R.id.cb_item);
                // setCompoundDrawables draws nothing without bounds, so the checkbox drawable is
                // sized to 16dp square on every bind.
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.city_selector_checkbox);
                int size =ScreenUtils.getInstance().dpToPx(16f);
                drawable.setBounds(0, 0, size, size);
                cb.setCompoundDrawables(drawable, null, null, null);
                if (item==null){
                    cb.setChecked(false);
                    helper.setText(R.id.tv_item_first,"");
                    helper.itemView.setBackgroundColor(Color.TRANSPARENT);
                    helper.setTextColor(R.id.tv_item_first, getResources().getColor(R.color.grey01));
                }else {
                    helper.setText(R.id.tv_item_first,item.getLevel_1());
                    if (TextUtils.equals(item.getLevel_1(),selectedLevel1)){
                        cb.setChecked(true);
                        helper.itemView.setBackgroundColor(Color.WHITE);
                        helper.setTextColor(R.id.tv_item_first,getResources().getColor(R.color.orange01));
                    }else {
                        cb.setChecked(false);
                        helper.itemView.setBackgroundColor(Color.TRANSPARENT);
                        helper.setTextColor(R.id.tv_item_first,getResources().getColor(R.color.grey01));
                    }
                }
            }
        };
        // setSecondLevelItems runs before selectedLevel1 changes and clears level-2 on every
        // click, even when the already-selected industry is clicked again. The whole first
        // column is redrawn to move the highlight.
        firstLevelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size check ignores taps on positions the list no longer holds, such as a tap
                // arriving after a reload emptied the list.
                if (industryList!=null&&industryList.size()>position){
                    NewIndustryBean.NewIndustry industry = industryList.get(position);
                    if (industry!=null){
                        setSecondLevelItems(industry.getLevel_2(),true);
                        selectedLevel1=industry.getLevel_1();

                    }
                    updateSelectionTip();
                }
                firstLevelAdapter.notifyDataSetChanged();
            }
        });
        // Right column: an item equal to selectedLevel2 is checked with orange text, and the
        // others are grey. Empty strings show as blank unchecked rows.
        secondLevelAdapter=new BaseQuickAdapter<String, BaseViewHolder>(R.layout.industry_activity_item_second,secondLevelList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                AppCompatTextView tv = helper.getView(R.id.tv_item_second);
                // Text starts at 13sp, and auto-size may shrink it in 1sp steps down to 11sp, so
                // longer sub-industry names can shrink to fit the row.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv, 11, 13, 1, TypedValue.COMPLEX_UNIT_SP);
                CheckBox cb=helper.getView(R.id.cb_item_second);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.city_selector_checkbox);
                int size = ScreenUtils.getInstance().dpToPx(16f);
                drawable.setBounds(0, 0, size, size);
                cb.setCompoundDrawables(drawable, null, null, null);
                if (!TextUtils.isEmpty(item)){
                    helper.setText(R.id.tv_item_second,item);
                    if (TextUtils.equals(item,selectedLevel2)){
                        cb.setChecked(true);
                        helper.setTextColor(R.id.tv_item_second,getResources().getColor(R.color.orange01));
                    }else {
                        cb.setChecked(false);
                        helper.setTextColor(R.id.tv_item_second,getResources().getColor(R.color.grey01));
                    }
                }else {
                    helper.setText(R.id.tv_item_second,"");
                    cb.setChecked(false);
                    helper.setTextColor(R.id.cb_item_second,getResources().getColor(R.color.grey01));
                }

            }
        };
        secondLevelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row always selects it, and tapping the checked row again keeps it
                // checked. A sub-industry is therefore cleared only by tapping a first-level row.
                if (secondLevelList!=null&&secondLevelList.size()>position){
                   selectedLevel2=secondLevelList.get(position);
                   secondLevelAdapter.notifyDataSetChanged();
                   updateSelectionTip();
                }
            }
        });
        // Attached last, after both adapters and their click listeners exist.
        firstLevelRecycler.setAdapter(firstLevelAdapter);
        secondLevelRecycler.setAdapter(secondLevelAdapter);
    }

    @Override
    protected void bindData() {
        requestIndustries();//展示完一级行业列表之后 进行二级选择展示以及数据选中处理
    }

    @Override
    protected void bindListener() {

    }

    /**
     * When no first-level industry is chosen, the first press only shows a toast. After that, both
     * values are always put in the result and may be null if the caller sent none and nothing was
     * picked. RESULT_CANCELED is used only when both are empty, so "A" with "" still returns
     * RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        //退出的时候需要判空
        if (emptyToastShown){
            if (TextUtils.isEmpty(selectedLevel1)){
                ToastUtils.showShort("未选择行业");
                emptyToastShown=false;
                return;
            }
        }

        Intent data=new Intent();
        data.putExtra(KEY_INDUSTRY,selectedLevel1);
        data.putExtra(KEY_INDUSTRY_LEVEL_2,selectedLevel2);
        if (TextUtils.isEmpty(selectedLevel1)&&TextUtils.isEmpty(selectedLevel2)){
            setResult(Activity.RESULT_CANCELED,data);
        }else {
            setResult(Activity.RESULT_OK,data);
        }
        finish();
    }
}
