/*
 * Right-side, full-screen dialog that shows the videos of a course in a four-column grid for
 * choosing a chapter. setData refills the list the adapter was built with and marks the current
 * index. Tapping an item posts an "ACTION_SWITCH_BY_SELECT_DIALOG" Intent with its position on
 * RxBus. The dialog's own MyReceiver, subscribed in the constructor, sees that action and
 * dismisses, so both selection and closing go through the bus. Tapping the view_replay_select area
 * also dismisses.
 */
package com.eltalix.yanxishe.modules.course.replay.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.modules.course.replay.adapter.ReplaySelectAdapter;
import com.eltalix.yanxishe.modules.course.replay.entity.IVideoData;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 课程章节选择
 *
 */

public class ReplaySelectDialog extends BaseDialog {

    private View mView;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;

    private ReplaySelectAdapter mAdapter;
    private List<IVideoData> list;

    private CallBackListener mListener;

    private boolean isOffline = false;

    public ReplaySelectDialog(Activity mContext, boolean isOffline) {
        super(mContext);
        this.isOffline = isOffline;
        mListener = new CallBackListener();
        initView();

        // The subscription is tied to the host activity through bindComponent, not to this dialog.
        RxBus.getDefault().subscribe(new MyReceiver().bindComponent(activity));
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.HDialogTransparent)
                .setLayout(R.layout.dialog_replay_select)
                .setGravity(3)
                .setCancelable2(true)
                .setCanceledOnTouchOutside2(true)
                .setWidthFromParent(true)
                .setHeightFromParent(true)
                .setWindowAnimations2(R.style.HDDialogRight)
                .build();

        Window mWindow = dialog.getWindow();
        if (mWindow != null) {
            // FLAG_FULLSCREEN hides the status bar while this window is shown.
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Desc: 初始化视图
     */
    private void initView() {
        mView = dialog.findViewById(R.id.view_replay_select);
        mRecyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_replay_select);

        mGridLayoutManager = new GridLayoutManager(activity, 4);
        // setData clears and refills this same instance in place, so the adapter keeps working on
        // the list it was constructed with.
        list = new ArrayList<>();
        mAdapter = new ReplaySelectAdapter(R.layout.item_replay_select, list, isOffline);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mView.setOnClickListener(mListener);
        mAdapter.setOnItemClickListener(mListener);
    }

    /**
     * Desc: 设置数据和选中项
     */
    public void setData(List<? extends IVideoData> list, int currIndex) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }

        this.list.clear();
        // The argument must be non-null, because addAll(null) throws a NullPointerException.
        this.list.addAll(list);

        if (mAdapter != null) {
            // currIndex is passed straight to the adapter. The full refresh redraws every cell so
            // the old and new selection both update.
            mAdapter.setCurrIndex(currIndex);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Desc: 点击事件回调
     */

    private class CallBackListener implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.view_replay_select:
                    dismiss();
                    break;
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The index is the grid position, which matches the order of the list given to
            // setData.
            Intent mIntent = new Intent("ACTION_SWITCH_BY_SELECT_DIALOG");
            Bundle mBundle = new Bundle();
            mBundle.putInt("index", position);
            mIntent.putExtras(mBundle);
            RxBus.getDefault().post(mIntent);
        }

    }

    private class MyReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            // Any post with this action closes the dialog, including one from another sender.
            if (TextUtils.equals(intent.getAction(), "ACTION_SWITCH_BY_SELECT_DIALOG")) {
                dismiss();
            }
        }
    }

}
