/*
 * Shows a list of position levels fetched from the server and returns the one the user picks to
 * the calling screen. A caller starts it through LaunchActivityForResult, optionally passing the
 * current level, which is then highlighted. initData builds the adapter over the shared
 * positionLevels list, and LevelCallback later refills that list and redraws it. Tapping an item
 * moves the highlight, and pressing back sends the selection as the activity result.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseToolbarActivity;
import com.eltalix.yanxishe.login.R;
import com.eltalix.yanxishe.modules.me.entity.NewIndustryBean;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import callback.HttpCallback;
import app.common.CollectionUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import com.eltalix.yanxishe.modules.me.api.IndustryApi;

import java.util.ArrayList;
import java.util.List;

public class PositionLevelActivity extends AbsBaseToolbarActivity {
    /**
     * Key used both for the level passed in by the caller and for the level handed back in the
     * result intent.
     */
    public static final String KEY_SELECT_POSTION_LEVEL = "key_select_postion_level";

    private RecyclerView recyclerView;
    private IndustryApi dataService;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    /**
     * Backing list owned by the adapter; it is refilled in place rather than replaced, so the
     * adapter keeps seeing it.
     */
    private List<String> positionLevels = new ArrayList<>();
    /**
     * May become null when the launching intent carried no level, because getStringExtra then
     * returns null.
     */
    private String selectedLevel = "";

    /**
     * Does nothing when activity is null; an empty or null selectLev is not put into the bundle,
     * so the screen opens with nothing highlighted.
     */
    public static void LaunchActivityForResult(AbsBaseActivity activity, int requestCode, CharSequence selectLev) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(selectLev)) {
            bundle.putSerializable(KEY_SELECT_POSTION_LEVEL, selectLev.toString());
        }
        activity.startNewActivityForResult(PositionLevelActivity.class, requestCode, bundle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_position;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setToolbarCustomTitle("职级");

        dataService = HttpRestManager.getInstance().createService(IndustryApi.class);

        // Reads the string stored by LaunchActivityForResult under the same key.
        selectedLevel = getIntent().getStringExtra(KEY_SELECT_POSTION_LEVEL);

        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.position_activity_item, positionLevels) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String level) {
                baseViewHolder.setText(R.id.tv_position, level);
                // TextUtils.equals accepts nulls, so a null selection simply matches no row and
                // every row is drawn grey.
                if (TextUtils.equals(selectedLevel, level)) {
                    baseViewHolder.setTextColor(R.id.tv_position, getResources().getColor(R.color.orange01));
                } else {
                    baseViewHolder.setTextColor(R.id.tv_position, getResources().getColor(R.color.grey01));
                }
            }
        };
        // Relies on initView having already assigned recyclerView, since initData does not set it.
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An out-of-range position leaves the selection unchanged, but the list is still
                // redrawn.
                if (CollectionUtils.isIndexValid(positionLevels, position)) {
                    selectedLevel = positionLevels.get(position);
                }
                // Redraws every row so the previous highlight turns grey and the new one turns
                // orange.
                PositionLevelActivity.this.adapter.notifyDataSetChanged();
            }
        });
        requestPositionLevels();
    }

    private void requestPositionLevels() {
        HttpResultMerger.subscribe(
                dataService.getMultiIndustryInfo(),
                new LevelCallback().bindLifeCycle(this)
        );
    }

    private class LevelCallback extends HttpCallback<NewIndustryBean>{
        @Override
        public void onSuccess(int code, NewIndustryBean bean) {
            // A null response or an empty level list keeps whatever is already shown instead of
            // clearing it.
            if (bean != null && !CollectionUtils.isEmpty(bean.getPosition_level_list())) {
                positionLevels.clear();
                positionLevels.addAll(bean.getPosition_level_list());
            }
            // The adapter can still be null only if the response arrives before initData has built
            // it.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(int code, Throwable throwable) {

        }
    }

    @Override
    protected void initView() {
        recyclerView = ((RecyclerView) findViewById(R.id.recycle_list));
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
        // No selection counts as a cancel; otherwise the chosen level is returned with RESULT_OK
        // before the screen closes.
        if (TextUtils.isEmpty(selectedLevel)) {
            setResult(RESULT_CANCELED, intent);
        } else {
            intent.putExtra(KEY_SELECT_POSTION_LEVEL, selectedLevel);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void bindListener() {
    }

    @Override
    protected int getSceneTag() {
        return 185790;
    }
}
