/*
 * Lets the user pick a two-level category: a left list of first-level groups and a right list of
 * second-level names for the chosen group, then returns both picks to the caller. The caller
 * passes the current picks as extras. initData reads them and builds both adapters, and bindData
 * fetches the groups from the server. On success the left list is filled, and if a first-level
 * name came in, its second-level names are shown without dropping the second-level pick that came
 * in. Clicks keep mFirstIndustry and mSecondIndustry current, and leaving through back or the
 * toolbar arrow puts both into the result intent.
 */
package com.eltalix.yanxishe.modules.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.httpclient.HttpRestManager;
import com.eltalix.yanxishe.httpclient.HttpRxCom;
import com.eltalix.yanxishe.httpclient.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.me.api.IndustryApi;
import com.eltalix.yanxishe.modules.me.entity.NewIndustryBean;
import com.eltalix.yanxishe.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业职业选择
 */

public class IndustryActivity extends AbsBaseActivity {

    /**
     * Both keys serve twice: as launch extras read in initData and as result extras written in
     * onBackPressed.
     */
    public static final String KEY_INDUSTRY = "key_industry";
    public static final String KEY_INDUSTRY_LEVEL_2 = "industry_level_2";

    private RecyclerView rvFirstIndustry;
    private RecyclerView rvSecondIndustry;
    /**
     * The adapters are built over these two list objects, which are only changed in place with
     * clear and addAll and never reassigned, so the adapters keep seeing the current rows.
     */
    private List<NewIndustryBean.NewIndustry> mFirstIndustryList = new ArrayList<>();
    private List<String> mSecondIndustryList = new ArrayList<>();
    private BaseQuickAdapter<NewIndustryBean.NewIndustry,BaseViewHolder> rvFirstIndustryAdapter;
    private BaseQuickAdapter<String,BaseViewHolder> rvSecondIndustryAdapter;
    private IndustryApi mIMeService;

    /**
     * The current picks drive the highlight in both adapters. initData overwrites them with the
     * launch extras, which can be null when absent; every check below uses TextUtils, which treats
     * null like empty.
     */
    private String mFirstIndustry = "";
    private String mSecondIndustry = "";

    /**
     * 用于跳转并返回结果
     */
    public static void LaunchActivityForResult(AbsBaseActivity activity, int requestCode, String industry,
                                               String industryLevel2) {
        // With a null activity nothing is launched and no result will arrive.
        if (null != activity) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_INDUSTRY, industry);
            bundle.putSerializable(KEY_INDUSTRY_LEVEL_2, industryLevel2);
            activity.startNewActivityForResult(IndustryActivity.class, requestCode, bundle);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_industry);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");

        TextView mTvTitle = (TextView) findViewById(R.id.toolbar_title);
        mTvTitle.setText(R.string.personal_set_industry_title);

        // The toolbar arrow goes through onBackPressed, so the result is set the same way as for
        // the hardware back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        rvFirstIndustry = (RecyclerView) findViewById(R.id.rv_firstindustry);
        rvSecondIndustry = (RecyclerView) findViewById(R.id.rv_secondindustry);
        rvFirstIndustry.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rvSecondIndustry.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
    }

    @Override
    protected void initData() {
        mIMeService= HttpRestManager.getInstance().create(IndustryApi.class);
        mFirstIndustry = getIntent().getStringExtra(KEY_INDUSTRY);
        mSecondIndustry = getIntent().getStringExtra(KEY_INDUSTRY_LEVEL_2);

        // The row whose level_1 equals mFirstIndustry is drawn white with the select colour; for
        // example, with mFirstIndustry "A" only row "A" is white. Each branch sets both background
        // and colour, because recycled rows would otherwise keep an old highlight.
        rvFirstIndustryAdapter = new BaseQuickAdapter<NewIndustryBean.NewIndustry, BaseViewHolder>(R.layout.industry_activity_item_first,mFirstIndustryList) {
            @Override
            protected void convert(BaseViewHolder helper, NewIndustryBean.NewIndustry item) {
                if (item != null){
                    helper.setText(R.id.tv_item_first,item.getLevel_1());

                    if (TextUtils.equals(item.getLevel_1(), mFirstIndustry)) {
                        helper.itemView.setBackgroundColor(Color.WHITE);
                        helper.setTextColor(R.id.tv_item_first,getResources().getColor(R.color.item_province_text_color_select));
                    } else {
                        helper.itemView.setBackgroundColor(Color.TRANSPARENT);
                        helper.setTextColor(R.id.tv_item_first,getResources().getColor(R.color.item_province_text_color_normal));
                    }

                }else {
                    // A null group still resets text and styling so that a reused row shows
                    // nothing from its earlier item.
                    helper.setText(R.id.tv_item_first, "");
                    helper.itemView.setBackgroundColor(Color.TRANSPARENT);
                    helper.setTextColor(R.id.tv_item_first,getResources().getColor(R.color.item_province_text_color_normal));
                }
            }
        };

        rvFirstIndustryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds check skips a stale click position, but the redraw below still runs.
                if (mFirstIndustryList != null && mFirstIndustryList.size() > position){
                    NewIndustryBean.NewIndustry industry = mFirstIndustryList.get(position);
                    if (industry != null){
                        // The second-level list is rebuilt with clearing on, so picking a group
                        // drops the earlier second-level choice, also for a group with a null or
                        // empty list.
                        initSecondIndustryList(industry.getLevel_2(), true);
                        // The group name is stored only after the right list is rebuilt, and the
                        // full redraw below is needed because both the old and the new highlighted
                        // rows change.
                        mFirstIndustry = industry.getLevel_1();
                    }
                }
                rvFirstIndustryAdapter.notifyDataSetChanged();
            }
        });

        rvSecondIndustryAdapter = new BaseQuickAdapter<String,BaseViewHolder>(R.layout.industry_activity_item_second,mSecondIndustryList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // The icon is given explicit 16dp bounds on every bind, because
                // setCompoundDrawables draws a drawable at its set bounds rather than its
                // intrinsic size.
                CheckBox cb_item_city = helper.getView(R.id.cb_item_second);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.city_selector_checkbox);
                drawable.setBounds(0, 0, DisplayUtil.instance().dip2px(16), DisplayUtil.instance().dip2px(16));
                cb_item_city.setCompoundDrawables(drawable, null, null, null);

                if (!TextUtils.isEmpty(item)){
                    helper.setText(R.id.tv_item_second,item);
                    // The check mark comes from comparing with mSecondIndustry, not from the
                    // CheckBox's own state, so at most the rows equal to the stored pick look
                    // checked after any redraw.
                    if (TextUtils.equals(item,mSecondIndustry)){
                        cb_item_city.setChecked(true);
                        helper.setTextColor(R.id.tv_item_second,getResources().getColor(R.color.item_province_text_color_select));
                    }else {
                        cb_item_city.setChecked(false);
                        helper.setTextColor(R.id.tv_item_second,getResources().getColor(R.color.item_province_text_color_normal));
                    }
                }else {
                    helper.setText(R.id.tv_item_second, "");
                    cb_item_city.setChecked(false);
                    helper.setTextColor(R.id.cb_item_second,getResources().getColor(R.color.item_province_text_color_normal));
                }
            }
        };
        rvSecondIndustryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mSecondIndustryList != null && mSecondIndustryList.size() > position){
                    // A single pick is kept: the new name replaces the old one, and the full
                    // redraw unchecks the previously checked row.
                    mSecondIndustry = mSecondIndustryList.get(position);
                    rvSecondIndustryAdapter.notifyDataSetChanged();
                }
            }
        });

        // The adapters are attached only after both are built and their click listeners set.
        rvFirstIndustry.setAdapter(rvFirstIndustryAdapter);
        rvSecondIndustry.setAdapter(rvSecondIndustryAdapter);
    }

    @Override
    protected void bindData() {
        loadIndustryInfo();
    }

    private void loadIndustryInfo(){
        // The response arrives in LoadRequest.onSuccess, which fills the lists.
        HttpRxCom.doApi(mIMeService.getMultiIndustryInfo(), new LoadRequest().bindLifeCycle(this));
    }

    @Override
    protected void bindListener() {

    }

    /**
     * Both lists are cleared first, so the right list stays empty unless a first-level name came
     * in with the launch extras.
     */
    private void initFirstIndustryList(List<NewIndustryBean.NewIndustry> newIndustrys) {
        mFirstIndustryList.clear();
        mSecondIndustryList.clear();

        if (newIndustrys != null && newIndustrys.size() > 0) {
            mFirstIndustryList.addAll(newIndustrys);
        }
        // Clearing is off here so that the second-level name passed in at launch survives and
        // shows as checked when the matching group's names load.
        if (!TextUtils.isEmpty(mFirstIndustry)) {
            initSecondIndustryList(NewIndustryBean.NewIndustry.findSecondIndustryList(mFirstIndustryList,
                    mFirstIndustry), false);
        }
        rvFirstIndustryAdapter.notifyDataSetChanged();
        rvSecondIndustryAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the second-level rows. cleanSelectSecond resets the chosen second-level name, also
     * when the new list is null or empty and no rows are shown.
     */
    private void initSecondIndustryList(List<String> secondIndustryList, boolean cleanSelectSecond) {
        mSecondIndustryList.clear();
        if (cleanSelectSecond) {
            mSecondIndustry = "";
        }
        // A null or empty list leaves the right side with no rows.
        if (secondIndustryList != null && secondIndustryList.size() > 0) {
            mSecondIndustryList.addAll(secondIndustryList);
        }
        rvSecondIndustryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The intent carries both values whatever the outcome, including empty or null ones.
        Intent intt = new Intent();
        intt.putExtra(KEY_INDUSTRY, mFirstIndustry);
        intt.putExtra(KEY_INDUSTRY_LEVEL_2, mSecondIndustry);
        // RESULT_OK needs both levels non-empty; for example, with a group picked but no
        // second-level name, the caller gets RESULT_CANCELED with the group still in the extras.
        if (!TextUtils.isEmpty(mFirstIndustry) && !TextUtils.isEmpty(mSecondIndustry)) {
            setResult(Activity.RESULT_OK, intt);
        } else {
            setResult(Activity.RESULT_CANCELED, intt);
        }
        finish();
    }

    /**
     * onFail does nothing, so a failed request leaves both lists empty with no message.
     */
    private class LoadRequest extends CallBackBinder<NewIndustryBean> {

        @Override
        public void onFail(int requestCode, Throwable error) {

        }

        @Override
        public void onSuccess(int requestCode, NewIndustryBean newIndustryBean) {
            // A null response is ignored; a null industry list still reaches
            // initFirstIndustryList, which then just empties both lists.
            if (newIndustryBean!= null){
                List<NewIndustryBean.NewIndustry> newIndustry = newIndustryBean.getIndustry_list();
                initFirstIndustryList(newIndustry);
            }
        }
    }
}
