/*
 * Shows the server's industry list as a multi-select list and returns the chosen industries to the
 * caller. The initial picks arrive as the "industry" string list in the intent extras. Each tap
 * flips a row's state and adds its text to, or removes it from, that same result list. The confirm
 * row is visible only while at least one industry is chosen; tapping it hands the list back under
 * RESULT_INDUSTRY. bindData and bindListener use the fields that initData creates, so initData
 * must run before them.
 */
package com.eltalix.yanxishe.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.SimpleMultipleAdapter;
import com.eltalix.yanxishe.entity.content.IndustryContent;
import com.eltalix.yanxishe.entity.local.SimpleMultiple;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.tools.LogUtils;
import com.eltalix.template.widget.BackButton;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 插班 - 职业
 */
public class ClassIndustryActivity extends ClassBaseActivity {

    /**
     * Action id given to constructUrl; onSuccess and onError switch on it to recognise the
     * industry-list response.
     */
    public static final int ACTION_GET = 1;

    private FrameLayout mLayout;
    private BackButton mBackButton;
    /**
     * Confirm row; it is made visible whenever result gains an entry and hidden when the last
     * entry is removed.
     */
    private RelativeLayout layotSure;
    private RecyclerView mRecyclerView;

    //各项部件
    private HorizontalDividerItemDecoration mItemDecoration;
    private LinearLayoutManager mLinearLayoutManager;
    private CallBackListener mListener;
    /**
     * Created on the first successful response and reused after that; later responses only refresh
     * it.
     */
    private SimpleMultipleAdapter mAdapter;

    //数据
    private ArrayList<String> result;
    /**
     * Rows shown by the adapter. The adapter holds this same instance, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<SimpleMultiple> list;

    @Override
    protected void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_class_industry);
    }

    @Override
    protected void initView() {
        super.initView();

        mLayout = (FrameLayout) findViewById(R.id.layout_class_industry_top);

        mBackButton = (BackButton) findViewById(R.id.back_class_industry);

        layotSure = (RelativeLayout) findViewById(R.id.layout_class_industry_sure);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_class_industry);

    }

    @Override
    protected void initData() {
        super.initData();

        // getStringArrayList returns null when the key is absent, so result may start as null;
        // isInResult, remove and add all check for that.
        result = getIntent().getExtras().getStringArrayList("industry");

        mListener = new CallBackListener();

        mLinearLayoutManager = new LinearLayoutManager(mContext);

        mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.c09_divider_color))
                .sizeResId(R.dimen.divider)
                .build();
    }

    @Override
    protected void bindData() {
        super.bindData();

        mLayout.setLayoutParams(mBaseLayoutParams);

        mBackButton.build();

        // Shows confirm at once when the caller passed in existing picks.
        if (result != null && result.size() != 0) {
            layotSure.setVisibility(View.VISIBLE);
        }

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(mItemDecoration);

        // Requests the list for the current user id; the reply is handled in onSuccess under
        // ACTION_GET.
        mRequestFactory.industry().constructUrl(this, new String[]{mSp.getUserid(mContext)}, mContext, ACTION_GET);


    }

    @Override
    protected void bindListener() {
        super.bindListener();

        mLayout.setOnClickListener(mListener);
        layotSure.setOnClickListener(mListener);

        mBackButton.setOnClickListener(mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);

        switch (actionId){
            case ACTION_GET:
                IndustryContent mIndustryContent = mGsonUtils.handleResult(response, IndustryContent.class, mContext);

                if (mIndustryContent != null) {

                    // The list is cleared instead of reallocated so that the adapter built on the
                    // first response still points at the live data.
                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    list.clear();

                    List<String> temp = mIndustryContent.getData().getIndustry_list();

                    for (int i = 0; i < temp.size(); i++) {
                        SimpleMultiple multiple = new SimpleMultiple();
                        multiple.setContent(temp.get(i));
                        // Pre-marks previous picks; e.g. result ["IT"] and server list ["IT","教育"]
                        // give IT chosen and 教育 not.
                        if (isInResult(temp.get(i))) {
                            multiple.setChoose(true);
                        } else {
                            multiple.setChoose(false);
                        }

                        list.add(multiple);
                    }

                    if (mAdapter == null) {
                        mAdapter = new SimpleMultipleAdapter(list, mContext, R.color.white, 18);
                        mAdapter.setOnItemClicked(mListener);
                        mRecyclerView.setAdapter(mAdapter);
                    }

                    mAdapter.notifyDataSetChanged();

                }

                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);

        switch (actionId){
            case ACTION_GET:

                break;
        }
    }

    private class CallBackListener implements View.OnClickListener, SimpleMultipleAdapter.OnItemClicked{

        @Override
        public void onClick(View v) {

            switch (v.getId()){
                // The top area closes the whole class flow by broadcast, not just this screen.
                case R.id.layout_class_industry_top:
                    AppBroadcasts.closeClassActivity(mContext);
                    break;
                case R.id.back_class_industry:
                    finish();
                    break;
                case R.id.layout_class_industry_sure:

                    // The confirm row becomes visible only after result is non-null, so result
                    // cannot be null here.
                    LogUtils.myLog(result.toString());

                    Bundle mBundle = new Bundle();
                    mBundle.putStringArrayList("industry", result);
                    setResult(ClassSearchActivity.RESULT_INDUSTRY, true, 0, R.anim.activity_bottom_out, mBundle);
                    break;
            }

        }

        @Override
        public void onItemClicked(int position, SimpleMultiple multiple) {

            // The row's current state decides the direction of the toggle; result is then kept in
            // step through remove or add.
            if (list.get(position).isChoose()) {
                list.get(position).setChoose(false);
                remove(multiple.getContent());
            } else {
                list.get(position).setChoose(true);
                add(multiple.getContent());
            }

            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 判断已选择列表中是否已有该项
     * @param content :查询项内容
     * @return :判断结果
     */
    private boolean isInResult(String content) {
        // A null result means nothing is chosen yet.
        return result != null && result.contains(content);
    }

    /**
     * 从已选择列表中移除该项
     * @param content :移除项内容
     */
    private void remove(String content) {
        if (result != null) {
            result.remove(content);

            // Hides confirm once the last pick is removed, so an empty list cannot be confirmed.
            if (result.size() == 0) {
                layotSure.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加到已选择列表中
     * @param content :添加项内容
     */
    private void add(String content) {
        if (result != null) {
            // Skips duplicates, so each industry appears at most once in result.
            if (!isInResult(content)) {
                result.add(content);

                layotSure.setVisibility(View.VISIBLE);
            }
        } else {
            // First pick when no list came in the extras.
            result = new ArrayList<>();
            result.add(content);
            layotSure.setVisibility(View.VISIBLE);
        }
    }

}
