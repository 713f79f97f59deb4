/*
 * Lets the user pick a job position within a first-level industry and returns it to the caller.
 * LaunchActivityForResult passes the industry and any current selection as extras. initData reads
 * them, builds a list adapter that highlights the selected entry and requests the industry data,
 * whose callback appends the positions for that industry. Tapping a row only changes the
 * selection. The result is set in onBackPressed: RESULT_OK with the position, or RESULT_CANCELED
 * when nothing is selected.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseToolbarActivity;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.me.entity.NewIndustryBean;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.common.CollectionUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import com.eltalix.yanxishe.modules.me.api.IndustryApi;

import java.util.ArrayList;
import java.util.List;

import callback.HttpCallback;

@Route(path = "/setting/choose/position/list")
public class PositionActivity extends AbsBaseToolbarActivity {

    public static final String ROUTER_PATH = "/setting/choose/position/list";
    /**
     * Extra key used both for the incoming selection and for the returned result.
     */
    public static final String KEY_SELECT_POSTION = "key_select_postion";
    public static final String KEY_SELECT_INDUSTRY_LEVEL_1 = "key_select_industry_level_1";

    private RecyclerView recyclerView;
    private IndustryApi positionService;
    private List<String> positions = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    /**
     * Empty means nothing is selected; getStringExtra makes it null when no selection was passed,
     * and TextUtils treats null the same as empty.
     */
    private String selectedPosition = "";
    private String industryLevel1;

    /**
     * Does nothing without an industry or an activity. The selection is added only when non-empty,
     * so an empty one reaches initData as null.
     */
    public static void LaunchActivityForResult(AbsBaseActivity activity, int requestCode, CharSequence select, CharSequence industryLevel1) {
        if (TextUtils.isEmpty(industryLevel1)){
            return;
        }
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Stored as Strings, so getStringExtra in initData reads them back.
        bundle.putSerializable(KEY_SELECT_INDUSTRY_LEVEL_1,industryLevel1.toString());
        if (!TextUtils.isEmpty(select)) {
            bundle.putSerializable(KEY_SELECT_POSTION, select.toString());
        }
        activity.startNewActivityForResult(PositionActivity.class, requestCode, bundle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_position;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setToolbarCustomTitle("职位");

        positionService = HttpRestManager.getInstance().createService(IndustryApi.class);

        // Both extras are read before the adapter exists, because convert compares each row with
        // selectedPosition and the callback filters by industryLevel1.
        selectedPosition = getIntent().getStringExtra(KEY_SELECT_POSTION);
        industryLevel1 = getIntent().getStringExtra(KEY_SELECT_INDUSTRY_LEVEL_1);
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.position_activity_item, positions) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_position, item);
                if (TextUtils.equals(selectedPosition, item)) {
                    helper.setTextColor(R.id.tv_position, getResources().getColor(R.color.orange01));
                } else {
                    helper.setTextColor(R.id.tv_position, getResources().getColor(R.color.grey01));
                }
            }
        };

        // recyclerView must already be set by initView by this point.
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An out-of-range position keeps the old selection; the list is redrawn either
                // way, so the highlight follows selectedPosition.
                if (CollectionUtils.isValidIndex(positions, position)) {
                    selectedPosition = positions.get(position);
                }
                // Uses the outer adapter field, because the listener's adapter parameter shadows
                // it.
                PositionActivity.this.adapter.notifyDataSetChanged();
            }
        });

        loadPositions();
    }

    private void loadPositions() {
        // Fetches the whole industry data set; the callback narrows it to the chosen industry.
        HttpResultMerger.subscribeWithCallback(positionService.getMultiIndustryInfo(),
                new PositionsCallback().bindLifeCycle(this));
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.color_e6e6e6))
                .sizeResId(R.dimen.divider)
                .showLastDivider()
                .build());
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if (TextUtils.isEmpty(selectedPosition)) {
            setResult(Activity.RESULT_CANCELED, intent);
        } else {
            intent.putExtra(KEY_SELECT_POSTION, selectedPosition);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    private class PositionsCallback extends HttpCallback<NewIndustryBean> {

        @Override
        public void onSuccess(int code, NewIndustryBean model) {
            if (model != null) {
                // Appends to the list the adapter already holds, so notifyDataSetChanged is enough
                // to show the rows; a null model or an empty result leaves the list empty.
                List<String> positionsByIndustryList = model.findPositionsByIndustry(industryLevel1);
                if (!CollectionUtils.isEmpty(positionsByIndustryList)) {
                    positions.addAll(positionsByIndustryList);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(int code, Throwable throwable) {

        }
    }
}
