/*
 * Lets the user pick a top-level industry and then one of its sub-industries from two lists, and
 * returns the choice to the caller as an activity result. The caller passes the current names;
 * once the industry list loads, the first list is filled, the previous industry or else the first
 * one is preselected, and its children fill the second list. The selection is held as names, and
 * the matching ids are captured when rows are bound or clicked. Leaving by the back key or the
 * toolbar arrow packs the names and ids into the result intent.
 */
package com.eltalix.yanxishe.modules.college.zalverel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.connect.HttpResult;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.modules.college.zalverel.api.ZalverelApiService;
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelChildIndustry;
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelIndustry;
import com.eltalix.yanxishe.modules.college.zalverel.entity.ZalverelIndustryNetData;
import com.eltalix.yanxishe.modules.me.api.MeApiService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

public class IndustrySelectActivity extends AbsBaseActivity {

    private RecyclerView firstIndustryList, secondIndustryList;
    private BaseQuickAdapter<ZalverelIndustry, BaseViewHolder> firstIndustryAdapter;
    private BaseQuickAdapter<ZalverelChildIndustry, BaseViewHolder> secondIndustryAdapter;
    private TextView tipView;
    private ZalverelApiService zalverelApiService;
    private MeApiService meApiService;
    private List<ZalverelIndustry> firstIndustries = new ArrayList<>();
    private List<ZalverelChildIndustry> secondIndustries = new ArrayList<>();
    public static final String KEY_INDUSTRY = "key_industry";
    public static final String KEY_INDUSTRY_LEVEL_2 = "industry_level_2";
    public static final String KEY_FIRST_INDUSTRY_ID = "first_industry_id";
    public static final String KEY_SECOND_INDUSTRY_ID = "second_industry_id";

    /**
     * Allows one warning toast when backing out with no industry chosen; once it has been shown,
     * the next back press leaves anyway.
     */
    boolean hintPending = true;

    /**
     * The selection is kept by name, and both lists mark rows by comparing names, so entries with
     * equal names would all show as checked.
     */
    private String selectedIndustry = "";
    private String selectedChildIndustry = "";
    /**
     * -1 means no id is known yet. An id is filled in when a row whose name matches the selection
     * is bound or clicked.
     */
    private int firstIndustryId = -1, secondIndustryId = -1;

    /**
     * Does nothing when the caller is null. The two names become the starting selection, read back
     * as string extras in initData.
     */
    public static void LaunchActivityForResult(AbsBaseActivity aba, int requestCode, String industry, String industryLevel2) {
        if (aba != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_INDUSTRY, industry);
            bundle.putSerializable(KEY_INDUSTRY_LEVEL_2, industryLevel2);
            aba.startNewActivityForResult(IndustrySelectActivity.class, requestCode, bundle);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_industry);
        // Swipe-back is off, which leaves the back key and the toolbar arrow, and both run
        // onBackPressed, the only place that sets a result.
        setSwipeBackEnable(false);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        TextView tvTitle = (TextView) findViewById(R.id.common_toolbar_title);
        tvTitle.setText(R.string.personal_set_industry_title);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        firstIndustryList = (RecyclerView) findViewById(R.id.rv_firstindustry);
        secondIndustryList = (RecyclerView) findViewById(R.id.rv_secondindustry);
        firstIndustryList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        secondIndustryList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        tipView = (TextView) findViewById(R.id.tv_select_tip);
    }

    @Override
    protected void initData() {
        zalverelApiService = ServiceFactory.getInstance().create(ZalverelApiService.class);
        meApiService = ServiceFactory.getInstance().create(MeApiService.class);
        // A missing extra gives null here; the TextUtils checks below treat null the same as an
        // empty name.
        selectedIndustry = getIntent().getStringExtra(KEY_INDUSTRY);
        selectedChildIndustry = getIntent().getStringExtra(KEY_INDUSTRY_LEVEL_2);
        firstIndustryAdapter = new BaseQuickAdapter<ZalverelIndustry, BaseViewHolder>(R.layout.industry_activity_item_first, firstIndustries) {

            @Override
            protected void convert(BaseViewHolder holder, ZalverelIndustry zalverelIndustry) {
                // setCompoundDrawables draws the drawable at the bounds it already has, so the
                // checkbox icon is given explicit 16dp bounds before it is attached.
                final CheckBox checkBox = holder.getView(R.id.cb_item);
                Drawable left = mContext.getResources().getDrawable(R.drawable.city_selector_checkbox);
                int size = DensityUtils.getInstance().dp2px(16f);
                left.setBounds(0, 0, size, size);
                checkBox.setCompoundDrawables(left, null, null, null);
                if (zalverelIndustry != null) {
                    holder.setText(R.id.tv_item_first, zalverelIndustry.getName());
                    // Binding the selected row also records its id, so for a preselected industry
                    // firstIndustryId is only set once that row is drawn.
                    if (TextUtils.equals(zalverelIndustry.getName(), selectedIndustry)) {
                        checkBox.setChecked(true);
                        holder.itemView.setBackgroundColor(Color.WHITE);
                        holder.setTextColor(R.id.tv_item_first, getResources().getColor(R.color.item_province_text_color_select));
                        firstIndustryId = zalverelIndustry.getId();
                    } else {
                        checkBox.setChecked(false);
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                        holder.setTextColor(R.id.tv_item_first, getResources().getColor(R.color.item_province_text_color_normal));
                    }
                } else {
                    // A null entry is shown as a blank, unchecked row with the normal style.
                    checkBox.setChecked(false);
                    holder.setText(R.id.tv_item_first, "");
                    holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    holder.setTextColor(R.id.tv_item_first, getResources().getColor(R.color.item_province_text_color_normal));
                }

            }
        };

        firstIndustryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is checked against the current list, because the list may have been
                // cleared or refilled since the row was drawn.
                if (firstIndustries != null && firstIndustries.size() > position) {
                    ZalverelIndustry industry = firstIndustries.get(position);
                    // A new parent replaces the second list with its own children and wipes the
                    // old sub-industry choice, which belonged to the previous parent.
                    if (industry != null) {
                        // reset clears the child name and secondIndustryId.
                        setChildIndustries(industry.getChild(), true);
                        selectedIndustry = industry.getName();
                        firstIndustryId = industry.getId();
                    }
                    updateTipVisibility();
                    // A full refresh is needed so that the previously checked row redraws
                    // unchecked.
                    firstIndustryAdapter.notifyDataSetChanged();
                }
            }
        });

        //二级行业
        secondIndustryAdapter = new BaseQuickAdapter<ZalverelChildIndustry, BaseViewHolder>(R.layout.industry_activity_item_second, secondIndustries) {
            @Override
            protected void convert(BaseViewHolder holder, ZalverelChildIndustry item) {
                AppCompatTextView textView = holder.getView(R.id.tv_item_second);
                // Text starts at 13sp and shrinks uniformly in 1sp steps down to 11sp so that long
                // names fit the row.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 11, 13, 1, TypedValue.COMPLEX_UNIT_SP);

                CheckBox checkBox = holder.getView(R.id.cb_item_second);
                Drawable left = mContext.getResources().getDrawable(R.drawable.city_selector_checkbox);
                int size = DensityUtils.getInstance().dp2px(16f);
                left.setBounds(0, 0, size, size);
                checkBox.setCompoundDrawables(left, null, null, null);
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.setText(R.id.tv_item_second, item.getName());
                    if (TextUtils.equals(item.getName(), selectedChildIndustry)) {
                        checkBox.setChecked(true);
                        holder.setTextColor(R.id.tv_item_second, getResources().getColor(R.color.item_province_text_color_select));
                        // Like the first list, binding the matching row records the sub-industry
                        // id, which covers a name passed in by the caller and never clicked.
                        secondIndustryId = item.getId();
                    } else {
                        checkBox.setChecked(false);
                        holder.setTextColor(R.id.tv_item_second, getResources().getColor(R.color.item_province_text_color_normal));
                    }
                } else {
                    holder.setText(R.id.tv_item_second, "");
                    checkBox.setChecked(false);
                    holder.setTextColor(R.id.cb_item_second, getResources().getColor(R.color.item_province_text_color_normal));
                }

            }
        };
        secondIndustryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The same stale-position guard as in the first list applies before the child
                // entry is read.
                if (secondIndustries != null && secondIndustries.size() > position) {
                    ZalverelChildIndustry industry = secondIndustries.get(position);
                    if (industry != null) {
                        selectedChildIndustry = industry.getName();
                        secondIndustryId = industry.getId();
                    }
                    updateTipVisibility();
                    secondIndustryAdapter.notifyDataSetChanged();
                }
            }
        });
        firstIndustryList.setAdapter(firstIndustryAdapter);
        secondIndustryList.setAdapter(secondIndustryAdapter);
    }

    /**
     * The tip is hidden while no industry is chosen; otherwise it says either that a sub-industry
     * is chosen or that one still needs to be chosen.
     */
    private void updateTipVisibility() {
        if (TextUtils.isEmpty(selectedIndustry)) {
            tipView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(selectedChildIndustry)) {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("已选细分行业");
            } else {
                tipView.setVisibility(View.VISIBLE);
                tipView.setText("已选一级行业，继续选择细分行业");
            }
        }
    }

    @Override
    protected void bindData() {
        loadIndustries();
    }

    @Override
    protected void bindListener() {

    }


    /**
     * The request result arrives through IndustryListCallback, which is tied to this activity with
     * bindTo.
     */
    private void loadIndustries() {
        Flowable<HttpResult<ZalverelIndustryNetData>> industries = zalverelApiService.getIndustryList();
        RequestExecutor.execute(industries, new IndustryListCallback().bindTo(this));
    }

    /**
     * The backing lists are cleared and refilled in place, because each adapter was built over
     * these exact list objects.
     */
    private void onIndustriesLoaded(List<ZalverelIndustry> industries) {
        firstIndustries.clear();
        secondIndustries.clear();
        if (industries != null && industries.size() > 0) {
            firstIndustries.addAll(industries);

            // With no incoming choice, the first industry is chosen by default; for a response [A,
            // B], selectedIndustry becomes A's name and A's children fill the second list.
            if (TextUtils.isEmpty(selectedIndustry)) {
                selectedIndustry = firstIndustries.get(0).getName();
            }
            // This is checked again because the first industry's name may itself be empty.
            if (!TextUtils.isEmpty(selectedIndustry)) {
                List<ZalverelChildIndustry> children = findChildIndustries(firstIndustries, selectedIndustry);
                // reset is false here, so a sub-industry name passed in by the caller survives and
                // is checked when its row binds.
                setChildIndustries(children, false);
            }
            firstIndustryAdapter.notifyDataSetChanged();
            secondIndustryAdapter.notifyDataSetChanged();
            updateTipVisibility();
        }
    }

    /**
     * With reset true, the sub-industry name and id are cleared as well. The list is always
     * refilled in place, so a null or empty children list leaves the second list empty.
     */
    private void setChildIndustries(List<ZalverelChildIndustry> children, boolean reset) {
        secondIndustries.clear();
        if (reset) {
            selectedChildIndustry = "";
            secondIndustryId = -1;
        }
        if (children != null && children.size() > 0) {
            secondIndustries.addAll(children);
        }
        secondIndustryAdapter.notifyDataSetChanged();
    }


    /**
     * Returns the children of the first industry whose name equals selectedName. It returns null
     * when nothing matches, when the inputs are null or empty, or when that industry has no child
     * list.
     */
    private List<ZalverelChildIndustry> findChildIndustries(List<ZalverelIndustry> industries, String selectedName) {
        if (industries != null && !TextUtils.isEmpty(selectedName)) {
            for (ZalverelIndustry ind : industries) {
                if (ind != null && selectedName.equals(ind.getName())) {
                    return ind.getChild();
                }
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // The first back press with no industry only warns. The next one falls through and, with
        // both names empty, returns RESULT_CANCELED.
        if (hintPending && TextUtils.isEmpty(selectedIndustry)) {
            ToastUtil.show("未选择行业");
            hintPending = false;
        } else {
            Intent intent = new Intent();
            intent.putExtra(KEY_INDUSTRY, selectedIndustry);
            intent.putExtra(KEY_INDUSTRY_LEVEL_2, selectedChildIndustry);
            intent.putExtra(KEY_FIRST_INDUSTRY_ID, firstIndustryId);
            intent.putExtra(KEY_SECOND_INDUSTRY_ID, secondIndustryId);
            // The result is OK when either name is set. Ids are still -1 when the list never
            // loaded or the chosen row was never bound.
            if (TextUtils.isEmpty(selectedIndustry) && TextUtils.isEmpty(selectedChildIndustry)) {
                setResult(RESULT_CANCELED, intent);
            } else {
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    /**
     * Passes the industry list from a successful response on to onIndustriesLoaded.
     */
    private class IndustryListCallback extends BaseCallback<ZalverelIndustryNetData> {

        @Override
        public void onSuccess(int responseCode, ZalverelIndustryNetData result) {
            // A null body is ignored, so the lists keep whatever they held before the request.
            if (result != null) {
                List<ZalverelIndustry> al = result.getIndustry_list();
                onIndustriesLoaded(al);
            }
        }

        @Override
        public void onFail(int responseCode, Throwable throwable) {

        }
    }
}
