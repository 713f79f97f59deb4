/*
 * Shows the current account's xlog files in a list whose rows can upload a file and report its
 * progress. onCreateView builds the views, flushes the logger and then asks the shared
 * XlogFileManager singleton for the listing, registering this fragment as its callback. The merged
 * list arrives in listXlogFiles, which installs an adapter, and each later progress event redraws
 * the matching row through updateXlogFileProgress. onDestroy flushes again and releases the
 * manager, which cancels its pending work and drops the callback.
 */
package com.eltalix.yanxishe.modules.debug.xlog;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import account.AccountManager;
import app.common.ScreenUtils;
import app.xlog.XlogLogger;

import java.util.List;

public class DebugLogPerferenceFragment extends PreferenceFragment implements XlogFileCallback {

    RecyclerView recyclerView;
    XlogFileManager xlogManager;
    BaseQuickAdapter adapter;

    protected void requestXlogFiles() {
        xlogManager = XlogFileManager.getInstance();
        // The manager is a singleton holding one weak callback, so registering here replaces
        // whatever screen registered before.
        xlogManager.setListener(this);
        xlogManager.fetchXlogFiles(AccountManager.getInstance().getUid2());
    }

    protected void startDebugLogger() {

        // Runs in onCreateView before requestXlogFiles, so the flush happens before the local log
        // files are listed.
        XlogLogger.getInstance().flush();
    }

    protected void initViews(View view) {
        // 初始化视图
        TextView textView = view.findViewById(R.id.tv_des);
        textView.setText("Id:" + AccountManager.getInstance().getUid2() + "\nXLog日志文件列表:");

        // 界面列表设置
        recyclerView = view.findViewById(R.id.recycler_xlog_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getActivity().getResources().getColor(R.color.white_half_transparent))
                .margin(ScreenUtils.getInstance().dpToPx(10.0F), 0).sizeResId(R.dimen.divider)
                .build());
    }

    @Override
    public void listXlogFiles(List<XlogFileInfo> files) {
        // A fresh adapter is built for every listing. Each row gets the manager and this fragment,
        // so an upload started from a row reports its progress back here.
        adapter = new BaseQuickAdapter<XlogFileInfo, XlogFileItemViewHolder>(R.layout.item_xlogfile_info, files) {

            @Override
            protected void convert(XlogFileItemViewHolder helper, XlogFileInfo item) {
                helper.setData(item, xlogManager, DebugLogPerferenceFragment.this);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_debug_xloginfo, null, false);
        initViews(rootView);

        startDebugLogger();
        requestXlogFiles();


        return rootView;
    }

    @Override
    public void onDestroy() {
        XlogLogger.getInstance().flush();
        xlogManager.release();
        super.onDestroy();
    }

    @Override
    public void updateXlogFileProgress(XlogFileInfo file) {
        // indexOf relies on XlogFileInfo.equals, which compares object keys only, so the reported
        // instance finds its row even when it is a different object.
        int position = adapter.getData().indexOf(file);
        adapter.notifyItemChanged(position);
    }
}
