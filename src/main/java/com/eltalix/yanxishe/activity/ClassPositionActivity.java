/*
 * Shows a server-provided list of position names and lets the user check several of them, keeping
 * the checked names in `result`. `result` starts as the list passed in under the "position" extra.
 * It is handed back under the same key when the confirm layout is tapped. The request is sent in
 * bindData with ACTION_GET, and onSuccess turns the reply into SimpleMultiple rows, pre-checking
 * names already in `result`. CallBackListener then handles row toggles and the top, back and
 * confirm clicks. The confirm layout is shown when `result` gains a name and hidden when it
 * becomes empty.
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

public class ClassPositionActivity extends ClassBaseActivity {

    public static final int ACTION_GET = 1;

    private FrameLayout mLayout;
    private BackButton mBackButton;
    private RelativeLayout layotSure;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private HorizontalDividerItemDecoration mItemDecoration;
    private SimpleMultipleAdapter mAdapter;
    private List<SimpleMultiple> list;
    private CallBackListener mListener;

    //保存传过来的数据,返回时需要传回
    private ArrayList<String> result;

    @Override
    protected void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_class_position);
    }

    @Override
    protected void initView() {
        super.initView();
        mLayout = (FrameLayout) findViewById(R.id.layout_class_position_top);
        mBackButton = (BackButton) findViewById(R.id.back_class_position);
        layotSure = (RelativeLayout) findViewById(R.id.layout_class_position_sure);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_class_position);
    }

    @Override
    protected void initData() {
        super.initData();
        // May be null when the extra is absent; add() creates the list on the first checked row in
        // that case.
        result = getIntent().getExtras().getStringArrayList("position");
        mListener = new CallBackListener();
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mItemDecoration = new HorizontalDividerItemDecoration.Builder(mContext).color(getResources()
                .getColor(R.color.c09_divider_color)).sizeResId(R.dimen.divider).build();
    }

    @Override
    protected void bindData() {
        super.bindData();
        mLayout.setLayoutParams(mBaseLayoutParams);
        mBackButton.build();

        // Pre-selected names make the confirm layout visible straight away, so they can be
        // returned unchanged.
        if (result != null && result.size() != 0) {
            layotSure.setVisibility(View.VISIBLE);
        }

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(mItemDecoration);
        // The user id is the only URL argument, and ACTION_GET is echoed back to onSuccess so the
        // reply reaches the matching switch case.
        mRequestFactory.industry().constructUrl(this, new String[]{mSp
                .getUserid(mContext)}, mContext, ACTION_GET);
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
        switch (actionId) {
            case ACTION_GET:
                IndustryContent mIndustryContent = mGsonUtils.handleResult(response, IndustryContent.class, mContext);
                // A null parse result skips the update entirely, leaving any rows from an earlier
                // reply on screen.
                if (mIndustryContent != null) {
                    // The list is created on the first reply and then reused, so the adapter built
                    // from it below is only constructed once.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    //清空之前数据
                    list.clear();
                    List<String> temp = mIndustryContent.getData().getPosition_list();
                    for (int i = 0; i < temp.size(); i++) {
                        SimpleMultiple multiple = new SimpleMultiple();
                        multiple.setContent(temp.get(i));
                        // Example: with `result` = ["A"] and a reply of ["A", "B"], row A is built
                        // checked and row B unchecked.
                        if (isInResult(temp.get(i))){
                            multiple.setChoose(true);
                        }else {
                            multiple.setChoose(false);
                        }
                        list.add(multiple);
                    }
                    // Later replies only refresh the existing adapter instead of attaching a new
                    // one.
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
        switch (actionId) {

        }
    }

    /**
     * One instance serves both plain view clicks and adapter row clicks.
     */
    private class CallBackListener implements View.OnClickListener, SimpleMultipleAdapter.OnItemClicked {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_class_position_top:
                    //点击灰色区域隐藏
                    AppBroadcasts.closeClassActivity(mContext);
                    break;

                case R.id.back_class_position:
                    finish();
                    break;

                case R.id.layout_class_position_sure:
                    LogUtils.myLog(result.toString());
                    Bundle mBundle = new Bundle();
                    // The current selection goes back under the same "position" key it was read
                    // from, which ClassSearchActivity reads when the result code is
                    // RESULT_POSITION.
                    mBundle.putStringArrayList("position",result);
                    
                    setResult(ClassSearchActivity.RESULT_POSITION,true,0,R.anim.activity_bottom_out,mBundle);

                    break;

            }
        }

        @Override
        public void onItemClicked(int position, SimpleMultiple multiple) {
            // The row's flag is flipped in `list`, and `result` is updated to match. The passed-in
            // `multiple` supplies the name to add or remove.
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
     * 判断是否在result中
     * @param content 文本内容
     * @return 结果
     */
    private boolean isInResult(String content){
        if (result!=null&&result.contains(content)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Removes the first equal name and hides the confirm layout once no names remain; does nothing
     * while `result` is null.
     */
    private void remove(String content){
        if (result!=null){
            result.remove(content);
            if (result.size()==0){
                layotSure.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Skips names already present, so toggling cannot create duplicates. Creates `result` on
     * demand when nothing was passed in.
     */
    private void add(String content){
        if (result!=null){
            if (!isInResult(content)){
                result.add(content);
                layotSure.setVisibility(View.VISIBLE);
            }
        }else {
            result = new ArrayList<>();
            result.add(content);
            layotSure.setVisibility(View.VISIBLE);
        }
    }
}
