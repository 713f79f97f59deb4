/*
 * Shows the strings passed in the "data" extra as a list and returns the tapped one to the caller.
 * initData copies the array into list, and bindData wraps that same list in an ArrayAdapter. The
 * shared listener returns RESULT_SUCCESS with the chosen string under "result", or RESULT_CANCEL
 * with no data when back is pressed.
 */
package com.eltalix.yanxishe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的String列表Activity
 */
public class SimpleStringListActivity extends AbsBaseActivity {

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_CANCEL = 2;
    private CallBackListener mListener;
    private BackButton mBackButton;
    private ListView mListView;
    private ArrayAdapter<String> mAdapter;
    private List<String> list;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_simple_string_list);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_simple_string_list);
        mListView = (ListView) findViewById(R.id.listview_simple_string_list);
    }

    @Override
    protected void initData() {
        String[] items = null;
        // Missing extras or a missing array leave items null, which gives an empty list rather
        // than a crash.
        if (getIntent().getExtras() != null && getIntent().getExtras().getStringArray("data") != null) {
            items = getIntent().getExtras().getStringArray("data");
        }

        list = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                list.add(items[i]);
            }
        }

        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();

        // The adapter is backed by list itself, so a clicked position indexes list directly.
        mAdapter = new ArrayAdapter<String>(mContext, R.layout.item_listview_simple_text, list);
        mListView.setAdapter(mAdapter);
        mListView.setSelector(R.color.transparent);
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        mListView.setOnItemClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener, AdapterView.OnItemClickListener {

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            Bundle mBundle = new Bundle();
            // The tapped string goes back under key "result" with RESULT_SUCCESS.
            mBundle.putString("result", list.get(position));
            setResult(RESULT_SUCCESS, true, mBundle);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The back button answers with RESULT_CANCEL and no bundle.
            setResult(RESULT_CANCEL, true, null);
        }
    }

}
